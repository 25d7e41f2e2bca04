// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: the load-more callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** Called on the main thread when the content reaches its bottom (or is pulled up there). */
    void onLoadMore(RefreshLayout refreshLayout);
}
