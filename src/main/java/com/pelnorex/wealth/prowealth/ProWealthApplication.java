/*
 * Application subclass that sets up process-wide services. attachBaseContext, which Android calls
 * before onCreate, registers the activity tracker, installs a crash handler, and initializes
 * logging, SQLite, shared preferences and the Retrofit client. onCreate then starts the X5 web
 * core and the Mob and Umeng SDKs, and publishes the instance in app.
 */
package com.pelnorex.wealth.prowealth;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.evdevik.android.http.RetrofitFactory;
import com.evdevik.android.sqlite.SQLiteHelper;
import com.evdevik.android.utils.L;
import com.evdevik.android.utils.LocalSharedPreferences;
import com.mob.MobSDK;
import com.pelnorex.wealth.prowealth.consts.Pages;
import com.pelnorex.wealth.prowealth.domain.http.ProHttpConverterFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.Calendar;

public class ProWealthApplication extends Application {
    /**
     * This is set only in onCreate, so it is still null while attachBaseContext runs.
     */
    public static ProWealthApplication app;

    //截图路径
    public static String capturePath = "";

    public static String title;

    @Override
    public void onCreate() {
        super.onCreate();
        initTBS();

        // This is assigned after initTBS, so code reached from initTBS sees the previous value.
        app = this;
        MobSDK.init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // attachBaseContext is the earliest hook in the app's startup, so registering here lets
        // AppManager see every activity.
        AppManager.getInstance().registerActivityLifecycleCallbacks(this);

        // Any uncaught exception on any thread prints its stack trace, finishes all tracked
        // activities, and ends the process with System.exit(0).
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            e.printStackTrace();
            AppManager.getInstance().exitApp(true);
        });

        // Creates the Pages singleton during startup.
        Pages.getInstance();

        //初始化必要组件
        L.setMode((byte) 0);

        // SQLite is initialized in attachBaseContext, before onCreate and before any activity
        // exists.
        SQLiteHelper.init(this);
        //初始化本地存储
        LocalSharedPreferences.getInstance().init(this, "ProWealth");

        //初始化全局网络请求工具类
        RetrofitFactory.getRetrofitHelper().init(this, getFilesDir().getAbsolutePath() + File.separator + "okhttp");
        //设置自定义转换类，增强返回错误定制处理
        RetrofitFactory.getRetrofitHelper().setConverterFactory(ProHttpConverterFactory.create());

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2018);
        calendar.set(Calendar.MONTH, 8);
        calendar.set(Calendar.DAY_OF_MONTH, 12);
        calendar.set(Calendar.HOUR_OF_DAY, 18);
    }

    /**
     * 腾讯X5内核初始化
     */
    private void initTBS() {
        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // Logs whether the X5 core, rather than the system WebView, was loaded.
                Log.d("app", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }
}
