/*
 * Personal-center tab screen that shows the logged-in user's photo, name and phone taken from
 * UserCenterUtils, and routes taps on its menu rows to other activities or popups. initView finds
 * the views and hooks every clickable row to onClick. initData then loads mUserData and calls
 * bindUserInfo, which needs both those views and a non-null mUserData. Screens opened with request
 * codes 4086 and 4087 report back through onActivityResult. The refresh row and both of those
 * results ask the host MainActivity to reload through getJinjirenData.
 */
package com.cyrerel.represent.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.base.BaseFragment;
import com.cyrerel.represent.listener.OnTabSelectListener;
import com.cyrerel.represent.model.LoginUserBean;
import com.cyrerel.represent.pop.LogoutPopwindow;
import com.cyrerel.represent.pop.PhoneServerPopwindow;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.mine.data.ShimingActivity;
import com.cyrerel.represent.ui.mine.data.UserDataActivity;
import com.cyrerel.represent.ui.mine.order.OrderActivity;
import com.cyrerel.represent.ui.mine.setting.SettingActivity;
import com.cyrerel.represent.ui.mine.tuisong.TuisongActivity;
import com.cyrerel.represent.ui.mine.wallet.WalletActivity;
import com.cyrerel.represent.ui.mine.zhuanqu.SpecialAreaSettingActivity;
import com.cyrerel.represent.ui.work.punch.PunchInRecordActivity;
import com.cyrerel.represent.ui.work.sign.SignContractListActivity;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;

/**
 * Description: 个人中心
 */
public class MineFragment extends BaseFragment implements OnTabSelectListener, View.OnClickListener {

    private ImageView iv_head;

    /**
     * Built once in initView and reused, so each customer-service tap only shows the existing
     * popup.
     */
    private PhoneServerPopwindow phoneServerPopwindow;

    /**
     * Last user data read from UserCenterUtils; bindUserInfo reads its photo before replacing it
     * so it can tell whether the photo changed.
     */
    private LoginUserBean mUserData;

    private TextView tv_name, tv_phone;


    @Override
    protected void recycle() {
        super.recycle();
    }

