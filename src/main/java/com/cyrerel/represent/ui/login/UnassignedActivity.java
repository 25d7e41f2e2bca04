/*
 * Static screen: it supplies its layout and sets a fixed title, and has no other behaviour.
 */
package com.cyrerel.represent.ui.login;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;

public class UnassignedActivity extends BaseActivity {
    @Override
    protected int getMainViewResourceId() {
        return R.layout.activity_unassigned;
    }

    @Override
    protected void initView() {
        setTitleText("待分配业务经理",true);
    }
}
