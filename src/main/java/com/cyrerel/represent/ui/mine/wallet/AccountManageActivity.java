/*
 * Shows the bank cards bound to one receiving account in five fixed slots and lets the user turn
 * that account into a split account. The account arrives as the "ItemBean" intent extra, and
 * initData loads its cards through getAccountDetail, whose success callback stores mData and calls
 * showAccounts to fill the slots and set the switch. Tapping a slot or the add row opens a child
 * screen for a result (105 for card detail, 106 for adding a card); a returning RESULT_OK reloads
 * the list and sets this screen's own result to RESULT_OK. Checking the switch opens a confirm
 * popup whose sure button calls setAccountType, while cancelling or a server failure flips the
 * switch back.
 */
package com.cyrerel.represent.ui.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.pop.UnbindCardPopwindow;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankItemBean;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankListBean;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountListItemBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManageActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Stays null until initData reads the extra; getAccountDetail and setAccountType both read its
     * id, so they need it set first.
     */
    private AccountListItemBean mItemBean = null;
    private AccountBankListBean mData;
    /**
     * Card list from the last successful load, null before it; the slot cases in onClick index
     * straight into it.
     */
    private List<AccountBankItemBean> mDataBankList;
    /**
     * Built on the first check of the switch and reused for every later one.
     */
    private UnbindCardPopwindow setAccountTypePopwindow;
    /**
     * Mirrors the switch; the popup callbacks read this field rather than the listener argument,
     * because cancel and failure flip it back.
     */
    boolean mIsCheck;
    SwitchButton switch_btn;
    /**
     * ll_cards, tv_names, tv_cards and lines are parallel lists: index i of each belongs to card
     * slot i, for i from 0 to 4.
     */
    private List<View> ll_cards;
    private List<TextView> tv_names;
    private List<TextView> tv_cards;
    private List<View> lines;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, AccountManageActivity.this, R.color.white);
        return R.layout.activity_account_manage;
    }

    @Override
    protected void initView() {
        setTitleText("账户管理", true);
        ll_cards = new ArrayList<>(5);
        ll_cards.add(findViewById(R.id.ll_card1));
        ll_cards.add(findViewById(R.id.ll_card2));
        ll_cards.add(findViewById(R.id.ll_card3));
        ll_cards.add(findViewById(R.id.ll_card4));
        ll_cards.add(findViewById(R.id.ll_card5));
        // All five slots share onClick, which tells them apart by view id.
        for (int i = 0; i < 5; i++) {
            ll_cards.get(i).setOnClickListener(this);
        }
        tv_names = new ArrayList<>(5);
        tv_names.add(findViewById(R.id.tv_name1));
        tv_names.add(findViewById(R.id.tv_name2));
        tv_names.add(findViewById(R.id.tv_name3));
        tv_names.add(findViewById(R.id.tv_name4));
        tv_names.add(findViewById(R.id.tv_name5));
        tv_cards = new ArrayList<>(5);
        tv_cards.add(findViewById(R.id.tv_card1));
        tv_cards.add(findViewById(R.id.tv_card2));
        tv_cards.add(findViewById(R.id.tv_card3));
        tv_cards.add(findViewById(R.id.tv_card4));
        tv_cards.add(findViewById(R.id.tv_card5));
        lines = new ArrayList<>(5);
        lines.add(findViewById(R.id.line1));
        lines.add(findViewById(R.id.line2));
        lines.add(findViewById(R.id.line3));
        lines.add(findViewById(R.id.line4));
        lines.add(findViewById(R.id.line5));
        switch_btn = (SwitchButton) findViewById(R.id.switch_btn);
        findViewById(R.id.ll_add_bank_card).setOnClickListener(this);
        switch_btn.setOnCheckedChangeListener((view, isChecked) -> {
            mIsCheck = isChecked;
            // Only checking the switch opens the popup; unchecking does nothing here, and
            // showAccounts and a successful save both disable the switch once the type is "2".
            if (mIsCheck) {
                if (setAccountTypePopwindow == null) {
                    setAccountTypePopwindow = new UnbindCardPopwindow(AccountManageActivity.this);
                    setAccountTypePopwindow.setOnButtonListener(new UnbindCardPopwindow.ButtonListener() {
                        @Override
                        public void onSure() {
                            // The popup is shown only after a check, so mIsCheck is normally true
                            // here and "2" is sent.
                            setAccountType(mIsCheck ? "2" : "1");
                        }

                        @Override
                        public void onCancel() {
                            // Cancel undoes the check, keeping the field and the switch in step
                            // without saving anything.
                            mIsCheck = !mIsCheck;
                            switch_btn.setChecked(mIsCheck, false);
                        }
                    });
                    setAccountTypePopwindow.setOutsideDismiss(false);
                }
                // This block runs only when isChecked is true, so the first text is the one shown.
                setAccountTypePopwindow.setContentText(isChecked ? "确认设置此账户为分账账户吗？" : "确认取消此账户的分账账户设置吗");
                setAccountTypePopwindow.showPopInScreenMiddle();
            }
        });
    }

    @Override
    public void initData() {
        try {
            // With no extra, mItemBean stays null and nothing is loaded; a wrong type fails the
            // cast and lands in the catch.
            Serializable object = getIntent().getSerializableExtra("ItemBean");
            if (object != null) {
                mItemBean = (AccountListItemBean) object;
                // An empty account id skips loading, so the slots keep whatever visibility the
                // layout gives them.
                if (!TextUtils.isEmpty(mItemBean.getReceiveAccountId())) getAccountDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAccounts() {
        String accountType = mData.getAccountType();
        // 收款账户类型：1-普通账户、2-分账账户
        mIsCheck = accountType.equals("2");
        // Type "2" shows the switch checked and locked; any other value shows it unchecked and
        // usable.
        switch_btn.setChecked(accountType.equals("2"), false);
        switch_btn.setEnabled(!accountType.equals("2"));
        mDataBankList = mData.getBankList();
        if (mDataBankList != null && mDataBankList.size() > 0) {
            // Slots follow list order: with 3 cards, slots 0 to 2 are filled and shown, and slots
            // 3 and 4 are hidden along with their divider lines. Cards past the fifth are not
            // shown.
            for (int i = 0; i < 5; i++) {
                if (i < mDataBankList.size()) {
                    AccountBankItemBean item = mDataBankList.get(i);
                    tv_names.get(i).setText(item.getName());
                    // Builds text such as bank name followed by the card tail number in
                    // parentheses, for example "Bank(1234)".
                    tv_cards.get(i).setText(item.getBankName().concat("(").concat(item.getCardTailNumber()).concat(")"));
                    ll_cards.get(i).setVisibility(View.VISIBLE);
                    lines.get(i).setVisibility(View.VISIBLE);
                } else {
                    ll_cards.get(i).setVisibility(View.GONE);
                    lines.get(i).setVisibility(View.GONE);
                }
            }
        } else {
            // A null or empty list hides every slot and its line.
            for (int i = 0; i < 5; i++) {
                ll_cards.get(i).setVisibility(View.GONE);
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_bank_card:
                // Adding is allowed while the list is unknown or holds fewer than five cards, the
                // number of slots on screen.
                if (mDataBankList == null || mDataBankList.size() < 5) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ItemBean", mItemBean);
                    // The account bean is passed on, and request code 106 tells onActivityResult
                    // that this result came from adding a card.
                    CommonTools.getInstance().startActivityForResult(AccountManageActivity.this, AddBankcardActivity.class, bundle, 106);
                } else {
                    toast("最多绑定5张银行卡！");
                }
                break;
            case R.id.ll_card1:
                // Slot i opens card i; a slot is visible only when the list has that index, so a
                // tap on a shown slot reaches an existing card.
                AccountBankItemBean item0 = mDataBankList.get(0);
                Bundle bundle0 = new Bundle();
                bundle0.putSerializable("card", item0);
                CommonTools.getInstance().startActivityForResult(AccountManageActivity.this, AccountDetailActivity.class, bundle0, 105);
                break;
            case R.id.ll_card2:
                AccountBankItemBean item1 = mDataBankList.get(1);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("card", item1);
                CommonTools.getInstance().startActivityForResult(AccountManageActivity.this, AccountDetailActivity.class, bundle1, 105);
                break;
            case R.id.ll_card3:
                AccountBankItemBean item2 = mDataBankList.get(2);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("card", item2);
                CommonTools.getInstance().startActivityForResult(AccountManageActivity.this, AccountDetailActivity.class, bundle2, 105);
                break;
            case R.id.ll_card4:
                AccountBankItemBean item3 = mDataBankList.get(3);
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("card", item3);
                CommonTools.getInstance().startActivityForResult(AccountManageActivity.this, AccountDetailActivity.class, bundle3, 105);
                break;
            case R.id.ll_card5:
                AccountBankItemBean item4 = mDataBankList.get(4);
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("card", item4);
                CommonTools.getInstance().startActivityForResult(AccountManageActivity.this, AccountDetailActivity.class, bundle4, 105);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing. Both request codes reload the cards and pass
        // RESULT_OK up to whoever opened this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 105) {
                LogUtil.e(tag, "onActivityResult()====>requestCode======>" + requestCode);
                getAccountDetail();
                setResult(RESULT_OK);
            } else if (requestCode == 106) {
                LogUtil.e(tag, "onActivityResult()====>requestCode======>" + requestCode);
                getAccountDetail();
                setResult(RESULT_OK);
            }
        }
    }

    /**
     * Sends the account id with type "1" (normal) or "2" (split), using the codes noted in
     * showAccounts.
     */
    public void setAccountType(String accountType) {
        LogUtil.d(tag, "分账账户设置---->");
        Map<String, Object> params = new HashMap<>();
        params.put("receiveAccountId", mItemBean.getReceiveAccountId());
        params.put("accountType", accountType);
        mDataManager.setAccountBankType(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(AccountManageActivity.this, true) {

                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag, "设置成功");
                        toast("设置成功");
                        // Marks this screen's result as changed, so the caller sees RESULT_OK even
                        // if no card screen was opened.
                        setResult(RESULT_OK);
                        // Once the account is split, the switch stays locked, as showAccounts does
                        // for type "2".
                        switch_btn.setEnabled(false);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "设置失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // On failure the switch goes back to its earlier state, as a cancel in the
                        // popup does.
                        mIsCheck = !mIsCheck;
                        switch_btn.setChecked(mIsCheck, false);
                    }
                });
    }

    /**
     * Reloads the card list for the current account; on success a null body leaves the screen
     * unchanged, and on failure only a toast appears and the old slots stay.
     */
    public void getAccountDetail() {
        LogUtil.d(tag, "账户列表---->");
        mDataManager.accountBankList(mItemBean.getReceiveAccountId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AccountBankListBean>(AccountManageActivity.this, true) {

                    @Override
                    protected void onSuccees(AccountBankListBean data) throws Exception {
                        LogUtil.d(tag, "获取账户列表成功");
                        // Replacing mData here also refreshes mDataBankList through showAccounts,
                        // which onClick and the five-card limit rely on.
                        mData = data;
                        if (mData != null) {
                            showAccounts();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取账户列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }
}
