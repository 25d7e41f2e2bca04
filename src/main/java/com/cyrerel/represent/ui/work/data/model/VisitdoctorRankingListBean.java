/*
 * Holds a doctor visit report: overall visit totals and a ranking list of per-doctor visit
 * entries. Each string getter turns null into an empty string. getOverview, getRankings and
 * getList return null if nothing was set, so reaching a row means checking both getRankings and
 * getList. AllVisitAdapter binds the DoctorVisitInfo entries to rows.
 */
package com.cyrerel.represent.ui.work.data.model;

import java.io.Serializable;
import java.util.List;

public class VisitdoctorRankingListBean implements Serializable {

    private Overview overview;

    private Rankings rankings;

    public Overview getOverview() {
        return overview;
    }

    public void setOverview(Overview overview) {
        this.overview = overview;
    }

    public Rankings getRankings() {
        return rankings;
    }

    public void setRankings(Rankings rankings) {
        this.rankings = rankings;
    }


    /**
     * Totals for all visits and valid visits, plus the valid rate, all as strings.
     */
    public class Overview implements Serializable{

        private String allVisitCount;

        private String allValidVisitCount;

        private String validVisitRate;

        public String getAllVisitCount() {
            return allVisitCount==null?"":allVisitCount;
        }

        public void setAllVisitCount(String allVisitCount) {
            this.allVisitCount = allVisitCount;
        }

        public String getAllValidVisitCount() {
            return allValidVisitCount==null?"":allValidVisitCount;
        }

        public void setAllValidVisitCount(String allValidVisitCount) {
            this.allValidVisitCount = allValidVisitCount;
        }

        public String getValidVisitRate() {
            return validVisitRate==null?"":validVisitRate;
        }

        public void setValidVisitRate(String validVisitRate) {
            this.validVisitRate = validVisitRate;
        }
    }

    /**
     * Wraps the entry list in its own object. It is a different type from
     * ProductReportBean.Rankings despite the same simple name, so references must name the right
     * enclosing class.
     */
    public class Rankings implements Serializable{
        private List<DoctorVisitInfo> list;

        public List<DoctorVisitInfo> getList() {
            return list;
        }

        public void setList(List<DoctorVisitInfo> list) {
            this.list = list;
        }
    }

    /**
     * One doctor's visit row: name, step, visit count, valid count and valid rate.
     */
    public class DoctorVisitInfo implements Serializable{

        private String doctorName;

        private String step;

        private String visitCount;

        private String validCount;

        private String validRate;

        public String getDoctorName() {
            return doctorName==null?"":doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getStep() {
            return step==null?"":step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getVisitCount() {
            return visitCount==null?"":visitCount;
        }

        public void setVisitCount(String visitCount) {
            this.visitCount = visitCount;
        }

        public String getValidCount() {
            return validCount==null?"":validCount;
        }

        public void setValidCount(String validCount) {
            this.validCount = validCount;
        }

        /**
         * Returns an empty string for null, which lets AllVisitAdapter append a percent sign
         * without a null check.
         */
        public String getValidRate() {
            return validRate==null?"":validRate;
        }

        public void setValidRate(String validRate) {
            this.validRate = validRate;
        }
    }
}
