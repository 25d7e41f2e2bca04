/*
 * Lets the user enter a cancellation reason and submit a request to cancel the account.
 * SettingActivity opens it with a CancelAccountBean under the extra key "accountReasonBean".
 * initData uses that bean to prefill the reason and, when the auth status is "2", to show the
 * rejection remark. Tapping submit checks that a reason was entered and opens a confirm dialog.
 * Only the dialog's confirm button sends the reason through mDataManager.unSubscribe(map). On
 * success it opens PushAccountActivity and calls backForResult on this screen; on failure it shows
 * the error as a toast.
 */
package com.cyrerel.represent.ui.mine.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.dialog.CommonTipsDialog;
import com.cyrerel.represent.ui.mine.setting.model.CancelAccountBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.TextWatchAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销账户界面
 *
 */
public class CancelAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_max_content;
    private EditText et_content;
    private TextView tv_submit;
    /**
     * Bean received from SettingActivity; it is only read in initData.
     */
    private CancelAccountBean mAccountReasonBean;
    private LinearLayout llt_no_pass;
    private TextView tv_no_pass_msg;
    private CommonTipsDialog commonTipsDialog;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_cancel_account;
    }

    @Override
    protected void initView() {
        setTitleText("设置", true);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_max_content = (TextView) findViewById(R.id.tv_max_content);
        // Starts the counter at zero; 200 appears only in this display text here and is not
        // enforced by this class.
        tv_max_content.setText("0/200");
        et_content.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, a 15-character reason shows "15/200".
                tv_max_content.setText(s.length() + "/200");
                // Submit is enabled only while there is text. tv_submit is assigned further down,
                // so this works only because no text change happens before that assignment.
                tv_submit.setEnabled(s.length() > 0);
            }
        });
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        llt_no_pass = (LinearLayout) findViewById(R.id.llt_no_pass);
        tv_no_pass_msg = (TextView) findViewById(R.id.tv_no_pass_msg);
    }

    @Override
    public void initData() {
        try {
            // The key must match the one SettingActivity uses when it puts the bean into the
            // Bundle.
            mAccountReasonBean = (CancelAccountBean) getIntent().getSerializableExtra("accountReasonBean");
            if (mAccountReasonBean != null) {
                // If getAuthStatus() returns null, equals throws and the catch below skips the
                // rest, including prefilling the reason.
                if (mAccountReasonBean.getAuthStatus().equals("2")) {//审核未通过
                    llt_no_pass.setVisibility(View.VISIBLE);
                    // String.concat throws on a null remark, which also lands in the catch below.
                    tv_no_pass_msg.setText("审核失败的原因：".concat(mAccountReasonBean.getAuthRemark()));
                }
                if (!TextUtils.isEmpty(mAccountReasonBean.getReason())) {
                    // Setting the text fires the watcher above, so the counter updates and submit
                    // becomes enabled for a prefilled reason.
                    et_content.setText(mAccountReasonBean.getReason());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                //注销账户
                Editable text = et_content.getText();
                // isEmpty is true for null or zero length only, so a reason made of spaces still
                // goes through to the dialog.
                if (TextUtils.isEmpty(text)) {
                    toast("请输入注销原因");
                } else {
                    //注销账户
                    showDialog();
                }
                break;
        }
    }


    /**
     * Builds the dialog once on first use and reuses it on later clicks. Its cancel button only
     * logs; its confirm button sends the request.
     */
    protected void showDialog() {
        if (commonTipsDialog == null) {
            commonTipsDialog = CommonTipsDialog.buildAlert(this, "确认注销账户？", "取消", "确认",
                    (dialog, which) -> {
                        LogUtil.e("showDialog====>取消");
                    }, (dialog, which) -> {
                        unSubscribe();
                    });
            // Back and outside touches cannot dismiss the dialog, so the user must pick one of its
            // two buttons.
            commonTipsDialog.setCancelable(false);
            commonTipsDialog.setCanceledOnTouchOutside(false);
            commonTipsDialog.setVisiableTitle(false);
            commonTipsDialog.setMessageColor(R.color.color_666666);
        }
        commonTipsDialog.show();
    }

    private void unSubscribe() {
        LogUtil.d(tag, "注销账户---->");
        Map<String, Object> map = new HashMap<>();
        // Sends the reason exactly as typed, untrimmed, under the key "reason".
        map.put("reason", et_content.getText().toString());
        mDataManager.unSubscribe(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, true) {
                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        // Opens the confirmation screen first, then backForResult closes out this
                        // screen.
                        CommonTools.getInstance().startActivity(CancelAccountActivity.this, PushAccountActivity.class, null);
                        CommonTools.getInstance().backForResult(CancelAccountActivity.this, null);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Shows the throwable's localized message to the user.
                        CancelAccountActivity.this.toast(e.getLocalizedMessage());
                    }
                });
    }
}
