package com.bb.aa.util

import com.bb.aa.util.LogUtils as Logger
import com.bb.aa.config.ConfigStore
import com.bb.aa.n4.FileUtils
import com.dorvezo.`in`.model.box.MyObjectBox
import com.dorvezo.`in`.ui.App
import io.objectbox.BoxStore
import java.io.File

object BoxStoreHolder {
    var boxStore: BoxStore? = null

    /**
     * Deletes the objectbox folder once when the stored OBJECT_BOX_VERSION is older than 2.
     */
    private fun migrateIfNeeded() {
        val version = ConfigStore.getInstance().get("OBJECT_BOX_VERSION") as? Int
        // A missing or non-Int version counts as 1, so a first run also deletes the folder once.
        if (2 > (version ?: 1)) {
            // The version is stored before the delete, so a failed delete is not retried.
            ConfigStore.getInstance().put("OBJECT_BOX_VERSION", 2)
            FileUtils.deleteRecursive(File(App.getInstance().filesDir, "objectbox"))
        }
    }

    fun init() {
        Logger.logDebug("appInit: boxStore init")
        try {
            migrateIfNeeded()
            // A later init call keeps the existing store.
            if (boxStore == null) {
                boxStore = MyObjectBox.builder()
                    .androidContext(App.getInstance())
                    .build()
            }
        } catch (e: Throwable) {
            // Failures are only logged (a native library that fails to load included), and boxStore stays null.
            Logger.logDebug("appInit: boxStore异常：" + e.localizedMessage)
        }
    }
}
