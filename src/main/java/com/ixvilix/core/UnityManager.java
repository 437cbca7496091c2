/*
 * Base class for the bridge the game calls into for ads, dialogs, permissions, privacy and screen
 * settings, with subclasses filling in the abstract ad and contact methods. Its constructor
 * records the newest instance as a process-wide singleton, so a subclass must be constructed
 * before getInstance returns non-null. UI work is routed through runOnUiThread onto the main
 * looper, and string ad IDs are parsed and forwarded to the int overloads. A permission request
 * stores its name, random request code and callback, which onRequestPermissionResult later matches
 * against.
 */
package com.ixvilix.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixvilix.Constants;
import com.ixvilix.utils.DialogUtils;
import com.ixvilix.utils.MediaUtils;
import com.ixvilix.utils.PermissionUtils;
import com.ixvilix.utils.ScreenUtils;
import com.ixvilix.utils.SharedFile;
import com.ixvilix.utils.ThemeDialog;

import java.util.Random;

public abstract class UnityManager
{
    public static final String TAG = "UnityManager";

    public interface IConfigChangedCallback
    {
        void onConfigChanged();
    }

    public interface IAdResultCallback
    {
        /*
         * 0 : Ignored 忽略
         * 1 : Fail 失败
         * 2 : Loaded 加载加载完成
         * 3 : Show 展示
         * 4 : Click 点击
         * 5 : Reward 奖励
         * 6 : Close 关闭
         */
        void onResult(int result);
    }

    /**
     * Constant order must match the codes listed on IAdResultCallback, because ordinal() is the
     * value passed to onResult.
     */
    public enum AdResult
    {
        Ignored,
        Fail,
        Loaded,
        Show,
        Click,
        Reward,
        Close;

        /**
         * Out-of-range codes such as -1 or 9 map to Ignored.
         */
        public static AdResult valueOf(int value)
        {
            for (AdResult result : AdResult.values())
                if (result.ordinal() == value)
                    return result;
            return Ignored;
        }
    }

    public interface IUnityAdResultCallback
    {
        void onResult(String result, int code);
    }

    public interface IDialogClickCallback extends ThemeDialog.IDialogClickListener
    {
    }

    public interface IRequestPermissionCallback
    {
        void onResult(boolean success, boolean showRetry);
    }

    /**
     * Each constructor call overwrites this, so a later instance replaces an earlier one.
     */
    private static UnityManager _instance = null;
    /**
     * These three fields hold only the latest pending request; a second requestPermission before
     * its result arrives overwrites the first.
     */
    private String mRequestPermissionName;
    private int mRequestPermissionCode;
    private IRequestPermissionCallback mRequestPermissionCallback;

    public static UnityManager getInstance()
    {
        return _instance;
    }

    public UnityManager()
    {
        _instance = this;
    }

    /**
     * Runs inline only when already on the main thread with zero delay. A zero-delay call from
     * another thread is posted to a new main-looper Handler and runs later, and any non-zero delay
     * is posted even from the main thread.
     */
    public void runOnUiThread(Runnable runnable, long delayMillis)
    {
        if (Looper.myLooper() == Looper.getMainLooper() && delayMillis == 0)
            runnable.run();
        else
        {
            Handler handler = new Handler(Looper.getMainLooper());
            if (delayMillis != 0)
                handler.postDelayed(runnable, delayMillis);
            else
                handler.post(runnable);
        }
    }

