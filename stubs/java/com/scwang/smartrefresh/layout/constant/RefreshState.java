// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: the states of the layout.
package com.scwang.smartrefresh.layout.constant;

/**
 * Fewer states than the library's enum.
 */
public enum RefreshState {
    /** Idle: nothing pulled, nothing running. */
    None,
    /** Pulled down less than the header height: releasing goes back. */
    PullDownToRefresh,
    /** Pulled down past the header height: releasing refreshes. */
    ReleaseToRefresh,
    /** onRefresh was called; waits for finishRefresh. */
    Refreshing,
    /** onLoadMore was called; waits for finishLoadMore. */
    Loading
}
