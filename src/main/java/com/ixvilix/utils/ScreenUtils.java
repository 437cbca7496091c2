/*
 * Screen queries and full-screen setup for an activity window. Notch detection uses the platform
 * display-cutout API from Android 9 when insets are available. Otherwise it falls back to
 * manufacturer checks, most reached by reflection, where a failing lookup yields false.
 * setFullScreen applies the cutout mode first and then hides the system bars.
 */
package com.ixvilix.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {
    /**
     * Returns one of the Surface.ROTATION_* constants for the default display, not an angle in
     * degrees.
     */
    public static int getRotation(Context context) {
        return ((WindowManager)context.getSystemService (Context.WINDOW_SERVICE)).getDefaultDisplay ().getRotation ();
    }
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework's own status_bar_height dimension; an id of 0 means it was not
        // found, and the result stays 0.
        int resourceId = context.getResources().getIdentifier ("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    //try to enable screen as notch mode
    public static void enableNotchScreen(Window window, boolean enable) {
        // The cutout-mode field exists only from API 28 (P); on older versions or with a null
        // window nothing changes.
        if (null != window && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = enable ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            window.setAttributes(lp);
        }
    }

    public static void setFullScreen(final Window window, boolean trueToNotchscreen) {
        ScreenUtils.enableNotchScreen(window, trueToNotchscreen);
        if (null != window) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            // Reapplies the same flags on every visibility change, so bars the user swipes into
            // view are hidden again.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            });
        }
    }
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Root insets are null until the decor view is attached, so a call before the window
            // is shown falls through to the manufacturer checks even on Android 9 and later.
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                return windowInsets.getDisplayCutout() != null;
            }
        }
        String manufacturer = Build.MANUFACTURER;
        // Manufacturer names are compared without regard to case; an empty name or any other maker
        // counts as no notch.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            return hasNotchHw(activity);
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return hasNotchXiaoMi();
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            return hasNotchOPPO(activity);
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            return hasNotchVIVO();
        } else {
            return false;
        }
    }
    /**
     * VIVO是否有刘海屏
     */
    private static boolean hasNotchVIVO() {
        boolean ret = false;
        try {
            // If the class or method cannot be found or invoked, the empty catch leaves ret false.
            Class<?> cls = Class.forName("android.util.FtFeature");
            Method get = cls.getMethod("isFeatureSupport", int.class);
            ret = (Boolean) get.invoke(cls, 0x00000020);//0x00000020:是否有刘海屏
        } catch (Exception e) {
        }
        return ret;
    }
    /**
     * OPPO是否有刘海屏
     */
    private static boolean hasNotchOPPO(Activity activity)  {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism"); //OPPO刘海屏幕判断方式
    }
    /**
     * 小米是否有刘海屏
     */
    private static boolean hasNotchXiaoMi() {
        boolean ret = false;
        try {
            // SystemProperties is reached by reflection; invoke ignores its first argument for
            // this static method, and the property defaults to 0 when unset.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("getInt", String.class, Integer.TYPE);
            ret = ((Integer) get.invoke(cls, "ro.miui.notch", 0)) == 1;   //1:刘海屏幕  0:正常屏幕
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * 华为是否有刘海屏
     */
    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            // Loaded through the activity's class loader; if the class or method is missing, the
            // exception is swallowed and the result is false.
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) method.invoke(HwNotchSizeUtil);
        } catch (Exception e) {

        }
        return ret;
    }
}
