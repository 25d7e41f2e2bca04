/*
 * Base for fragments that inflate one main layout named by the subclass and then run setup hooks
 * in lifecycle order: initView from onViewCreated, initData from onActivityCreated, and lazyInit
 * once on the first onResume while the fragment is not hidden. onAttach creates a DataManager for
 * subclasses to use. toast reuses one Toast object and drops a call that comes within 500 ms of
 * the last accepted one or while the previous toast is still counted as showing; a delayed Handler
 * message clears that flag after the toast's duration.
 */
package com.cyrerel.represent.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyrerel.represent.net.DataManager;
import com.cyrerel.represent.utils.LogUtil;

/**
 * Fragment的基类
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreate, so it is still null in onAttach.
     */
    protected String tag;
    private View mainView;
    protected DataManager mDataManager;


    /**
     * 是否已经懒加载
     */
    private boolean isLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = this.getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLoaded stops lazyInit from running again on later resumes; only onDestroy resets it.
        if (!isLoaded && !isHidden()) {
            lazyInit();
            LogUtil.d(tag, "lazyInit:!!!!!!!");
            isLoaded = true;
        }
    }

    /**
     * 由子类实现，在这里调用一些需要动态加载的方法
     */
    public void lazyInit() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclass cleanup runs after the framework's onDestroy, and the view reference is dropped
        // afterwards.
        recycle();
        mainView = null;
        isLoaded = false;
    }

    protected void recycle() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new DataManager is built on every attach with the attaching context.
        mDataManager = new DataManager(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int resourceId = getMainViewResourceId();
        // A layout resource id is never 0, so 0 means the subclass gave no main layout.
        if (resourceId == 0) {
            //说明没有为fragment设置一个主视图
            throw new IllegalStateException("请为fragment设置主视图");
        }

        // Inflates through the activity's inflater with no parent, ignoring the given inflater and
        // container, so the layout root's params are not applied.
        mainView = LayoutInflater.from(getActivity()).inflate(resourceId, null);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * 获取主视图id，inflate()fragment布局
     *
     * @return
     */
    protected abstract int getMainViewResourceId();

    /**
     * 初始化组件(在onActivityCreated()的初始化数据前面)
     */
    protected abstract void initView();


    /**
     * 初始化数据，在onActivityCreated()中给出
     */
    protected void initData() {

    }


    /**
     * Searches only mainView, so it works only after onCreateView has set it and before onDestroy
     * clears it.
     */
    protected <T extends View> T findViewById(int id) {
        return mainView.findViewById(id);
    }


    /**带Toast相关的-----Start*/

    private Toast mToast = null;
    private boolean isShowingToast = false;
    private long mLastClickTime = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Same message code that showToast queues; clearing the flag lets the next toast
                // show.
                case 16777233:
                    isShowingToast = false;
                    break;
            }
        }

    };

    /**
     * [短Toast:2s]
     *
     * @param toastMessage 消息正文
     */
    protected void toast(String toastMessage) {
        showToast(toastMessage, Toast.LENGTH_SHORT);
    }

    /**
     * 间隔时间检测 0.5
     *
     * @return
     */
    private boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    /**
     * 自定义间隔时间
     *
     * @param timeGap
     * @return
     */
    private boolean isFastDoubleClick(long timeGap) {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - mLastClickTime;
        // Example: last accepted at 1000 ms, call at 1300 gives 300 < 500, so it is rejected and
        // the time stays 1000; a call at 1600 gives 600, so it is accepted and the time becomes
        // 1600.
        if (timeD < timeGap) {
            return true;
        }
        mLastClickTime = currentTime;
        return false;
    }


    /**
     * [显示提示消息]
     *
     * @param text
     * @param duration
     */
    private void showToast(String text, int duration) {
        if (!isFastDoubleClick() && !isShowingToast) {
            if (mToast == null) {
                // Null text is replaced by a fallback message here, but the reuse branch below
                // passes text unchanged.
                mToast = Toast.makeText(getActivity(), text != null ? text : "错误", duration);
                mToast.setText(text != null ? text : "错误");
            } else {
                mToast.setText(text);
            }
            mToast.show();
            //是否正在显示吐司
            isShowingToast = true;

            int mDelayMills = 0;//delay hide show toast
            // The Toast keeps the duration it was created with, because later calls only change
            // its text, so the duration argument counts only for the first toast.
            if (mToast.getDuration() == Toast.LENGTH_SHORT) {
                mDelayMills = 2000;
            } else {
                mDelayMills = 3500;
            }
            mHandler.sendEmptyMessageDelayed(16777233, mDelayMills);
        }
    }

    /**带Toast相关的-----End*/


}
