/*
 * Lets the user enter a mobile number and an SMS code, then binds that number to the account. Two
 * text watchers keep mPhoneNum and the enabled state of the resend and submit buttons in step with
 * what is typed. Clicks go to sendSMS or phoneBind. Both call mDataManager on an IO thread and
 * handle the result on the main thread. A successful code request resets timeCount and starts the
 * handler countdown, and the phone watcher reads that countdown state. A successful bind returns
 * the number to the caller in a Bundle.
 */
package com.cyrerel.represent.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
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

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener{
    private PhoneEditText et_phone;
    private ImageView phone_del;
    private View line1;
    private EditText et_auth_code;
    private ImageView dpsw_del;
    private TextView tv_resend_code,tv_submit;
    private View line2;
    /**
     * Seconds left in the resend countdown. It is 60 before any code is sent and right after a
     * send, and 0 once a countdown has finished. Any value in between means a countdown is
     * running.
     */
    private int timeCount=60;
    /**
     * Holds the space-free number only while the input is a valid 11-digit mobile number, and an
     * empty string otherwise. sendSMS and phoneBind send this value, not the raw field text.
     */
    private String mPhoneNum="";

    @Override
    protected int getMainViewResourceId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusTextColor(true,this, R.color.white);
        et_phone = findViewById(R.id.et_phone);
        phone_del = findViewById(R.id.phone_del);
        line1 = findViewById(R.id.line1);
        phone_del.setOnClickListener(this);
        et_auth_code = findViewById(R.id.et_auth_code);
        dpsw_del = findViewById(R.id.dpsw_del);
        tv_resend_code = findViewById(R.id.tv_resend_code);
        line2 = findViewById(R.id.line2);
        dpsw_del.setOnClickListener(this);
        tv_resend_code.setOnClickListener(this);
        tv_submit=findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped so the length check counts digits only. A number typed as
                // three space-separated groups still gives 11.
                String phoneNum = s.toString().replaceAll(" ","");
                if(TextUtils.isEmpty(phoneNum)||phoneNum.length()!=11){
                    mPhoneNum="";
                    tv_submit.setEnabled(false);
                    tv_resend_code.setEnabled(false);
                    phone_del.setVisibility(View.GONE);

                }else{
                    if(!checkPhone(phoneNum)){
                        toast("请输入正确的手机号");
                        tv_submit.setEnabled(false);
                        tv_resend_code.setEnabled(false);
                        mPhoneNum="";
                    }else{
                        // Resend is enabled only when no countdown is running (timeCount is 0 or
                        // 60). Correcting the number mid-countdown leaves the button disabled
                        // until the handler reaches 0.
                        if(timeCount==0||timeCount==60)
                            tv_resend_code.setEnabled(true);
                        mPhoneNum=phoneNum;
                    }
                    phone_del.setVisibility(View.VISIBLE);
                }
            }
        });
        et_auth_code.addTextChangedListener(new TextWatchAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled at 6 or more characters, but checkVerifyCode in phoneBind
                // accepts exactly 6. A longer code enables the button and is then rejected with a
                // toast.
                if(s.length()>0){
                    if(s.length()>=6){
                        tv_submit.setEnabled(true);
                    }else{
                        tv_submit.setEnabled(false);
                    }
                    dpsw_del.setVisibility(View.VISIBLE);
                }else{
                    tv_submit.setEnabled(false);
                    dpsw_del.setVisibility(View.GONE);
                }
            }
        });
        // The underline under each field takes the highlight colour while that field has focus and
        // the neutral colour otherwise.
        et_phone.setOnFocusChangeListener((v,hasFocus)->{
            line1.setBackgroundResource(hasFocus?R.color.color_4c88ff:R.color.color_ececec);
        });
        et_auth_code.setOnFocusChangeListener((v,hasFocus)->{
            line2.setBackgroundResource(hasFocus?R.color.color_4c88ff:R.color.color_ececec);
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.phone_del:
                et_phone.setText("");
                break;
            case R.id.tv_resend_code:
                sendSMS();
                break;
            case R.id.dpsw_del:
                et_auth_code.setText("");
                break;
            case R.id.tv_submit:
                phoneBind();
                break;
        }
    }

    // Counts down the resend button once per second
    private CustomHandler handler = new CustomHandler(new Handler.Callback() {
        // Each message is one tick that decrements first and then shows the new value, so starting
        // from 60 the first label shows 59s. The next tick is scheduled only while time remains.
        // At 0 the plain label returns and resend is enabled.
        @Override
        public boolean handleMessage(Message msg) {
            if(timeCount>0){
                timeCount--;
                tv_resend_code.setEnabled(false);
                tv_resend_code.setText("重新发送".concat("("+timeCount+"s)"));
                handler.sendEmptyMessageDelayed(0,1000);
            }else{
                tv_resend_code.setText("重新发送");
                tv_resend_code.setEnabled(true);
            }
            return true;
        }
    },this);


    private void sendSMS() {
        LogUtil.d(tag,"phoneNum : "+mPhoneNum);
        // checkPhone validates again here, so an empty mPhoneNum stops with a toast and no request
        // is made.
        if(checkPhone(mPhoneNum)){
            mDataManager.phoneCode(mPhoneNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>(this,true) {
                        @Override
                        protected void onSuccees(Object s) throws Exception {
                            toast("发送成功");
                            // Reset to 60 before posting the first message so that every
                            // successful send restarts a full countdown.
                            timeCount=60;
                            handler.sendEmptyMessage(0);
                        }
                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtil.e(tag,e.getLocalizedMessage());
                            toast(e.getLocalizedMessage());
                        }
                    });
        }
    }

    private void phoneBind(){
        Editable code = et_auth_code.getText();
        LogUtil.d(tag,"phoneNum : "+mPhoneNum);
        LogUtil.d(tag,"code : "+code);
        // checkVerifyCode shows its own toast for empty or wrong-length input, and in that case no
        // request is sent.
        if (checkVerifyCode(code)) {
            Map<String,Object> params=new HashMap<>();
            params.put("phone",mPhoneNum);
            params.put("code",code.toString());
            mDataManager.phoneBind(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>(this,true) {
                        @Override
                        protected void onSuccees(Object obj) throws Exception {
                            Bundle bundle=new Bundle();
                            bundle.putString("phone",mPhoneNum);
                            // The bound number goes back under the key phone through
                            // CommonTools.backForResult.
                            CommonTools.getInstance().backForResult(BindPhoneActivity.this,bundle);

                        }
                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtil.e(tag,e.getLocalizedMessage());
                            toast(e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * True only for a non-empty 11-character string that isMobileNO accepts. Every false result
     * also shows the phone-error toast, so the text watcher's call can toast while the user is
     * typing.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11
                || !CommonTools.getInstance().isMobileNO(phone)) {
            toast(getString(R.string.phone_error));
            return false;
        }
        return true;
    }

    /**
     * Empty input gets the empty-code toast, and any length other than 6 gets the format toast.
     * Both cases return false.
     */
    private boolean checkVerifyCode(Editable verify_code) {
        if (!TextUtils.isEmpty(verify_code)) {
            int length = verify_code.length();
            if (length != 6) {
                toast(getString(R.string.verifycode_error));
                return false;
            }
        } else {
            toast(getString(R.string.verifycode_empty));
            return false;
        }
        return true;
    }
}
