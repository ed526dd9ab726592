/*
 * Reports whether the heap can still grow enough, using Runtime figures converted to megabytes.
 */
package com.app.lib.helper

object MemoryUtils {


    @JvmStatic
    fun hasEnoughMemory(): Boolean {
        val maxMemory: Runtime = Runtime.getRuntime()
        val vmHeapSize: Float = maxMemory.maxMemory() * 1.0f / (1024 * 1024f)
        val currentMemory: Runtime = Runtime.getRuntime()
        // Headroom is the maximum heap minus the heap already claimed: a 256 MB maximum with 150
        // MB claimed leaves 106 MB, which passes.
        val totalMemory: Float = currentMemory.totalMemory() * 1.0f / (1024 * 1024f)
        val freeMemory: Float =
            currentMemory.freeMemory() * 1.0f / (1024 * 1024f)
        // 最大堆超过128MB，且尚未申请的堆空间超过64MB
        return vmHeapSize > 128 && vmHeapSize - totalMemory > 64
    }

}
