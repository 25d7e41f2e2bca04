/*
 * Holds the workbench work report as serializable data: one DoctorInfo block of doctor counts with
 * their Qoq values, plus three lists. The lists hold funnel stages, daily visit counts and
 * per-doctor visit rows. The outer getters return the stored object or lists unchanged and may
 * give null. Every String getter of the nested classes returns an empty string in place of null.
 * Counts and percentages stay strings exactly as set, so any arithmetic or comparison needs
 * parsing. The nested classes are non-static inner classes, each tied to an enclosing
 * WorkbenchReportWorkBean instance.
 */
package com.cyrerel.represent.ui.work.data.model;

import java.io.Serializable;
import java.util.List;

public class WorkbenchReportWorkBean implements Serializable {

    /**
     * Stays null until set; getDoctorInfo does not substitute an empty object, so callers check
     * before reading the counts.
     */
    private DoctorInfo doctorInfo;
    /**
     * Name/num pairs; the model keeps whatever order the list was given and does not sort or
     * validate stages.
     */
    private List<FunnelInfo> funnelInfo;
    /**
     * Day/count pairs; nothing here checks that days are unique or in order.
     */
    private List<VisitNumInfo> visitNumInfo;
    private List<DoctorVisitInfo> doctorVisitInfo;

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorInfo doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    /**
     * Like the other list getters, returns the stored reference, possibly null.
     */
    public List<FunnelInfo> getFunnelInfo() {
        return funnelInfo;
    }

    public void setFunnelInfo(List<FunnelInfo> funnelInfo) {
        this.funnelInfo = funnelInfo;
    }

    public List<VisitNumInfo> getVisitNumInfo() {
        return visitNumInfo;
    }

    public void setVisitNumInfo(List<VisitNumInfo> visitNumInfo) {
        this.visitNumInfo = visitNumInfo;
    }

    public List<DoctorVisitInfo> getDoctorVisitInfo() {
        return doctorVisitInfo;
    }

    public void setDoctorVisitInfo(List<DoctorVisitInfo> doctorVisitInfo) {
        this.doctorVisitInfo = doctorVisitInfo;
    }

    /**
     * Three count/Qoq pairs. Each getter maps null to "", so a missing value cannot be told apart
     * from one set to an empty string.
     */
    public class DoctorInfo implements Serializable {
        private String newDoctorNum;//新增医生数
        private String newDoctorQoq;//新增医生数环比
        private String orderDoctorNum;//下单医生数
        private String orderDoctorQoq;//下单医生数环比
        private String visitDoctorNum;//拜访医生数
        private String visitDoctorQoq;//拜访医生数环比

        public String getNewDoctorNum() {
            return newDoctorNum == null ? "" : newDoctorNum;
        }

        public void setNewDoctorNum(String newDoctorNum) {
            this.newDoctorNum = newDoctorNum;
        }

        public String getNewDoctorQoq() {
            return newDoctorQoq == null ? "" : newDoctorQoq;
        }

        public void setNewDoctorQoq(String newDoctorQoq) {
            this.newDoctorQoq = newDoctorQoq;
        }

        public String getOrderDoctorNum() {
            return orderDoctorNum == null ? "" : orderDoctorNum;
        }

        public void setOrderDoctorNum(String orderDoctorNum) {
            this.orderDoctorNum = orderDoctorNum;
        }

        public String getOrderDoctorQoq() {
            return orderDoctorQoq == null ? "" : orderDoctorQoq;
        }

        public void setOrderDoctorQoq(String orderDoctorQoq) {
            this.orderDoctorQoq = orderDoctorQoq;
        }

        public String getVisitDoctorNum() {
            return visitDoctorNum == null ? "" : visitDoctorNum;
        }

        public void setVisitDoctorNum(String visitDoctorNum) {
            this.visitDoctorNum = visitDoctorNum;
        }

        public String getVisitDoctorQoq() {
            return visitDoctorQoq == null ? "" : visitDoctorQoq;
        }

        public void setVisitDoctorQoq(String visitDoctorQoq) {
            this.visitDoctorQoq = visitDoctorQoq;
        }
    }

    /**
     * A stage name and its count; num stays a string, so anything drawn from it must parse it and
     * cope with "" when unset.
     */
    public class FunnelInfo implements Serializable {
        private String name;
        private String num;

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num == null ? "" : num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * Same shape as the sales DayList, with count in place of amount; both getters return "" for
     * unset fields.
     */
    public class VisitNumInfo implements Serializable {
        private String day;
        private String count;

        public String getDay() {
            return day == null ? "" : day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getCount() {
            return count == null ? "" : count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    /**
     * Per-doctor visit row with a step name, visit totals and a valid share. All five fields
     * default to "" through their getters.
     */
    public class DoctorVisitInfo implements Serializable {
        private String doctorName;
        private String stepName;
        private String visitCount;
        private String validCount;
        private String validPer;//有效拜访占比

        public String getDoctorName() {
            return doctorName == null ? "" : doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getStepName() {
            return stepName == null ? "" : stepName;
        }

        public void setStepName(String stepName) {
            this.stepName = stepName;
        }

        public String getVisitCount() {
            return visitCount == null ? "" : visitCount;
        }

        public void setVisitCount(String visitCount) {
            this.visitCount = visitCount;
        }

        public String getValidCount() {
            return validCount == null ? "" : validCount;
        }

        public void setValidCount(String validCount) {
            this.validCount = validCount;
        }

        /**
         * Returns the stored share unchanged; it is not recalculated from validCount and
         * visitCount, so the three can disagree if set separately.
         */
        public String getValidPer() {
            return validPer == null ? "" : validPer;
        }

        public void setValidPer(String validPer) {
            this.validPer = validPer;
        }
    }
}
