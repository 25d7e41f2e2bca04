package com.cyrerel.represent.ui.work.punch.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of check-in records plus the number of records waiting to be dealt with.
 */
public class PunchInRecordBean implements Serializable {

    /**
     * A count sent as text. "" means none was sent, so parse it with a guard.
     */
    private String hasWaitDealCount;
    private CheckIns checkIns;

    public String getHasWaitDealCount() {
        return hasWaitDealCount == null ? "" : hasWaitDealCount;
    }

    /**
     * May be null. Check it before calling getList.
     */
    public CheckIns getCheckIns() {
        return checkIns;
    }

    /**
     * The page itself; getList may return null.
     */
    public static class CheckIns implements Serializable {

        private List<PunchInRecordItemBean> list;

        public List<PunchInRecordItemBean> getList() {
            return list;
        }
    }
}
