/*
 * Hosts four main screens as fragments in a non-swipeable ViewPager that only the four bottom tab
 * views can switch. The indices 0–3 are shared by fragmentList, tabList and the TAB_ constants, so
 * each constant picks both a fragment and its tab view. updateCurrentTab is the single switch
 * point: it calls the fragments' tab hooks, updates the tab highlight, moves the pager and records
 * mCurrentTab, which onPause, onResume and saved state also read. Activity results go to one
 * fragment chosen by request code range, and at start the stored user's details are refetched and
 * passed to the mine fragment.
 */
package com.cyrerel.represent.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.ActivityQueue;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.model.LoginUserBean;
import com.cyrerel.represent.ui.adapter.MyPatientAdapter;
import com.cyrerel.represent.ui.daili.DailiFragment;
import com.cyrerel.represent.ui.doctor.DoctorFragment;
import com.cyrerel.represent.ui.mine.MineFragment;
import com.cyrerel.represent.ui.work.WorkFragment;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab indices. They must match the order in which fragments are added to fragmentList and tab
     * views to tabList in initTab.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_DOCTOR = 1;
    private static final int TAB_DAILI = 2;
    private static final int TAB_MINE = 3;
    private NoScrollViewPager viewPager;
    private ArrayList<View> tabList;
    /**
     * Time in ms of the last back press that showed the exit hint; 0 means there has been none
     * yet.
     */
    private long exitTime = 0;
    /**
     * Starts at -1 so that the first updateCurrentTab(TAB_HOME) call is not skipped by its
     * same-tab check.
     */
    private int mCurrentTab = -1;
    /**
     * Red point views for the four tabs, in tab order.
     */
    private ArrayList<View> redPointList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();


    @Override
    protected int getMainViewResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.changeStatusBarTextColor(this, true);
        //fragment 默认添加fragment的方式
        viewPager = findViewById(R.id.fgt_container);

        //禁止viewpager左右滑动
        viewPager.setNoScroll(true);
        // With four pages, a limit of 3 keeps every page besides the current one alive, so
        // switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(3);
        // Fragments are added in TAB_HOME, TAB_DOCTOR, TAB_DAILI, TAB_MINE order. The casts to
        // fragment types elsewhere in this class rely on that order.
        fragmentList.add(new WorkFragment());
        fragmentList.add(new DoctorFragment());
        fragmentList.add(new DailiFragment());
        fragmentList.add(new MineFragment());
        //初始化适配器
        MyPatientAdapter patientAdapter = new MyPatientAdapter(getSupportFragmentManager(), fragmentList, null);
        viewPager.setAdapter(patientAdapter);

        //初始化红点ImageView集合
        redPointList.add(findViewById(R.id.iv_red_point1));
        redPointList.add(findViewById(R.id.iv_red_point2));
        redPointList.add(findViewById(R.id.iv_red_point3));
        redPointList.add(findViewById(R.id.iv_red_point4));

        // initTab must run before updateCurrentTab, because initTabBottomByPos iterates tabList.
        initTab();

        // Leftover tagged fragments are removed before the first tab is selected, so only the
        // instances in fragmentList remain in use.
        getFragmentFromMemoryByTag();

        // Selecting the home tab here starts the home fragment's tab hook and highlights the first
        // tab.
        updateCurrentTab(TAB_HOME);

        //升级
        checkUpdate("更新异常中断，请重试！");
    }


    //初始化底部tab点击监听
    private void initTab() {
        tabList = new ArrayList<>(4);
        tabList.add(findViewById(R.id.v_tab1));
        tabList.add(findViewById(R.id.v_tab2));
        tabList.add(findViewById(R.id.v_tab3));
        tabList.add(findViewById(R.id.v_tab4));
        // All four tabs share this activity's onClick, which tells them apart by view id.
        for (int i = 0; i < tabList.size(); i++) {
            View view = tabList.get(i);
            view.setOnClickListener(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.e(tag, "MainActivity====onSaveInstanceState()===>>>>");
        if (outState != null) {
            // Removing this key stops the support fragment manager from restoring saved fragments
            // when the activity is recreated. initView then builds fresh ones, and only the tab
            // index is carried over.
            outState.remove("android:support:fragments");
            outState.putInt("currentTab", mCurrentTab);
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.e(tag, "MainActivity====onRestoreInstanceState()===>>>>");
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is missing, which maps to the home tab.
            int position = savedInstanceState.getInt("currentTab");
            LogUtil.i(tag, "mCurrentTab===>" + position);
            // Only mCurrentTab and the tab highlight are restored here. Because mCurrentTab now
            // equals position, a later updateCurrentTab call with the same index returns early.
            if (position >= 0) {
                mCurrentTab = position;
                initTabBottomByPos(position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs 1 and 4 pass false to changeStatusBarTextColor and tabs 2 and 3 pass true, before
        // the tab is switched.
        switch (v.getId()) {
            case R.id.v_tab1:
                StatusBarUtil.changeStatusBarTextColor(this, false);
                updateCurrentTab(TAB_HOME);
                break;
            case R.id.v_tab2:
                StatusBarUtil.changeStatusBarTextColor(this, true);
                updateCurrentTab(TAB_DOCTOR);
                break;
            case R.id.v_tab3:
                StatusBarUtil.changeStatusBarTextColor(this, true);
                updateCurrentTab(TAB_DAILI);
                break;
            case R.id.v_tab4:
                StatusBarUtil.changeStatusBarTextColor(this, false);
                updateCurrentTab(TAB_MINE);
                break;
        }
    }

    @Override
    public void initData() {
        //经纪人详细
        getJinjirenData();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only the home fragment's select/unselect hooks follow the activity lifecycle, and only
        // while it is the current tab.
        if (mCurrentTab == TAB_HOME) {
            Fragment homeFragment = fragmentList.get(TAB_HOME);
            WorkFragment workFragment = (WorkFragment) homeFragment;
            if (homeFragment != null) {
                workFragment.onTabUnSelect();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCurrentTab == TAB_HOME) {
            Fragment homeFragment = fragmentList.get(TAB_HOME);
            WorkFragment workFragment = (WorkFragment) homeFragment;
            if (homeFragment != null) {
                workFragment.onTabSelect();
            }
        }

    }

    /**
     * 通过下标的形式来选择菜单
     *
     * @param position
     */
    @SuppressLint("NewApi")
    public void updateCurrentTab(int position) {

        // Clicking the tab that is already active does nothing, so the fragment hooks are not
        // called twice.
        if (mCurrentTab == position) {
            return;
        }
        // The chosen fragment gets onTabSelect. For any tab other than home, the home fragment
        // also gets onTabUnSelect, so home is the only fragment that receives unselect calls. A
        // position outside 0–3 calls no hook at all.
        if (position == TAB_HOME) {
            Fragment homeFragment = fragmentList.get(position);
            WorkFragment workFragment = (WorkFragment) homeFragment;
            if (homeFragment != null) {
                workFragment.onTabSelect();
            }
        } else if (position == TAB_DOCTOR) {
            Fragment selectedFragment = fragmentList.get(position);
            if (selectedFragment != null) {
                DoctorFragment doctorFragment = (DoctorFragment) selectedFragment;
                doctorFragment.onTabSelect();
            }
            Fragment homeFragment = fragmentList.get(TAB_HOME);
            WorkFragment workFragment = (WorkFragment) homeFragment;
            if (homeFragment != null) {
                workFragment.onTabUnSelect();
            }
        } else if (position == TAB_DAILI) {
            Fragment selectedFragment = fragmentList.get(position);
            if (selectedFragment != null) {
                DailiFragment dailiFragment = (DailiFragment) selectedFragment;
                dailiFragment.onTabSelect();
            }
            Fragment homeFragment = fragmentList.get(TAB_HOME);
            WorkFragment workFragment = (WorkFragment) homeFragment;
            if (homeFragment != null) {
                workFragment.onTabUnSelect();
            }
        } else if (position == TAB_MINE) {
            Fragment selectedFragment = fragmentList.get(position);
            if (selectedFragment != null) {
                MineFragment mineFragment = (MineFragment) selectedFragment;
                mineFragment.onTabSelect();
            }
            Fragment homeFragment = fragmentList.get(TAB_HOME);
            WorkFragment workFragment = (WorkFragment) homeFragment;
            if (homeFragment != null) {
                workFragment.onTabUnSelect();
            }
        }
        //处理底部tab选中状态
        initTabBottomByPos(position);

        // The second argument, false, jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        mCurrentTab = position;
    }


    /**
     * 根据位置选择底部tab的状态
     *
     * @param position
     */
    private void initTabBottomByPos(int position) {
        // Only the view at position is marked selected; a position outside 0–3 leaves every tab
        // unselected.
        for (int i = 0; i < tabList.size(); i++) {
            View view = tabList.get(i);
            view.setSelected((i == position));
        }
    }


    /**
     * 移除内存中残留的fragment
     */
    private void getFragmentFromMemoryByTag() {
        // Tags are the fragments' class names. Any fragment the manager still holds under one of
        // them is removed.
        String[] tags = new String[]{
                WorkFragment.class.getName(),
                DoctorFragment.class.getName(),
                DailiFragment.class.getName(),
                MineFragment.class.getName()
        };

        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < tags.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tags[i]);
            if (fragment != null) {
                deleteFragment(fragment, fragmentManager);
            }
        }
    }


    private void deleteFragment(Fragment fragment, FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        // commitNow performs the removal synchronously, so it is finished when this method returns
        // instead of being queued.
        transaction.commitNow();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Press back twice to exit. A first press at t=10000 shows the hint and stores 10000.
            // A second press at 11500 gives 1500 ≤ 2000 and exits, while one at 12500 gives 2500
            // and only shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toast("再按一次退出良医经纪人");   //用toast提示，按钮过2秒不按即失效
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                ActivityQueue.getInstance().clearAll();
            }
            // Returning true consumes the back press in both branches, so the default back
            // handling never runs for it.
            return true;

        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(tag, "onActivityResult()====>requestCode======>" + requestCode + "resultCode====>" + resultCode);
        // Request codes map to fragments by range: 1001–2000 home, 2001–3000 doctor, 3001–4000
        // daili, 4001–5000 mine. For example, 3500 goes to DailiFragment. Codes of 1000 or less,
        // or above 5000, are not forwarded.
        if (requestCode <= 5000) {
            if (requestCode > 4000) {
                MineFragment mineFragment = (MineFragment) fragmentList.get(TAB_MINE);
                mineFragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode > 3000) {
                DailiFragment dailiFragment = (DailiFragment) fragmentList.get(TAB_DAILI);
                dailiFragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode > 2000) {
                DoctorFragment doctorFragment = (DoctorFragment) fragmentList.get(TAB_DOCTOR);
                doctorFragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode > 1000) {
                WorkFragment workFragment = (WorkFragment) fragmentList.get(TAB_HOME);
                workFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    //经纪人详细信息
    public void getJinjirenData() {
        LogUtil.d(tag, "获取经纪人详情信息---->");
        // The request is skipped when the stored representId is null or empty, since
        // TextUtils.isEmpty covers both.
        LoginUserBean userBean = UserCenterUtils.getInstance().getUserData();
        if (!TextUtils.isEmpty(userBean.getRepresentId())) {
            Map<String, Object> params = new HashMap<>();
            params.put("representId", userBean.getRepresentId());
            // The request runs on an io thread and its result is delivered on the main thread, so
            // the callbacks can touch views and fragments.
            mDataManager.myInfo(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<LoginUserBean>(this, true) {
                        @Override
                        protected void onSuccees(LoginUserBean data) throws Exception {
                            // The fresh user data replaces the stored copy before the mine
                            // fragment rebinds, so the fragment reads the new values.
                            UserCenterUtils.getInstance().setUserData(data);
                            LogUtil.d(MainActivity.this.tag, "获取经纪人详情信息成功");
                            Fragment fragment = fragmentList.get(TAB_MINE);
                            if (fragment != null)
                                ((MineFragment) fragment).bindUserInfo(false);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtil.d(MainActivity.this.tag, "获取经纪人详情信息失败");
                            LogUtil.e(MainActivity.this.tag, e.getLocalizedMessage());
                            // On failure, the error message is both logged and shown to the user
                            // as a toast.
                            MainActivity.this.toast(e.getLocalizedMessage());
                        }
                    });
        }
    }


}
