/*
 * Popup offering a call to the service line or a cancel. Both buttons close it, and the call
 * button first starts the call through CommonTools.
 */
package com.cyrerel.represent.pop;

import android.app.Activity;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.utils.CommonTools;

/***
 * 描 述 : 拨打客服电话的popwindow
 */
public class PhoneServerPopwindow extends BasePopwindow {

    public PhoneServerPopwindow(Activity context) {
        super(context);
    }

    @Override
    protected int getPopwindowViewId() {
        return R.layout.pop_phoneserver;
    }

    @Override
    protected void initPopwindowView() {
        View phonenumber_call = findViewById(R.id.tv_phonenumber_popwindow_call);
        View phonenumber_countermand = findViewById(R.id.tv_phonenumber_popwindow_countermand);
        addClickListener(phonenumber_call);
        addClickListener(phonenumber_countermand);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no break here, a call tap falls through into the cancel case, so it both starts
            // the call and dismisses the popup.
            case R.id.tv_phonenumber_popwindow_call:
                CommonTools.getInstance().startServiceCall(context);
                // 拨打后同样关闭弹窗
            case R.id.tv_phonenumber_popwindow_countermand:
                dismissPop();
                break;
            default:
                break;
        }
    }
}
