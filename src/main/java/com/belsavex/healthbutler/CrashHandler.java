/*
 * Default handler for uncaught exceptions on any thread: it logs the throwable, finishes every
 * tracked activity, starts SplashActivity in a new task and then kills the process, so the app
 * restarts from its splash screen.
 */
package com.belsavex.healthbutler;

import android.content.Intent;
import android.util.Log;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    final IchoiceApplication app;

    CrashHandler(IchoiceApplication app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.i("BPBLE", "uncaughtException................"+String.valueOf(ex.getCause()), ex);
        app.finishAll();

        Intent mStartActivity = new Intent();
        mStartActivity.setClass(app, SplashActivity.class);
        // Required because the start comes from the application context, not an activity.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(mStartActivity);

        // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
