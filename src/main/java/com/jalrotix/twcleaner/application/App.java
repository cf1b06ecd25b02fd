/*
 * Application subclass that keeps a static reference to itself, the request language chosen once
 * from the default locale, and a registry of activities filled by addActivity. exit finishes every
 * registered activity, and startLoginAct uses it before opening the login screen.
 */
package com.jalrotix.twcleaner.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalrotix.twcleaner.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 应用入口：保存全局实例、当前语言和已打开的Activity
 */
public class App extends Application {

    /**
     * This is set in onCreate, so getApp returns null until the application has been created.
     */
    private static App app;

    /**
     * 请求中使用的语言："zh"（系统语言为中文时）或 "en"
     */
    public static String language = Locale.getDefault().getLanguage().startsWith("zh") ? "zh" : "en";

    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static App getApp() {
        return app;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有已登记的Activity
     */
    public void exit() {
        // The list is copied and cleared before anything is finished, so an activity whose finish
        // path calls removeActivity can't change the list being iterated.
        List<Activity> copy = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 登录失效（405）：关闭所有页面并回到登录页
     */
    public void startLoginAct() {
        exit();
        Intent intent = new Intent(this, LoginActivity.class);
        // An activity started from the Application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
