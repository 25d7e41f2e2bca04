/*
 * Shows a confirmation screen titled 注销账户, reached after a successful cancel request or when
 * SettingActivity sees auth status "0". Its OK button only finishes it.
 */
package com.cyrerel.represent.ui.mine.setting;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.utils.StatusBarUtil;

public class PushAccountActivity extends BaseActivity {
    @Override
    protected int getMainViewResourceId() {
        return R.layout.activity_push_account;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        setTitleText("注销账户", true);
        findViewById(R.id.tv_account_ok).setOnClickListener(v -> {
            finish();
        });
    }
}
