/*
 * Shows a full-screen tips dialog with a single confirm button. The constructor inflates the
 * layout and wires the button, and callers register an onSureClick callback. A click on the
 * confirm button closes the dialog, and so does a tap on any area of the window that no view
 * handles.
 */
package com.cyrerel.represent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrerel.represent.R;

public class CommonAreaTipsDialog extends Dialog implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_message;
    private TextView tv_sure;
    private onSureClick onClick;

    public static final String TAG="CommonAreaTipsDialog";

    public CommonAreaTipsDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        super.setContentView(R.layout.dialog_common_ares_tips);
        initView();
    }

    private void initView() {
        // Widens the window to the full screen in both directions before the views are looked up.
        WindowManager.LayoutParams lp= getWindow().getAttributes();
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height= ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);


        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_message = (TextView)findViewById(R.id.tv_message);
        tv_sure = (TextView)findViewById(R.id.tv_sure);

        tv_sure.setOnClickListener(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setOnSureClick(onSureClick onClick){
        this.onClick=onClick;
    }

    @Override
    public void onClick(View v) {
        // The callback runs only for the confirm button and only when one is set. Every click that
        // reaches this listener then dismisses the dialog, whether or not a callback ran.
        if (v.getId() == R.id.tv_sure) {
            if (onClick!=null) {
                onClick.onSure();
            }
        }

        DialogInterface.OnClickListener clickListener = (DialogInterface.OnClickListener) v.getTag();
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An ACTION_DOWN that no child view consumed cancels the dialog right away, through the
        // cancel path rather than plain dismiss. The flags set in initView are not consulted here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cancel();
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Called from onClick just before the dialog dismisses itself after the confirm button is
     * pressed.
     */
    public interface onSureClick{
        void onSure();
    }

    private class StartAndEndIndex {
        int start;
        int end;
        public StartAndEndIndex(int s, int e) {
            this.start = s;
            this.end = e;
        }
    }
}
