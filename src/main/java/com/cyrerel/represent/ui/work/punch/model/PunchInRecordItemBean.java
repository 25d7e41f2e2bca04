/*
 * Models one check-in record as strings: doctor, check-in type, make-up flag, judged flag, visit
 * count, creation time, team member and workflow step. The nested DoctorBean holds the doctor's
 * avatar, name, title, hospital and department. PunchInRecordDetailBean.Doctor extends it, so both
 * record views share those doctor fields.
 */
package com.cyrerel.represent.ui.work.punch.model;

import java.io.Serializable;

/**
 * One row of the check-in record list. It travels to the detail, feedback and comment screens in a
 * Bundle, so it and its doctor are Serializable. String getters map null to "".
 */
public class PunchInRecordItemBean implements Serializable {

    private String id;
    private DoctorBean doctor;
    private String checkinType;
    //1-补打卡
    private String type;
    //1-已点评
    private String isJudge;
    private String visitCount;
    private String created;
    private String teamMemberName;
    //0-待反馈，1-待点评，其它-已完成
    private String step;

    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * May return null; the string getters guard their values, this one does not.
     */
    public DoctorBean getDoctor() {
        return doctor;
    }

    public String getCheckinType() {
        return checkinType == null ? "" : checkinType;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getIsJudge() {
        return isJudge == null ? "" : isJudge;
    }

    public String getVisitCount() {
        return visitCount == null ? "" : visitCount;
    }

    public String getCreated() {
        return created == null ? "" : created;
    }

    public String getTeamMemberName() {
        return teamMemberName == null ? "" : teamMemberName;
    }

    /**
     * An absent step reads "", which equals neither "0" nor "1", so by the field's rule it falls
     * under the finished case.
     */
    public String getStep() {
        return step == null ? "" : step;
    }

    /**
     * Left open for extension: PunchInRecordDetailBean.Doctor builds on it to add the rep's name
     * and the creation time.
     */
    public static class DoctorBean implements Serializable {

        private String headimgurl;
        private String doctorName;
        private String title;
        private String hospitalName;
        private String department;

        public String getHeadimgurl() {
            return headimgurl == null ? "" : headimgurl;
        }

        public String getDoctorName() {
            return doctorName == null ? "" : doctorName;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getHospitalName() {
            return hospitalName == null ? "" : hospitalName;
        }

        public String getDepartment() {
            return department == null ? "" : department;
        }
    }
}