    @Override
    protected int getMainViewResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // These three views are written by bindUserInfo, so they must be found before initData
        // binds any data.
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        iv_head.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        findViewById(R.id.iv_pencil).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);

        findViewById(R.id.iv_wallet).setOnClickListener(this);
        findViewById(R.id.tv_wallet).setOnClickListener(this);

        findViewById(R.id.iv_order).setOnClickListener(this);
        findViewById(R.id.tv_order).setOnClickListener(this);

        findViewById(R.id.iv_punch_history).setOnClickListener(this);
        findViewById(R.id.tv_punch_history).setOnClickListener(this);

        findViewById(R.id.iv_sign_contract).setOnClickListener(this);
        findViewById(R.id.tv_sign_contract).setOnClickListener(this);

        findViewById(R.id.ll_tuisong).setOnClickListener(this);

        findViewById(R.id.ll_zhuanqusetting).setOnClickListener(this);

        findViewById(R.id.ll_kefu).setOnClickListener(this);

        findViewById(R.id.ll_refresh).setOnClickListener(this);

        findViewById(R.id.tv_login_out).setOnClickListener(this);

        phoneServerPopwindow = new PhoneServerPopwindow(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Must be set before bindUserInfo, which dereferences mUserData to read the old photo
        // before it fetches the new data.
        mUserData = UserCenterUtils.getInstance().getUserData();
        bindUserInfo(true);

    }

    /**
     * Captures the previous photo, re-reads the user data, then decides whether to reload the
     * avatar before writing name and phone. Example: old "a.png", new "b.png", flag false leads to
     * a forced load of "b.png"; old and new both "a.png" with flag false loads nothing. A null
     * previous photo skips the image in both branches.
     */
    public void bindUserInfo(boolean isNeedReloadPhoto) {
        LogUtil.d(tag, "bindDoctorInfo()====>>>");
        String doctorImg = mUserData.getPhoto();
        mUserData = UserCenterUtils.getInstance().getUserData();
        String userName = mUserData.getRepresentName();
        String phonenum = mUserData.getPhone();
        // A changed photo is reloaded whatever the caller's flag says.
        if (!mUserData.getPhoto().equals(doctorImg)) {
            if (doctorImg != null) {
                setDoctorImg(mUserData.getPhoto(), true, mUserData.getGender());
            }
        } else {
            // An unchanged photo is reloaded only when the caller asks for it, as initData does by
            // passing true.
            if (doctorImg != null) {
                setDoctorImg(mUserData.getPhoto(), isNeedReloadPhoto, mUserData.getGender());
            }
        }
        tv_name.setText(userName);
        tv_phone.setText(phonenum);

    }

    /**
     * Does nothing unless the flag is true; otherwise it loads the URL as a circle with
     * default_head as placeholder and the given background color.
     */
    public void setDoctorImg(String doctorImg, boolean isNeedReloadPhoto, String sex) {
        LogUtil.d("setDoctorImg", "isNeedReloadPhoto : " + isNeedReloadPhoto);
        LogUtil.d("setDoctorImg", "photoUrl : " + doctorImg);
        if (isNeedReloadPhoto) {
            ImageLoaderManager.getInstance().loadCircleForColor(getActivity(), doctorImg, iv_head,
                    R.drawable.default_head, "#F1F6FF");
        }
    }

    @Override
    public void onTabSelect() {
        LogUtil.e(tag, "onTabSelect()=========>>>>>>>>>>>");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
            case R.id.iv_pencil:
            case R.id.tv_name:
            case R.id.tv_phone:
                // Request code 4086 is the one onActivityResult handles to reload user data after
                // the profile screen returns.
                CommonTools.getInstance().startActivityForResult(getActivity(), UserDataActivity.class, null, 4086);

                break;
            case R.id.iv_setting:
                CommonTools.getInstance().startActivity(getActivity(), SettingActivity.class, null);

                break;

            case R.id.iv_wallet:
            case R.id.tv_wallet:

                try {
                    String accountNumStr = mUserData.getAccountNum();
                    // A null or empty account number counts as 0. Text that is not a number throws
                    // NumberFormatException, which the catch below swallows, so nothing opens.
                    // Example: "3" opens the wallet, while "" becomes 0 and opens the verification
                    // screen with request code 4087.
                    int accountNum = Integer.parseInt(TextUtils.isEmpty(accountNumStr) ? "0" : accountNumStr);
                    if (accountNum > 0) {
                        CommonTools.getInstance().startActivity(getActivity(), WalletActivity.class, null);
                    } else {
                        CommonTools.getInstance().startActivityForResult(getActivity(), ShimingActivity.class, null, 4087);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_order:
            case R.id.tv_order:
                CommonTools.getInstance().startActivity(getActivity(), OrderActivity.class, null);

                break;

            case R.id.iv_sign_contract:
            case R.id.tv_sign_contract:

                Bundle bundle = new Bundle();
                // The contract list receives this flag under the key "isSignEd".
                bundle.putBoolean("isSignEd", true);
                CommonTools.getInstance().startActivity(getActivity(), SignContractListActivity.class, bundle);

                break;

            case R.id.iv_punch_history:
            case R.id.tv_punch_history:
                // Request code 1087 has no case in onActivityResult, so its result triggers no
                // reload here.
                CommonTools.getInstance().startActivityForResult(getActivity(), PunchInRecordActivity.class, null, 1087);
                break;

            case R.id.ll_tuisong:
                CommonTools.getInstance().startActivity(getActivity(), TuisongActivity.class, null);
                break;

            case R.id.ll_kefu:

                phoneServerPopwindow.showPopInScreenMiddle();
                break;

            case R.id.ll_zhuanqusetting:
                CommonTools.getInstance().startActivity(getActivity(), SpecialAreaSettingActivity.class, null);

                break;
            case R.id.ll_refresh:
                try {
                    // The cast throws if the host is not a MainActivity, and a detached fragment
                    // gives null here; either exception is caught, so the tap then does nothing.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.getJinjirenData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_login_out:
                // A new logout popup is built for each tap instead of being kept in a field.
                LogoutPopwindow sureBackPopwindow = new LogoutPopwindow(getActivity(), true);
                sureBackPopwindow.showPopInScreenMiddle();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the data as is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // No break, so 4086 falls through into the 4087 branch and both codes trigger the
                // same reload.
                case 4086:
                    //更新用户信息
                case 4087:
                    //更新用户信息，更新钱包

                    LogUtil.e(tag, "onActivityResult()====>requestCode======>" + requestCode);
                    try {
                        // Same guarded cast as the refresh row: a host that is not a MainActivity,
                        // or none, only prints the stack trace.
                        MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.getJinjirenData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

    }
}
