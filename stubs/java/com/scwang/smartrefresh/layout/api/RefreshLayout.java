// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: the layout as its listeners receive it.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout handed to OnRefreshListener / OnLoadMoreListener; the app calls nothing on it.
 */
public interface RefreshLayout {
}
