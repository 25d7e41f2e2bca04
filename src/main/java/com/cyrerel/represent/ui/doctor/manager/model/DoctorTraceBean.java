/*
 * Holds one trace entry, with time, title, step name, description and type kept as strings, plus a
 * visitLine flag.
 */
package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;

public class DoctorTraceBean implements Serializable {
    private String time;
    private String title;
    private String stepName;
    private String description;
    private String traceType;
    /**
     * Starts true, unlike the check flags of DepartmentBean and Name4ValueBean, so a new entry has
     * the flag set until setVisitLine(false) is called.
     */
    private boolean visitLine=true;

    public boolean isVisitLine() {
        return visitLine;
    }

    public void setVisitLine(boolean visitLine) {
        this.visitLine = visitLine;
    }

    public String getTime() {
        // Every string getter here returns an empty string for a null field, so a newly built
        // entry reads as all blanks.
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStepName() {
        return stepName == null ? "" : stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTraceType() {
        return traceType == null ? "" : traceType;
    }

    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }
}
