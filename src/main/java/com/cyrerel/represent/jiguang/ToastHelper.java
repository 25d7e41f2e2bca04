/*
 * Shows a centered custom toast through ToastUtils. Each method inflates d_toast_customs with the
 * application context and puts a drawable into its iv_icon view. It then installs that view and
 * center gravity and shows the message. The two methods differ only in which icon they use.
 */
package com.cyrerel.represent.jiguang;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.cyrerel.represent.R;

public class ToastHelper {
    private ToastHelper() {
    }

    public static void showOk(Context context, String msg) {
        Context applicationContext = context.getApplicationContext();
        View view = LayoutInflater.from(applicationContext).inflate(R.layout.d_toast_customs, null);
        ImageView iv = view.findViewById(R.id.iv_icon);
        iv.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.d_ic_toast_ok));
        // Both setters are static on ToastUtils, so this view and the centering stay in effect for
        // later ToastUtils.show calls made elsewhere.
        ToastUtils.setView(view);
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(msg);
    }

    public static void showOther(Context context, String msg) {
        Context applicationContext = context.getApplicationContext();
        View view = LayoutInflater.from(applicationContext).inflate(R.layout.d_toast_customs, null);
        ImageView iv = view.findViewById(R.id.iv_icon);
        iv.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.d_ic_toast_other));
        ToastUtils.setView(view);
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(msg);
    }
}
