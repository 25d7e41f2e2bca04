/*
 * Sets up process-wide services when the app process starts: MultiDex in attachBaseContext, then
 * push, crash reporting, toasts, MMKV storage, screen metrics, the ActivityQueue singleton and the
 * map SDK in onCreate. It then registers lifecycle callbacks that add each created activity to
 * ActivityQueue and remove it on destroy. That registration is what lets ActivityQueue's finish
 * methods reach the activities that are currently alive. getInstance hands out the application
 * object stored in onCreate.
 */
package com.cyrerel.represent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.hjq.toast.ToastUtils;
import com.cyrerel.represent.app.ActivityLifecycleCallbacksAdapter;
import com.cyrerel.represent.app.ActivityQueue;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.DisplayUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

public class MyApplication extends Application {
    private final String tag = "MyApplication";
    private static Application instance;

    public static Application getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext because the extra dex files must be installed before any class
        // in them is loaded.
        MultiDex.install(this); //解决dex突破65535的问题
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the callback registration below uses this
        // instance.
        instance = this;
        //极光推送的初始化
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);  //设置Bugly
        //初始化Toast
        initToast();
        //初始化KV(kv文件)
        initKV();
        //初始化屏幕宽高
        DisplayUtil.init(this);
        //初始化管理器
        ActivityQueue.getInstance();
        //百度地图初始化
        SDKInitializer.initialize(this);
        // Map coordinates passed to and returned by the SDK are in the BD09LL system from here on.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        //注册添加myActivity管理器
        instance.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // addActivity inserts at the front, so the queue lists the newest activity first.
                ActivityQueue.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityQueue.getInstance().removeActivity(activity);
                // The current-activity marker is reset on every destroy, whichever activity was
                // destroyed.
                CommonTools.getInstance().setNowActivity("");
            }
        });
    }

    private void initKV() {
        MMKV.initialize(this);
    }

    private void initToast() {
        ToastUtils.init(this);
    }

}
