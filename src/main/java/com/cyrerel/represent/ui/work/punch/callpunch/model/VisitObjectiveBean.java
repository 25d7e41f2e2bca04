package com.cyrerel.represent.ui.work.punch.callpunch.model;

import com.cyrerel.represent.views.pickertime.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * The check-in types and visit objectives offered for one doctor.
 */
public class VisitObjectiveBean implements Serializable {

    private List<CheckinTypes> checkinTypes;
    private List<VisitTypes> visitTypes;

    /**
     * Either list can be null when the server omits it. Check before filling the picker or the
     * objective list.
     */
    public List<CheckinTypes> getCheckinTypes() {
        return checkinTypes;
    }

    public List<VisitTypes> getVisitTypes() {
        return visitTypes;
    }

    /**
     * A check-in type, shown on the picker wheel by its value.
     */
    public static class CheckinTypes implements Serializable, IPickerViewData {

        private String checkinTypeId;
        private String value;
        //1-需填写导师姓名的类型
        private String extraType;
        private String teacher;

        public String getCheckinTypeId() {
            return checkinTypeId == null ? "" : checkinTypeId;
        }

        public String getValue() {
            return value == null ? "" : value;
        }

        /**
         * Compare this with "1" to decide whether a teacher name must be entered. "" from a
         * missing field means it need not be.
         */
        public String getExtraType() {
            return extraType == null ? "" : extraType;
        }

        public String getTeacher() {
            return teacher == null ? "" : teacher;
        }

        /**
         * The wheel shows value, so an item with no value shows as a blank row.
         */
        @Override
        public String getPickerViewText() {
            return getValue();
        }
    }

    /**
     * A visit objective; check is the user's tick in the objective list, kept on the client.
     */
    public static class VisitTypes implements Serializable {

        private String visitTypeId;
        private String value;
        /**
         * check is a primitive that defaults to false when absent from the response, so every
         * objective starts unticked.
         */
        private boolean check;

        public String getVisitTypeId() {
            return visitTypeId == null ? "" : visitTypeId;
        }

        public String getValue() {
            return value == null ? "" : value;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
