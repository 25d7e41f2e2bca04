package com.cyrerel.represent.ui.daili.model;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a common dictionary (area or department): its name, its id and its child entries.
 * check holds the on-screen selection state only; the server does not send it.
 */
public class DictName4ID implements Serializable {
    private String dictName;
    private String dictId;
    private List<DictName4ID> sons;
    private boolean check = false;

    public String getDictName() {
        // These getters give "" for a missing name or id, so callers can show and compare them
        // without null checks.
        return dictName == null ? "" : dictName;
    }

    public String getDictId() {
        return dictId == null ? "" : dictId;
    }

    /**
     * May be null when the entry has no children.
     */
    public List<DictName4ID> getSons() {
        return sons;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