    public void openAppSettings(final Activity activity)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                PermissionUtils.openAppDetailsSetting(activity);
            }
        }, 0);
    }

    /**
     * Calls back at once with (true, false) if already granted, and with (false, false) below API
     * 23, where runtime requests are unavailable; otherwise the answer comes later through
     * onRequestPermissionResult.
     */
    public void requestPermission(Activity activity, String permission, IRequestPermissionCallback callback)
    {
        if (PermissionUtils.checkPermission(activity, permission))
            callback.onResult(true, false);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            mRequestPermissionName = permission;
            // A random code in 0..1999999 tags this request so that results with any other code
            // can be told apart.
            mRequestPermissionCode = (new Random()).nextInt(2000000);
            mRequestPermissionCallback = callback;
            activity.requestPermissions(new String[]{permission}, mRequestPermissionCode);
        }
        else
            callback.onResult(false, false);
    }

    /**
     * Must be forwarded from the activity's permission-result hook. Success requires the stored
     * permission to appear in the arrays with PERMISSION_GRANTED; the second callback argument is
     * whatever PermissionUtils.judgePermission reports for it.
     */
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
        // Drops results that belong to other requests.
        if (requestCode != mRequestPermissionCode)
            return;

        boolean result = false;

        for (int i = 0; i < permissions.length; i++)
        {
            if (permissions[i].equals(mRequestPermissionName) && grantResults[i] == PackageManager.PERMISSION_GRANTED)
            {
                result = true;
                break;
            }
        }

        if (mRequestPermissionCallback != null)
            mRequestPermissionCallback.onResult(result, PermissionUtils.judgePermission(activity, mRequestPermissionName));
    }

    public boolean checkPermission(Activity activity, String permission)
    {
        Log.d(TAG, "checkPermission: " + permission);
        return PermissionUtils.checkPermission(activity, permission);
    }

    public boolean isNotchScreen(Activity activity)
    {
        return ScreenUtils.hasNotchScreen(activity);
    }

    public void showMessageDialog(final Activity activity, final String title, final String message, final String button, final IDialogClickCallback callback)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DialogUtils.showMessageDialog(activity, title, message, button, callback);
            }
        }, 0);
    }

    public void showAlertDialog(final Activity activity, final String title, final String message, final String yes, final String no, final IDialogClickCallback callback)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DialogUtils.showAlertDialog(activity, title, message, yes, no, callback);
            }
        }, 0);
    }

    /**
     * Reads a flag from the SDK config file; it is false when never written.
     */
    public boolean isPrivacyAgreed(Activity activity)
    {
        SharedFile settings = new SharedFile(activity, Constants.FILE_SDKCONFIG);
        return settings.getBoolean(Constants.KEY_AGREE_PRIVACY, false);
    }

    public abstract void showPrivacy(Activity activity);

    public abstract void showContact(Activity activity);

    public abstract String getContactMessage();

    /**
     * Parses the ID, turns each int result into its AdResult name (5 becomes "Reward") and passes
     * it on with code 0. A non-numeric ID is swallowed, so neither the ad call nor the callback
     * happens.
     */
    public void showAd(String adID, final IUnityAdResultCallback callback, int orientation)
    {
        try
        {
            showAd(Integer.parseInt(adID), new IAdResultCallback()
            {
                @Override
                public void onResult(int result)
                {
                    AdResult eventType = AdResult.valueOf(result);
                    if (callback != null)
                        callback.onResult(eventType.toString(), 0);
                }
            }, orientation);
        }
        catch (NumberFormatException ignore)
        {
        }
    }

    /**
     * Non-numeric IDs are ignored silently.
     */
    public void hideAd(String adID)
    {
        try
        {
            hideAd(Integer.parseInt(adID));
        }
        catch (NumberFormatException ignore)
        {
        }
    }

    public abstract void showAd(int adId, IAdResultCallback callback, int orientation);

    public abstract void hideAd(int adId);

    public abstract boolean isAdReady(int adId);

    public abstract void setTutorialState(boolean passed);

    public void enableNotchScreen(Activity activity, boolean enable)
    {
        ScreenUtils.setFullScreen(activity.getWindow(), enable);
    }

    /**
     * Both custom helpers switch to the main thread before calling DialogUtils.
     */
    protected void showCustomContact(final Activity activity, final String title, final String message)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DialogUtils.showContact(activity, title, message);
            }
        }, 0);
    }

    protected void showCustomPrivacy(final Activity activity, final String company, final String url)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Wraps the company name and agreement wording in an HTML font tag before handing
                // it to DialogUtils with the URL.
                String privacyText = "我同意<font color=\"#ff0000\">" + company + "隐私政策、最终用户许可协议</font>等条款";
                DialogUtils.showPrivacy(activity, privacyText, url);
            }
        }, 0);
    }

    /**
     * Delivers the result after delayMillis on the main thread; a null callback makes it a no-op.
     */
    public void invokingCallback(final IAdResultCallback callback, long delayMillis, final int result)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (callback != null)
                    callback.onResult(result);
            }
        }, delayMillis);
    }

    public boolean showContactButton()
    {
        return true;
    }

    /**
     * Ad ID 0 stands for the reward video, matching showRewardVideoAd.
     */
    public boolean isRewardVideoAdReady()
    {
        return isAdReady(0);
    }

    /**
     * Returns true whatever happens to the ad; the outcome is reported only through the callback.
     */
    public boolean showRewardVideoAd(IUnityAdResultCallback callback)
    {
        showAd("0", callback, 0);
        return true;
    }

    public abstract boolean showSplashAd(Activity activity, IAdResultCallback callback);

    public abstract void exit(Activity activity);

    public void onGameLoaded()
    {
    }

    public void saveImageToGallery(Context context, String path, String desc)
    {
        MediaUtils.saveToImageGallery(context, path, desc);
    }

    public final boolean enableSdkService()
    {
        return true;
    }
}
