package com.cyrerel.represent.ui.work.notice.model;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for one page of notices; getList can return null, so callers must check it.
 */
public class NoticeListBean implements Serializable {

    /**
     * NoticeItemBean resolves from this same package, since no import names it.
     */
    private List<NoticeItemBean> list;

    public List<NoticeItemBean> getList() {
        return list;
    }
}
