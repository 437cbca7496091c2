/*
 * Implements the UnityManager hooks without any ad network: showAd schedules a timed series of
 * result events, every ad reports ready, and exit asks for confirmation before finishing the
 * activity.
 */
package com.ixvilix.demo;

import android.app.Activity;
import android.util.Log;

import com.ixvilix.core.UnityManager;

public class UnityManagerDemo extends UnityManager
{
    @Override
    public void exit(final Activity activity)
    {
        // Only a yes answer finishes the activity.
        showAlertDialog(activity, "退出游戏", "您要退出游戏吗？", "是", "否", new IDialogClickCallback()
        {
            @Override
            public boolean onClicked(boolean yes)
            {
                if (yes)
                    activity.finish();
                return true;
            }
        });
    }

    @Override
    public void showAd(int adId, IAdResultCallback callback, int orientation)
    {
        Log.d(TAG, "showAd " + adId);
        // Emits Show at 500 ms and Click at 1000 ms; for ID 0, the reward video, Reward follows at
        // 2000 ms. No Close event is sent.
        invokingCallback(callback, 500, AdResult.Show.ordinal());
        invokingCallback(callback, 1000, AdResult.Click.ordinal());
        if (adId == 0)
            invokingCallback(callback, 2000, AdResult.Reward.ordinal());
    }

    @Override
    public void hideAd(int adId)
    {
        Log.d(TAG, "closeAd " + adId);
    }

    @Override
    public void showPrivacy(Activity activity)
    {
        showCustomPrivacy(activity, "[主体名称]", "https://www.company.example/privacy.html");
    }

    @Override
    public void showContact(Activity activity)
    {
        showCustomContact(activity, "联系我们", getContactMessage());
    }

    @Override
    public String getContactMessage()
    {
        return "反馈邮箱：admin@game.example";
    }

    @Override
    public void setTutorialState(boolean passed)
    {
    }

    @Override
    public boolean showSplashAd(Activity activity, IAdResultCallback callback)
    {
        return false;
    }


    @Override
    public boolean isAdReady(int adId)
    {
        return true;
    }

}
