// Stand-in for the hjq Toast library (com.hjq.toast), not served here: ToastUtils shows an Android Toast with the view
// and gravity last set. In a custom view the text goes into the TextView with id @android:id/message (or into the
// view itself when it is a TextView). Safe to call from any thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;
    private static View sView;
    private static boolean sGravitySet;
    private static int sGravity, sXOffset, sYOffset;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setView(View view) {
        sView = view;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravitySet = true;
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        int duration = text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (sView != null) {
            TextView message = sView instanceof TextView ? (TextView) sView : sView.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(text);
            }
            sToast = new Toast(sApplication);
            sToast.setView(sView);
            sToast.setDuration(duration);
        } else {
            sToast = Toast.makeText(sApplication, text, duration);
        }
        if (sGravitySet) {
            sToast.setGravity(sGravity, sXOffset, sYOffset);
        }
        sToast.show();
    }
}
