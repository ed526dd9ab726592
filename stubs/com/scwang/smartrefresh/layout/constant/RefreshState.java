// Stand-in for SmartRefreshLayout 1.x RefreshState: the pull-to-refresh states this replacement goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullDownCanceled, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish
}
