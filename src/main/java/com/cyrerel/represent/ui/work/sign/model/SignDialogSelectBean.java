package com.cyrerel.represent.ui.work.sign.model;

import com.cyrerel.represent.views.pickertime.model.IPickerViewData;

import java.io.Serializable;

/**
 * An option of the signing form pickers, shown on the wheel by its name. compensate is the payout
 * that goes with a TCT option.
 */
public class SignDialogSelectBean implements Serializable, IPickerViewData {

    private String name;
    private String compensate;

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Returns "" for options that carry no payout, never null.
     */
    public String getCompensate() {
        return compensate == null ? "" : compensate;
    }

    @Override
    public String getPickerViewText() {
        // The wheel shows name, so an option with no name shows as a blank row.
        return getName();
    }
}
