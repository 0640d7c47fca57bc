/*
 * Keeps a process-wide list of live activities in creation order by listening to the Application's
 * lifecycle callbacks. It uses that list to find the newest activity, finish activities, return to
 * MainActivity on a chosen tab, and exit on a double press. registerActivityLifecycleCallbacks
 * must run before any activity is created for the list to be complete; ProWealthApplication does
 * this in attachBaseContext.
 */
package com.pelnorex.wealth.prowealth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.pelnorex.wealth.prowealth.activity.MainActivity;
import com.pelnorex.wealth.prowealth.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

    private AppManager() {
    }

    private Application application;
    /**
     * The last element is the most recently created activity that has not yet been destroyed.
     */
    private List<Activity> activityList = new ArrayList<>();

    public static AppManager getInstance() {
        return Holder.instance;
    }

    /**
     * The JVM initializes Holder on the first getInstance call, so the instance is created lazily
     * and only once.
     */
    private static class Holder {
        private static AppManager instance = new AppManager();
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityList.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityList.remove(activity);
        }
    };

    public void registerActivityLifecycleCallbacks(Application application) {
        this.application = application;
        // Unregistering and clearing first means a repeated call neither registers the callbacks
        // twice nor keeps stale activities.
        unregisterActivityLifecycleCallbacks(application);
        application.registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
    }

    private void unregisterActivityLifecycleCallbacks(Application app) {
        app.unregisterActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
        this.activityList.clear();
    }

    public Application getApplication() {
        return this.application;
    }

    @Nullable
    public Activity currentActivity() {
        // This returns the newest activity still alive, which may not be the one on screen. It
        // returns null when none exist.
        int size = this.activityList.size();
        if (size > 0) {
            return this.activityList.get(size - 1);
        }

        return null;
    }

    /**
     * Starts at 0, so the first tryExitApp call always shows the toast.
     */
    private long lastPressedTime;

    //关闭主页以外的页面并切换到指定标签
    public void openMainActivity(int tabId) {
        MainActivity mainActivity = null;
        // finish() does not remove the entry right away; removal happens later in
        // onActivityDestroyed. This keeps the indices valid during the loop.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity instanceof MainActivity) {
                mainActivity = (MainActivity) activity;
            } else {
                activity.finish();
                //如果不存在MainActivity，且打开第一个返回时在关闭的时候打开MainActivity
                if (mainActivity == null && i == 0) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
            }

        }
        // Only an existing MainActivity gets the tab switch.
        if (mainActivity != null) {
            //如果当前存在主页。则切换页面
            mainActivity.setNextTabId(tabId);
        }
    }

    /**
     * 关闭所有activity
     */
    public void finishAllActivity() {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            activityList.get(i).finish();
        }
    }

    /**
     * 直接退出应用
     */
    public void exitApp() {
        exitApp(false);
    }

    public void exitApp(boolean exit) {
        finishAllActivity();
        if (exit) {
            // The process is killed right after finish is requested, without waiting for the
            // activities to be destroyed.
            System.exit(0);
        }
    }

    /**
     * 点击两次退出应用
     */
    public void tryExitApp() {
        // Two presses less than 800 ms apart exit the app. For example, pressing at 0 ms and again
        // at 500 ms exits, while a press at 900 ms shows the toast again and resets the timer.
        if ((System.currentTimeMillis() - lastPressedTime) < 800L) {
            exitApp();
        } else {
            lastPressedTime = System.currentTimeMillis();
            ToastUtil.show(currentActivity().getString(R.string.press_again_exit_app), Toast.LENGTH_SHORT);
        }
    }
}
