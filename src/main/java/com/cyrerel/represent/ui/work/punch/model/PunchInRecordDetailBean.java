package com.cyrerel.represent.ui.work.punch.model;

import java.io.Serializable;
import java.util.List;

/**
 * Full check-in record. The detail screen hands it to the feedback and comment screens in a
 * Bundle, so it and every nested type are Serializable. String getters map null to "".
 */
public class PunchInRecordDetailBean implements Serializable {

    private String id;
    //0-待反馈，1-待点评，其它-已完成
    private String step;
    private Doctor doctor;
    private String checkinType;
    //1-补打卡
    private String type;
    private String teacher;
    private String visitTypeDesc;
    private String contentDesc;
    /**
     * checkinPic is a list, so its getter does not map null the way the string getters do.
     */
    private List<String> checkinPic;
    private String doctorFeedback;
    private String nextPlan;
    private List<VisitItemType> expectionList;
    private List<VisitItemType> visitTypes;
    private RepresentJudge representJudge;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getStep() {
        return step == null ? "" : step;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public String getCheckinType() {
        return checkinType == null ? "" : checkinType;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getTeacher() {
        return teacher == null ? "" : teacher;
    }

    public String getVisitTypeDesc() {
        return visitTypeDesc == null ? "" : visitTypeDesc;
    }

    public String getContentDesc() {
        return contentDesc == null ? "" : contentDesc;
    }

    /**
     * Returns null when no pictures were sent. Check before iterating.
     */
    public List<String> getCheckinPic() {
        return checkinPic;
    }

    public String getDoctorFeedback() {
        return doctorFeedback == null ? "" : doctorFeedback;
    }

    public String getNextPlan() {
        return nextPlan == null ? "" : nextPlan;
    }

    /**
     * Null when absent. setIsCheck changes the objects in this list, so edits made here are what
     * gets sent back.
     */
    public List<VisitItemType> getExpectionList() {
        return expectionList;
    }

    public List<VisitItemType> getVisitTypes() {
        return visitTypes;
    }

    /**
     * Returns null when the record has no comment yet.
     */
    public RepresentJudge getRepresentJudge() {
        return representJudge;
    }

    /** The record list's doctor, plus who made the record and when. */
    public static class Doctor extends PunchInRecordItemBean.DoctorBean {

        /**
         * These fields add to the ones DoctorBean already has, so a Doctor can be passed wherever
         * a DoctorBean is expected.
         */
        private String representName;
        private String created;

        public String getRepresentName() {
            return representName == null ? "" : representName;
        }

        public String getCreated() {
            return created == null ? "" : created;
        }
    }

    /**
     * A visit objective and whether it was met. The feedback screen sends these objects back as
     * they are (as "expectionList"), so every field here is also a key of that request: id names
     * the objective, isCheck is "1" yes, "0" no, "" not answered yet.
     */
    public static class VisitItemType implements Serializable {

        private String id;
        private String value;
        private String isCheck;

        public String getValue() {
            return value == null ? "" : value;
        }

        public String getIsCheck() {
            return isCheck == null ? "" : isCheck;
        }

        /**
         * Store "1" or "0" as the answer. Leaving "" keeps the objective unanswered, so a
         * completeness check should look for "".
         */
        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }
    }

    /**
     * The comment given on the record. It is Serializable because the enclosing bean travels in a
     * Bundle.
     */
    public static class RepresentJudge implements Serializable {

        private String judge;
        private String representName;
        private String judgeTime;

        public String getJudge() {
            return judge == null ? "" : judge;
        }

        public String getRepresentName() {
            return representName == null ? "" : representName;
        }

        public String getJudgeTime() {
            return judgeTime == null ? "" : judgeTime;
        }
    }
}
