package com.cyrerel.represent.views.pickertime.lib;

/**
 * Holds the divider styles a picker builder can name.
 */
public class WheelView {
    /**
     * Builders pass one of these two values; nothing in this class reads them.
     */
    public enum DividerType {
        FILL, WRAP
    }
}
