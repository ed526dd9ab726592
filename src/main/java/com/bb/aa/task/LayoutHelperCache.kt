package com.bb.aa.task

import com.alibaba.android.vlayout.LayoutHelper

/**
 * One showType's vlayout helpers: the list of the current build, the helpers kept per uiType for
 * reuse, and per uiType how many of those the current build has handed out.
 */
class LayoutHelperCache {
    var layoutHelpers: ArrayList<LayoutHelper>? = ArrayList()
    val groupedHelpers: HashMap<Int, ArrayList<LayoutHelper>> = HashMap()
    val spanSizes: HashMap<Int, Int> = HashMap()

    /** Starts a new build: the list empties and the use counters reset; kept helpers stay. */
    fun clear() {
        layoutHelpers?.clear() ?: run { layoutHelpers = ArrayList() }
        spanSizes.clear()
    }
}
