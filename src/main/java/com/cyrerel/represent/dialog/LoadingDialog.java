/*
 * Builds a dialog from the dialog_loading layout with its message set, using a full-screen dialog
 * theme. Builder gathers the message and the cancel setting, and each create call applies them to
 * a new dialog.
 */
package com.cyrerel.represent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cyrerel.represent.R;

/**
 * Small progress dialog with a message, built through Builder.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, String message) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        // The layout must be set before the lookup below, since findViewById finds nothing until
        // it is.
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading_message)).setText(message);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context, message);
            dialog.setCancelable(cancelable);
            // One flag drives both the back key and outside touches; the default true lets either
            // close the dialog.
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
