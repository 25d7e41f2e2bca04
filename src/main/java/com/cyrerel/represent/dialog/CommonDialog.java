package com.cyrerel.represent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.cyrerel.represent.R;

/**
 * Dialog showing the given layout; the caller looks up and binds its views.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context, int layoutResId) {
        // The content view is set here, so a caller can look up views right after buildAlert.
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        setContentView(layoutResId);
    }

    public static CommonDialog buildAlert(Activity activity, int layoutResId) {
        return new CommonDialog(activity, layoutResId);
    }
}
