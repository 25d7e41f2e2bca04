/*
 * Keeps a lazily created singleton list of live activities, newest first, fed by the lifecycle
 * callbacks in MyApplication. The finish methods walk that list and call finish on matching
 * activities that are not already finishing. Only finishAll clears the list itself; the other
 * finish methods leave their entries for onActivityDestroyed to remove. clearAll finishes
 * everything and drops both the list and the singleton, so the next getInstance builds a fresh
 * queue.
 */
package com.cyrerel.represent.app;

import android.app.Activity;

import com.cyrerel.represent.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例模式实现Activity的管理
 */
public final class ActivityQueue {
    private final String LOG_TAG = "ActivityQueue";
    private List<Activity> queue;

    private static ActivityQueue instance = null;

    //药品信息页面 集合
    private List<String> listForDrugs;

    private ActivityQueue() {
        if (null != instance) {
            throw new IllegalStateException("instance has existed");
        } else {
            queue = new ArrayList<Activity>();
        }
        listForDrugs = new ArrayList<>();
        listForDrugs.add("CommonDrugActivity");
    }

    /**
     * The unsynchronized null check lets later calls skip the lock, and createInstance checks
     * again under the lock so that only one queue is built.
     */
    public static ActivityQueue getInstance() {
        if (null == instance) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (null == instance) {
            instance = new ActivityQueue();
        }
    }

    /**
     * 添加Activity 到容器中
     */
    public void addActivity(Activity activity) {
        if (queue != null) {
            queue.add(0, activity);
            LogUtil.d(LOG_TAG, activity.getClass().getSimpleName() + "被添加了");
        }
    }

    /**
     * 移除
     */
    public void removeActivity(Activity activity) {
        // Removes the first entry equal to the given activity; if the activity was never added,
        // nothing is removed.
        if (queue != null) {
            queue.remove(activity);
            LogUtil.d(LOG_TAG, activity.getClass().getSimpleName() + "被移除了");
        }
    }

    /**
     * 关闭所有的actiivty
     */
    public void finishAll() {
        if (queue == null) {
            LogUtil.d(LOG_TAG, "queue = null");
            return ;
        }
        if (queue.isEmpty()) {
            LogUtil.d(LOG_TAG, "queue is empty");
            return;
        }
        // finish only asks each activity to close, and its destroy callback runs later, so the
        // list is cleared explicitly after this loop.
        for (Activity activity : queue) {
            if (activity == null) {
                LogUtil.d(LOG_TAG, "Activity = null");
                continue;
            }
            String actName = activity.getClass().getSimpleName();
            LogUtil.d(LOG_TAG, actName);
            if (!activity.isFinishing()) {
                activity.finish();
            } else {
                LogUtil.d(LOG_TAG, actName + "=====activity.isFinishing()");
            }
        }
        queue.clear();
    }

    /**
     * 关闭药品信息相关页面
     */
    public void finishAboutDurgs() {
        if (queue == null) {
            LogUtil.d(LOG_TAG, "queue = null");
        }
        if (queue.isEmpty()) {
            LogUtil.d(LOG_TAG, "queue is empty");
        }
        if (queue == null || queue.isEmpty()) {
            return;
        }
        // Only activities whose simple name is in listForDrugs are finished; the else branch logs
        // every other activity, matched or not.
        for (Activity activity : queue) {
            if (activity == null) {
                continue;
            }
            String actName = activity.getClass().getSimpleName();
            LogUtil.d(LOG_TAG, actName);
            if (listForDrugs.contains(actName) && !activity.isFinishing()) {
                activity.finish();
            } else {
                LogUtil.d(LOG_TAG, actName + "=====activity.isFinishing()");
            }
        }
    }

    /**
     * 关闭名字在给定列表中的activity
     */
    public void finishAboutName(List<String> currentActivitys) {
        if (queue == null) {
            LogUtil.d(LOG_TAG, "queue = null");
        }
        if (queue.isEmpty()) {
            LogUtil.d(LOG_TAG, "queue is empty");
        }
        if (queue == null || queue.isEmpty()) {
            return;
        }
        // The match is on simple class names, so all live instances of a listed class are
        // finished, for example two stacked copies of the same screen.
        for (Activity activity : queue) {
            if (activity == null) {
                continue;
            }
            String actName = activity.getClass().getSimpleName();
            LogUtil.d(LOG_TAG, actName);
            if (currentActivitys.contains(actName) && !activity.isFinishing()) {
                activity.finish();
            } else {
                LogUtil.d(LOG_TAG, actName + "=====activity.isFinishing()");
            }
        }
    }

    /**
     * 判断给定名字的activity是否存在且未在关闭中
     */
    public boolean getActHashHold(String actName) {
        if (queue == null) {
            LogUtil.d(LOG_TAG, "queue = null");
            return false;
        }
        if (queue.isEmpty()) {
            LogUtil.d(LOG_TAG, "queue is empty");
            return false;
        }
        if (queue == null || queue.isEmpty()) {
            return false;
        }
        // The search keeps going past instances that are finishing. For example, if one
        // CommonDrugActivity is finishing and an older one is not, the method still returns true.
        for (Activity activity : queue) {
            if (activity == null) {
                continue;
            }
            String name = activity.getClass().getSimpleName();
            LogUtil.d(LOG_TAG, name);
            if (actName.equals(name) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Once instance is null, getInstance creates a new queue with a new list; code that kept the
     * old reference sees a null list.
     */
    public void clearAll() {
        finishAll();
        queue = null;
        instance = null;
    }

    public void clearQueue() {
        // Drops all references without finishing any activity.
        queue.clear();
    }
}
