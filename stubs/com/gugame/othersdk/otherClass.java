/*
 * Stand-in for the store channel's SDK (sign-in, billing and exit service), which is not served.
 * Billing answers unpaid unless a test's own call sets it paid; otherExit ends the game by
 * finishing the activity that init was given.
 */
package com.gugame.othersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

public class otherClass {
    private static final String TAG = "otherClass";
    private static otherClass instance;
    private static boolean paid;
    private Activity mActivity;

    public static synchronized otherClass getInstance() {
        if (instance == null) instance = new otherClass();
        return instance;
    }

    /** For tests only: whether the next payments succeed. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void init(Application application) {
        Log.i(TAG, "init " + application.getPackageName());
    }

    public void init(Context context, Activity activity, boolean testEnvironment, boolean isLandscape) {
        mActivity = activity;
        Log.i(TAG, "init " + activity.getClass().getSimpleName() + " test=" + testEnvironment + " landscape=" + isLandscape);
    }

    public void pay(String money, String info, GuGameOtherCallback callback) {
        Log.i(TAG, "pay " + money + " " + info + (paid ? ": paid" : ": unpaid"));
        if (paid) callback.paySusses();
        else callback.payFaild("unpaid");
    }

    public void otherExit() {
        Log.i(TAG, "otherExit");
        if (mActivity != null) mActivity.finish();
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPuase(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
