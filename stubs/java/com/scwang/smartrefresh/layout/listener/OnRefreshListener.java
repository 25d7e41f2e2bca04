// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: the refresh callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** Called on the main thread when a pull or autoRefresh() starts a refresh. */
    void onRefresh(RefreshLayout refreshLayout);
}
