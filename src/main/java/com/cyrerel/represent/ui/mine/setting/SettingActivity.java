/*
 * Settings screen whose one action starts account cancellation. Tapping ll_cancel_account calls
 * mDataManager.unSubscribe() with no arguments to fetch the current CancelAccountBean. An auth
 * status of "0" opens PushAccountActivity directly. Any other result, including a null bean, opens
 * CancelAccountActivity for result with request code 104 and the bean under "accountReasonBean".
 * When that activity returns RESULT_OK with code 104, onActivityResult finishes this screen too.
 */
package com.cyrerel.represent.ui.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.setting.model.CancelAccountBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_setting;
    }


    @Override
    protected void initView() {
        setTitleText("设置", true);
        findViewById(R.id.ll_cancel_account).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cancel_account:
                //注销账户
                unSubscribe();
                break;
        }
    }

    private void unSubscribe() {
        LogUtil.d(tag, "获取注销账户信息---->");
        // This no-argument call fetches the existing cancellation info; CancelAccountActivity uses
        // the overload taking a map to submit a reason.
        mDataManager.unSubscribe()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CancelAccountBean>(this, true) {
                    @Override
                    protected void onSuccees(CancelAccountBean data) throws Exception {
                        if (data != null) {
                            // A null auth status makes equals throw inside onSuccees, so neither
                            // screen is opened.
                            if (data.getAuthStatus().equals("0")) {
                                // Started without a request code, so coming back from it does not
                                // finish this screen.
                                CommonTools.getInstance().startActivity(SettingActivity.this, PushAccountActivity.class, null);
                            } else {
                                // Any status other than "0" reaches here, for example "2", which
                                // CancelAccountActivity shows as a rejection with its remark.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("accountReasonBean", data);
                                CommonTools.getInstance().startActivityForResult(SettingActivity.this, CancelAccountActivity.class, bundle, 104);
                            }
                        } else {
                            // With no data, an empty bean is still passed, so
                            // CancelAccountActivity always receives the extra.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("accountReasonBean", new CancelAccountBean());
                            CommonTools.getInstance().startActivityForResult(SettingActivity.this, CancelAccountActivity.class, bundle, 104);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        SettingActivity.this.toast(e.getLocalizedMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 104 must match the request code used in both startActivityForResult calls above.
        if (resultCode == RESULT_OK && requestCode == 104) {
            finish();
        }
    }
}
