/*
 * Shows one withdrawal bank card and lets the user unbind it. initData reads an
 * AccountBankItemBean from the "card" extra, and only when it has a bank card id does
 * getBankCardDetail load the details into mData and the three text views. Tapping submit opens a
 * confirmation popup, and its sure button calls unBankCard. On success that call sets RESULT_OK
 * and finishes. Both requests subscribe on the io scheduler and deliver their results on the main
 * thread, so the view updates run there.
 */
package com.cyrerel.represent.ui.mine.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.pop.UnbindCardPopwindow;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankDetailBean;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankItemBean;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：提现账户详情
 */
public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set only from the intent extra; unBankCard and getBankCardDetail both read its bank card id.
     */
    private AccountBankItemBean mBankItemBean;
    private TextView tv_name;
    private TextView tv_bank_name;
    private TextView tv_bank_num;
    /**
     * Stays null until the detail request returns a non-null result; the popup message depends on
     * it.
     */
    private AccountBankDetailBean mData;
    /**
     * Built on the first tap and then reused. Its message is set only at creation, so it reflects
     * whether mData had loaded at that first tap.
     */
    private UnbindCardPopwindow unbindCardPopwindow;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_account_detail;
    }

    @Override
    protected void initView() {
        //初始化页面
        setTitleText("账户详情", true);
        tv_name = findViewById(R.id.tv_name);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        tv_bank_num = findViewById(R.id.tv_bank_num);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The cast is inside the try, so an extra of another Serializable type throws
        // ClassCastException, which is caught and printed. That leaves mBankItemBean null, and no
        // request is sent.
        try {
            Serializable card = getIntent().getSerializableExtra("card");
            if (card != null) {
                mBankItemBean = (AccountBankItemBean) card;
                // The detail request runs only when an id is present; otherwise the labels keep
                // their layout defaults.
                if (!TextUtils.isEmpty(mBankItemBean.getBankCardId())) {
                    getBankCardDetail();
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
                if (unbindCardPopwindow == null) {
                    unbindCardPopwindow = new UnbindCardPopwindow(this);
                    if (mData != null) {
                        // Example message: "确定解绑银行卡：\n" + cardNo + "？", with the number on its own
                        // line.
                        unbindCardPopwindow.setContentText("确定解绑银行卡：\n".concat(mData.getCardNo()).concat("？"));
                    } else {
                        unbindCardPopwindow.setContentText("确定解绑银行卡？");
                    }
                    unbindCardPopwindow.setOnButtonListener(new UnbindCardPopwindow.ButtonListener() {
                        @Override
                        public void onSure() {

                            unBankCard();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                // Runs on every tap, reshowing the cached popup.
                unbindCardPopwindow.showPopInScreenMiddle();
                break;
        }
    }

    public void unBankCard() {
        LogUtil.d(tag, "银行账号信息---->");
        Map<String, Object> params = new HashMap<>();
        // The request carries only the card id under the key "bankCardId".
        params.put("bankCardId", mBankItemBean.getBankCardId());
        mDataManager
                .accountBankUnbind(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, true) {

                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag, "解绑银行账号成功");
                        toast("解绑成功");
                        // RESULT_OK tells the starting activity that the card was removed, and
                        // finish closes this screen, which no longer has a card to show.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "解绑银行账号失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        // On failure the screen stays open with its current data, so the user can
                        // retry from the popup.
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    public void getBankCardDetail() {
        LogUtil.d(tag, "银行账号信息---->");
        mDataManager
                .accountBankCard(mBankItemBean.getBankCardId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AccountBankDetailBean>(this, true) {

                    @Override
                    protected void onSuccees(AccountBankDetailBean data) throws Exception {
                        LogUtil.d(tag, "获取银行账号信息成功");
                        // The result is stored even when null; the labels are filled only for a
                        // non-null result.
                        mData = data;
                        if (mData != null) {
                            tv_name.setText(mData.getName());
                            tv_bank_name.setText(mData.getBankName());
                            tv_bank_num.setText(mData.getCardNo());
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取银行账号信息失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }
}
