/*
 * Verifies a phone number by SMS code as the step before binding a bank card for the receive
 * account passed in as "ItemBean". A text watcher keeps mPhoneNum set only to a valid 11-digit
 * number and controls whether the send button is enabled. sendSMS requests a code and starts a
 * 60-second resend countdown driven by the handler. checkValidcode submits the phone, the account
 * id and the code, and on success opens BindBankcardActivity with request code 105. When that
 * screen returns RESULT_OK, this one also finishes with RESULT_OK, passing the outcome back up the
 * chain.
 */
package com.cyrerel.represent.ui.mine.data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountListItemBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.CustomHandler;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.PhoneEditText;
import com.cyrerel.represent.views.TextWatchAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名验证 ShimingCheckphoneActivity
 */

public class ShimingCheckphoneActivity extends BaseActivity implements View.OnClickListener{
    private PhoneEditText et_phone;
    private EditText et_code;
    private TextView tv_get_code;
    private View  ll_get_code;

    /**
     * Countdown seconds. 60 means no code has been sent yet and 0 means the countdown has expired.
     * Any value in between means a countdown is running, and the phone watcher will not re-enable
     * the button.
     */
    private int timeCount = 60;
    /**
     * Holds the space-free number only after it passes the checks in the watcher; otherwise it is
     * empty. An empty value makes sendSMS fail its own check.
     */
    private String mPhoneNum = "";
    private AccountListItemBean mItemBean=null;
    private CustomHandler handler;

    /**
     * The handler is built in the constructor, so it already exists when sendSMS first posts to
     * it.
     */
    public ShimingCheckphoneActivity() {
        handler = new CustomHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each message is one tick: decrement, show the remaining time, and repost after
                // 1000 ms. Starting from 60, the first tick shows "(59s)". The tick that reaches 0
                // shows "(0s)" and posts once more, and that last tick restores the plain label
                // and enables the button.
                if (timeCount > 0) {
                    timeCount--;
                    tv_get_code.setEnabled(false);
                    tv_get_code.setText("重新发送".concat("(" + timeCount + "s)"));
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    tv_get_code.setText("重新发送");
                    tv_get_code.setEnabled(true);
                }
                return true;
            }
        }, this);
    }

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, ShimingCheckphoneActivity.this, R.color.white);
        return R.layout.activity_shiming_checkphone;
    }

    @Override
    protected void initView() {
        setTitleText("绑定手机",true);
        et_phone= (PhoneEditText) findViewById(R.id.et_phone);
        ll_get_code = findViewById(R.id.ll_get_code);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);

        tv_get_code.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed before checking, so a number shown with grouping spaces still
                // counts as 11 digits. Any other length clears mPhoneNum and disables sending
                // without a toast, so partial typing stays silent.
                String phone = s.toString().replaceAll(" ", "");
                if (phone.length() == 0 || phone.length() != 11) {
                    mPhoneNum = "";
                    tv_get_code.setEnabled(false);
                } else if (!checkPhone(phone)) {
                    toast("请输入正确的手机号");
                    tv_get_code.setEnabled(false);
                    mPhoneNum = "";
                } else {
                    // The button is re-enabled only when no countdown is running. Correcting the
                    // number in the middle of a countdown therefore does not allow an early
                    // resend.
                    if (timeCount == 0 || timeCount == 60)
                        tv_get_code.setEnabled(true);

                    mPhoneNum = phone;
                }
            }
        });
    }

    @Override
    public void initData() {
        //接受银行卡
        try {
            // The cast sits inside the try, so a missing or mistyped extra leaves mItemBean null.
            // Later requests then send an empty receiveAccountId.
            mItemBean = ( AccountListItemBean)getIntent().getSerializableExtra("ItemBean");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get_code://获取验证码
                sendSMS();
                break;
            case R.id.tv_submit:
                checkValidcode();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the binding screen, leaves this screen
        // open.
        if (resultCode != RESULT_OK) {
            LogUtil.d(tag, "ChooseHeadActivity - onActivityResult  resultCode != RESULT_OK");
            return;
        }
        //操作成功
        if (requestCode == 105) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 获取手机验证码
     */
    private void sendSMS() {
        LogUtil.d(tag, "phoneNum : " + mPhoneNum);
        // mPhoneNum is empty unless the watcher accepted the number. In that case this check shows
        // a phone_error toast and no request is sent.
        if (checkPhone(mPhoneNum)) {
            Map<String, Object> params = new HashMap<>();
            params.put("phone", mPhoneNum);
            params.put("receiveAccountId",mItemBean==null?"":mItemBean.getReceiveAccountId());
            mDataManager.accountValidcodePhone(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>(this,true) {
                        @Override
                        protected void onSuccees(Object s) throws Exception {
                            toast("发送成功");
                            // The counter is reset to 60 and the first tick is sent immediately,
                            // and that tick disables the button. A failed request never starts the
                            // countdown, so the button stays enabled for a retry.
                            timeCount = 60;
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtil.e(tag, e.getLocalizedMessage());
                            toast(e.getLocalizedMessage());
                        }
                    });
        }
    }


    /**
     * 校验验证码
     */
    private void checkValidcode() {
        Editable verify_code = et_code.getText();
        LogUtil.d(tag, "phoneNum : " + mPhoneNum);
        // The code is checked only for length here; whether it is correct is decided by the
        // accountPhone request.
        if (checkVerifyCode(verify_code)) {
            Map<String, Object> params = new HashMap<>();
            params.put("phone", mPhoneNum);
            params.put("receiveAccountId",mItemBean==null?"":mItemBean.getReceiveAccountId());
            params.put("validCode", verify_code.toString());
            mDataManager.accountPhone(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>(this,true) {
                        @Override
                        protected void onSuccees(Object obj) throws Exception {
                            //跳转绑定银行卡
                            Bundle bundle = new Bundle();
                            // The same account bean is forwarded to the binding screen, and it may
                            // be null.
                            bundle.putSerializable("ItemBean",mItemBean);
                            CommonTools.getInstance().startActivityForResult(
                                    ShimingCheckphoneActivity.this,
                                    BindBankcardActivity.class,
                                    bundle,
                                    105);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtil.e(tag, e.getLocalizedMessage());
                            toast(e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * 验证手机是否有效
     */
    private boolean checkPhone(String phoneNum) {
        // The checks run in order: empty, then length, then the isMobileNO pattern. Each failing
        // case shows the same phone_error toast.
        if (TextUtils.isEmpty(phoneNum)
                || phoneNum.length() != 11
                || !CommonTools.getInstance().isMobileNO(phoneNum)) {
            toast(getString(R.string.phone_error));
            return false;
        }
        return true;
    }


    /**
     * 验证验证码是否有效
     */
    private boolean checkVerifyCode(Editable verify_code) {
        // Empty input shows verifycode_empty. Non-empty input passes only at exactly 6 characters,
        // so "12345" or "1234567" shows verifycode_error.
        boolean checkRes = false;
        if (!TextUtils.isEmpty(verify_code)) {
            if (verify_code.length() == 6) {
                checkRes = true;
            } else {
                toast(getString(R.string.verifycode_error));
            }
        } else {
            toast(getString(R.string.verifycode_empty));
        }
        return checkRes;
    }
}
