/*
 * Logs under the shared tag "Tongjin", with the instance's prefix added to each message, and shows
 * toasts on the main thread. VERBOSE and DEBUG messages are written only while the static
 * DebugUnlocked switch is on.
 */
package com.ixvilix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * 对Log的再封装——自定义Log，多加了一个前缀参数，便于区分不同来源的日志
 */
public class TjLog {
    private final static String TAG = "Tongjin";
    /**
     * Static, so setting it unlocks verbose and debug output for every TjLog instance at once.
     */
    public static boolean DebugUnlocked;
    private String mPrefix = "";
    public TjLog(String prefix) {
        super();
        mPrefix = prefix;
    }
    public final void println(int priority, String msg) {
        if (priority > Log.DEBUG || DebugUnlocked) {
            // An empty prefix logs the bare message; otherwise prefix and message are joined by a
            // colon, e.g. prefix "net" with msg "ok" logs "net:ok".
            if (TextUtils.isEmpty(mPrefix)) {
                Log.println(priority, TAG, msg);
            } else {
                Log.println(priority, TAG, mPrefix + ":" + msg);
            }
        }
    }
    public void debugToast(final Context context, final String strMsg, final boolean duration_quite_short) {
    }
    public static final void toast(final Context context, final String strMsg, final boolean longDuration) {
        // Any thread other than the main one has its toast posted to the main looper, since Toast
        // needs a thread with a Looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, strMsg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, strMsg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
    public void v(String msg) {
        println(Log.VERBOSE, msg);
    }
    public void d(String msg) {
        println(Log.DEBUG, msg);
    }
    public void i(String msg) {
        println(Log.INFO, msg);
    }
    public void w(String msg) {
        println(Log.WARN, msg);
    }
    public void e(String msg) {
        println(Log.ERROR, msg);
    }
    public void a(String msg) {
        println(Log.ASSERT, msg);
    }
}
