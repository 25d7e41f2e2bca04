/*
 * Models the reply to a finished check-in as plain fields: a photo link, a nested rep summary and
 * the sharing data. The nested Represent holds the rep's avatar, name, two visit texts and the
 * streak and total counts, all strings. It is Serializable like its outer class, so the whole
 * reply can go into a Bundle.
 */
package com.cyrerel.represent.ui.work.punch.callpunch.model;

import java.io.Serializable;

/**
 * Answer to a new check-in: the photo and rep card shown in the success dialog, and the
 * mini-program data used to share it. String getters map null to "".
 */
public class CallPunchSuccessBean implements Serializable {

    private String checkinPic;
    private Represent represent;
    private String jumpUrl;
    private String miniProgramType;
    private String userName;

    public String getCheckinPic() {
        return checkinPic == null ? "" : checkinPic;
    }

    /**
     * Unlike the string getters, this returns null when the reply carries no rep block, so check
     * before reading its fields.
     */
    public Represent getRepresent() {
        return represent;
    }

    public String getJumpUrl() {
        return jumpUrl == null ? "" : jumpUrl;
    }

    public String getMiniProgramType() {
        return miniProgramType == null ? "" : miniProgramType;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    /**
     * Static, so it can be built and serialized without an outer instance.
     */
    public static class Represent implements Serializable {

        private String headimgurl;
        private String name;
        private String visitDesc;
        private String visitWxDesc;
        //连续打卡天数
        private String continuityCount;
        //累计打卡天数
        private String cumulativeCount;

        public String getHeadimgurl() {
            return headimgurl == null ? "" : headimgurl;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getVisitDesc() {
            return visitDesc == null ? "" : visitDesc;
        }

        public String getVisitWxDesc() {
            return visitWxDesc == null ? "" : visitWxDesc;
        }

        /**
         * Both counts are strings and read "" when absent, so parse them before doing any maths.
         */
        public String getContinuityCount() {
            return continuityCount == null ? "" : continuityCount;
        }

        public String getCumulativeCount() {
            return cumulativeCount == null ? "" : cumulativeCount;
        }
    }
}
