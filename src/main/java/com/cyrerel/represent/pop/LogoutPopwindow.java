/*
 * Confirm popup with a confirm and a cancel button. mIsLoginOut, fixed in the constructor, decides
 * what confirm does. When it is true, the popup closes, the stored login is cleared and
 * CommonTools performs the logout. When it is false, only the registered clearLogListener is
 * called. The text setters need the views bound in initPopwindowView.
 */
package com.cyrerel.represent.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.utils.CommonTools;

/***
 * 描 述 : 注销账号的popwindow
 */
public class LogoutPopwindow extends BasePopwindow {

    private TextView tv_sureback_popwindow_back, tv_sureback_popwindow_countermand;
    private TextView tv_alert_message;
    /**
     * Used only when mIsLoginOut is false; if none is set, confirm does nothing.
     */
    private clearLogListener mLogListener;
    private boolean mIsLoginOut;
    private final int close = 1;

    public LogoutPopwindow(Activity context, boolean isloginOut) {
        super(context);
        mIsLoginOut = isloginOut;
    }

    public void setClearLogListener(clearLogListener logListener) {
        mLogListener = logListener;
    }

    @Override
    protected int getPopwindowViewId() {
        return R.layout.pop_logout;
    }

    @Override
    protected void initPopwindowView() {
        tv_sureback_popwindow_back = (TextView) findViewById(R.id.tv_sureback_popwindow_back);
        tv_sureback_popwindow_countermand = (TextView) findViewById(R.id.tv_sureback_popwindow_countermand);
        tv_alert_message = (TextView) findViewById(R.id.tv_alert_message);
        tv_sureback_popwindow_back.setOnClickListener(this);
        tv_sureback_popwindow_countermand.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The popup is dismissed before the login data is cleared. In the listener branch it
            // stays open unless the listener closes it.
            case R.id.tv_sureback_popwindow_back:
                // 退出登录
                if (mIsLoginOut) {
                    dismissPop();
                    UserCenterUtils.getInstance().clearLogin();//清楚登录数据
                    CommonTools.getInstance().logout(context, false, 0);
                } else {
                    //清除首页数据
                    if (mLogListener != null) {
                        mLogListener.onClear();
                    }
                }
                break;
            case R.id.tv_sureback_popwindow_countermand:
                // 取消
                dismissPop();
                break;
        }

    }


    @Override
    protected void initDataBeforeShow() {

    }

    public void setleftText(String msg) {
        // Changes the label of the confirm button, whose click runs the logout or the clear.
        tv_sureback_popwindow_back.setText(msg);
    }

    public void setContentText(String msg) {
        // Sets the message text of the popup.
        tv_alert_message.setText(msg);
    }

    public interface clearLogListener {
        void onClear();
    }
}
