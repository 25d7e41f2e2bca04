/*
 * Lets the user withdraw wallet income to a bank card. On start it fetches account details, first
 * with an empty card id, and stores the balance, fee, fee type and minimum amount in fields that
 * the amount field's text watcher and the submit checks read. Each edit of the amount recomputes
 * the net figure, as a percentage fee when feeType is "1" and as a flat fee otherwise. Picking a
 * card goes through a result-returning screen with request code 105, which refetches the details
 * for that card. Submit checks the card, balance, amount, upper bound and minimum, then posts the
 * amounts and card id and closes on success.
 */
package com.cyrerel.represent.ui.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.pop.UnbindCardPopwindow;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankItemBean;
import com.cyrerel.represent.ui.mine.wallet.modle.WalletDetailForTixianRespond;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.TextWatchAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_bank_card;
    private EditText tv_money;
    private TextView tv_money_for_shiji;
    private TextView tv_money_for_keti;
    private TextView bt_submit;
    private TextView tv_remark;
    private WalletDetailForTixianRespond mData;
    /**
     * Gives every shown net amount exactly two decimals, so 99.2 is shown as "99.20".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private UnbindCardPopwindow tishiDialog;
    /**
     * Withdrawable balance parsed from the server's dividends string; it falls to 0 when that
     * string fails to parse, and amountIsEmpty then reports no income.
     */
    private double mMoney;
    /**
     * Read as a fraction of the amount when feeType is "1", otherwise as a flat sum taken off each
     * withdrawal.
     */
    private double fee;
    private String feeType = "1";
    /**
     * Stays empty until the server or the card picker supplies an id; while empty, submit is
     * refused and a card click opens the account list instead of the picker.
     */
    private String mBankCardId = "";
    /**
     * Minimum withdrawal amount; a value of 0 or less turns the minimum check off.
     */
    private double lowFee;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initView() {
        setTitleText("提现", true);
        tv_bank_card = (TextView) findViewById(R.id.tv_bank_card);
        tv_money = (EditText) findViewById(R.id.tv_money);
        tv_money_for_shiji = (TextView) findViewById(R.id.tv_money_for_shiji);
        tv_money_for_keti = (TextView) findViewById(R.id.tv_money_for_keti);
        bt_submit = (TextView) findViewById(R.id.bt_submit);
        tv_remark = (TextView) findViewById(R.id.tv_remark);

        findViewById(R.id.ll_bank_card).setOnClickListener(this);
        findViewById(R.id.tv_all_ti).setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        tv_money.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field resets the net amount and disables submit.
                if (s.length() == 0) {
                    tv_money_for_shiji.setText("0.00");
                    bt_submit.setEnabled(false);
                } else {
                    try {
                        // Text that doesn't parse as a number, such as "." alone, lands in the
                        // catch, which shows zero and disables submit.
                        double tixian = Double.parseDouble(s + "");
                        if (feeType.equals("1")) {
                            // Percentage mode: net is amount × (1 − fee); an amount of 200 with
                            // fee 0.01 shows "198.00".
                            tv_money_for_shiji.setText(df.format(tixian - fee * tixian));
                        } else {
                            // Flat mode clamps at zero: an amount of 5 with fee 2 shows "3.00", an
                            // amount of 1 with fee 2 shows "0.00".
                            if (tixian - fee > 0) {
                                tv_money_for_shiji.setText(df.format(tixian - fee));
                            } else {
                                tv_money_for_shiji.setText("0.00");
                            }
                        }
                        bt_submit.setEnabled(true);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                        tv_money_for_shiji.setText("0.00");
                        bt_submit.setEnabled(false);
                    }
                }

            }
        });
    }

    @Override
    public void initData() {
        // The empty id asks the server for its default account; the id it returns is kept on
        // success.
        getWalletDetailData(mBankCardId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bank_card:
                // The picker opens for a result only once details are loaded and a card id is
                // known; otherwise the account list opens with no result expected.
                if (mData != null && !TextUtils.isEmpty(mBankCardId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bankCardId", mBankCardId);
                    CommonTools.getInstance().startActivityForResult(this, ChoiceBankcardActivity.class, bundle, 105);
                } else {
                    CommonTools.getInstance().startActivity(this, AccountListActivity.class, null);
                }
                break;
            case R.id.tv_all_ti:
                boolean b = amountIsEmpty();
                if (!b) {
                    // Setting the text fires the watcher, so the net amount follows;
                    // String.valueOf gives forms like "150.0", and the cursor moves to the end.
                    tv_money.setText(String.valueOf(mMoney));
                    tv_money.setSelection(String.valueOf(mMoney).length());
                }
                break;
            case R.id.bt_submit:
                if (TextUtils.isEmpty(mBankCardId)) {
                    LogUtil.d(tag, "请选择银行卡");
                    toast("请选择银行卡！");
                    return;
                }
                if (amountIsEmpty()) {
                    LogUtil.d(tag, "医生无收入！");
                    return;
                }
                String money = tv_money.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    toast("请输入提现金额！");
                    return;
                }
                // A parse failure leaves temp at 0, so bad input is reported as a zero amount.
                double temp = 0;
                try {
                    temp = Double.parseDouble(money);
                } catch (Exception e) {
                }

                if (temp <= 0) {
                    toast("提现金额不能为0");
                    return;
                }
                if (!amountIsEmpty()) {
                    try {
                        // Compares the parsed input against the balance at double precision.
                        if (temp > mMoney) {
                            toast("提现金额超过可提现金额！");
                            return;
                        }
                    } catch (Exception e) {
                        LogUtil.d(tag, "money格式化错误");
                        toast("提现金额输入有误");
                        return;
                    }
                    try {
                        // With a minimum of 10 and an amount of 5, a popup states the minimum and
                        // the request is not sent.
                        if (lowFee > 0 && temp < lowFee) {
                            // The popup is built once and reused; each blocked attempt only
                            // updates its text.
                            if (tishiDialog == null) {
                                tishiDialog = new UnbindCardPopwindow(this);
                                tishiDialog.showOneBtn("知道了");
                            }
                            tishiDialog.setContentText("提现金额不能少于".concat(String.valueOf(lowFee)).concat("元"));
                            tishiDialog.showPopInScreenMiddle();
                            return;
                        }
                    } catch (Exception e) {
                    }
                    submitTixian();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the card picker's successful result is handled; a cancelled pick leaves the current
        // card unchanged.
        if (resultCode == RESULT_OK && requestCode == 105) {
            LogUtil.e(tag, "onActivityResult()====>requestCode======>105");
            try {
                // A null intent throws here and is caught below, leaving the current card
                // unchanged.
                Serializable itemBean = data.getSerializableExtra("bankCard");
                if (itemBean != null) {
                    AccountBankItemBean mBankItemBean = (AccountBankItemBean) itemBean;
                    if (!TextUtils.isEmpty(mBankItemBean.getBankCardId())) {
                        mBankCardId = mBankItemBean.getBankCardId();
                        tv_bank_card.setText(mBankItemBean.getBankName().concat("(").concat(mBankItemBean.getCardTailNumber()).concat(")"));
                        // Fetches again because the balance, fee and minimum come back per card
                        // id.
                        getWalletDetailData(mBankCardId);
                        LogUtil.e(tag, "onActivityResult()====>" + mBankItemBean.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取账户信息
     */
    public void getWalletDetailData(final String bankCardId) {
        LogUtil.d(tag, "获取账户信息---->");
        mDataManager.myDividendsAccount(bankCardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WalletDetailForTixianRespond>(this, true) {
                    @Override
                    protected void onSuccees(WalletDetailForTixianRespond data) throws Exception {
                        LogUtil.d(tag, "获取获取账户信息成功");
                        // Stored even when null, which makes a later card click open the account
                        // list rather than the picker.
                        mData = data;
                        if (data != null) {
                            String split4 = "";
                            if (!TextUtils.isEmpty(data.getBankNo())) {
                                // Shows only the last four digits, so a number ending in 1234
                                // appears as "(1234)"; numbers of four digits or fewer appear
                                // whole.
                                int length = data.getBankNo().length();
                                if (length > 4)
                                    split4 = data.getBankNo().substring(length - 4, length);
                                else
                                    split4 = data.getBankNo();
                            } else {
                                split4 = "";
                            }
                            tv_bank_card.setText(data.getBankName().concat("(").concat(split4).concat(")"));

                            try {
                                mMoney = Double.parseDouble(data.getDividends());
                            } catch (Exception e) {
                                e.printStackTrace();
                                mMoney = 0;
                            }
                            // The raw server string is shown, while checks use the parsed mMoney.
                            tv_money_for_keti.setText(data.getDividends());
                            if (TextUtils.isEmpty(data.getTips())) {
                                tv_remark.setText("温馨提示：提现手续费 " + "0.80" + "/次，预计1-3个工作日内到账");
                            } else {
                                tv_remark.setText("温馨提示：".concat(data.getTips()));
                            }

                            // Replaces the local default, so the watcher's mode follows the server
                            // from now on.
                            feeType = data.getFeeType();
                            try {
                                fee = Double.parseDouble(data.getFee());
                            } catch (Exception e) {
                                e.printStackTrace();
                                fee = 0;
                            }
                            try {
                                lowFee = Double.parseDouble(data.getLowFee());
                            } catch (Exception e) {
                                e.printStackTrace();
                                lowFee = 0;
                            }
                            // Re-runs the text watcher so the net amount uses the new fee.
                            String typed = tv_money.getText().toString();
                            // Setting the same text fires the watcher so the net amount uses the
                            // new fee; the cursor is put back at the end.
                            tv_money.setText(typed);
                            tv_money.setSelection(typed.length());
                            // The server's card id replaces the current one, so later submits and
                            // card clicks use it.
                            mBankCardId = data.getBankCardId();
                        } else
                            toast("账户信息获取失败！");
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取获取账户信息失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * 提现
     */
    public void submitTixian() {
        LogUtil.d(tag, "提现---->");
        Map<String, Object> params = new HashMap<>();
        // This local holds the typed gross amount and is sent under the key "fee"; it shadows the
        // fee field inside this method.
        String fee = tv_money.getText().toString();
        params.put("fee", fee);
        // The net amount is read back from its label, so it is the watcher's last figure in
        // two-decimal form.
        String realFee = tv_money_for_shiji.getText().toString();
        params.put("realFee", realFee);
        params.put("bankCardId", mBankCardId);
        mDataManager.myDividends(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, true) {
                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag, "提现成功");
                        toast("提现申请成功！");
                        // Reports success to the calling screen before this one closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "提现失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Returns true and shows its own toast when the balance is 0 or less; callers return without a
     * message of their own.
     */
    private boolean amountIsEmpty() {
        if (mMoney <= 0) {
            toast("您还没有可供提现的收入！");
            return true;
        }
        return false;
    }


}
