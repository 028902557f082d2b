/*
 * Process-wide singleton that installs CrashHandler at startup and keeps a stack of live
 * activities. BaseActivity's onCreate and onDestroy fill and empty the stack, so the crash path
 * can finish every screen.
 */
package com.belsavex.healthbutler;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

public class IchoiceApplication extends Application {
    public static String crashPrefix = "com.belsavex.crash";

    private static IchoiceApplication instance;
    private static Stack activities = new Stack();

    /**
     * Null until onCreate has run.
     */
    public static IchoiceApplication getInstance() {
        return instance;
    }

    public static synchronized void addActivity(Activity actvitiy) {
        activities.add(actvitiy); // 添加
    }

    public static synchronized void removeActivity(Activity actvitiy) {
        activities.remove(actvitiy); // 移除
    }

    public void finishAll() {
        // finish only requests closing; removal happens later in each onDestroy, so the stack is
        // not changed during this loop.
        for ( Activity activity : (Stack<Activity>)activities ) {
            activity.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // 捕获未处理的异常
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
