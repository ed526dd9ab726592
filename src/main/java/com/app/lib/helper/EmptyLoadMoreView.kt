/*
 * Supplies the layout and view ids that the list adapter uses for its load-more footer: loading,
 * load failed and load end.
 */
package com.app.lib.helper

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.dorvezo.`in`.R

class EmptyLoadMoreView : LoadMoreView() {

    override fun getLayoutId(): Int = R.layout.layout_empty_load_more
    override fun getLoadingViewId(): Int = R.id.v_empty_loading
    override fun getLoadFailViewId(): Int = R.id.v_empty_load_failed
    override fun getLoadEndViewId(): Int = R.id.v_empty_load_end
}
