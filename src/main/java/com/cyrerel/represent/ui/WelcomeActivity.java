/*
 * Shows a splash screen for one second, then finishes itself after opening MainActivity when
 * stored user data exists, or LoginActivity when it does not. The delay comes from a message
 * posted in initData, which the CustomHandler callback handles.
 */
package com.cyrerel.represent.ui;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.ui.login.LoginActivity;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.CustomHandler;
import com.cyrerel.represent.utils.StatusBarUtil;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    @Override
    protected int getMainViewResourceId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
    }

    @Override
    public void initData() {
        // The message's what value 0 is never checked; any message delivered to the handler runs
        // the routing after the 1000 ms delay.
        handler.sendEmptyMessageDelayed(0, 1000);

    }

    private CustomHandler handler = new CustomHandler((msg) -> {
        if (UserCenterUtils.getInstance().getUserData() != null) {
            //跳转到首页
            CommonTools.getInstance().startActivity(this, MainActivity.class, null);
        } else {
            //跳转到登录页面
            CommonTools.getInstance().startActivity(this, LoginActivity.class, null);
        }
        // Finishing here means pressing back on the next screen does not return to this splash
        // screen.
        finish();
        return true;
    }, this);

}
