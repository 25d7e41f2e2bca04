/*
 * Holds a represent id and name, both as strings.
 */
package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;

public class RepresentInfoBean implements Serializable {
    private String representId;
    private String representName;

    public String getRepresentId() {
        // Both getters return the stored value directly, so an unset id or name comes back as
        // null.
        return representId;
    }

    public void setRepresentId(String representId) {
        this.representId = representId;
    }

    public String getRepresentName() {
        return representName;
    }

    public void setRepresentName(String representName) {
        this.representName = representName;
    }
}
