/*
 * UnityManager implementation that routes ads to middleClass: ID 0 plays a reward video, ID 2
 * calls InsertAD, and other IDs do nothing. Exit is delegated to middleClass with MainActivity's
 * shared callback.
 */
package com.ixvilix.hss18;

import a.b.c.MiddleADCallBack;
import a.b.c.middleClass;

import android.app.Activity;
import android.util.Log;

import com.ixvilix.core.UnityManager;

public class UnityManagerImpl extends UnityManager
{
    @Override
    public void exit(final Activity activity)
    {
        middleClass.getInstance ().otherExit (MainActivity.onCallBack);
    }

    @Override
    public boolean isRewardVideoAdReady()
    {
        return isAdReady(0);
    }

    @Override
    public void showAd(int adId, final IAdResultCallback callback, int orientation)
    {
        Log.d(TAG, "showAd " + adId);
        if(adId==0) {

            // ADreward(true) becomes Reward after 2000 ms and false becomes Fail after 500 ms;
            // Show, Click and Close are never reported, so callers only ever see Reward or Fail.
            middleClass.getInstance ().Video (true, new MiddleADCallBack () {
                @Override
                public void ADreward(boolean ADclose) {

                    if(ADclose){

                        invokingCallback (callback,2000,AdResult.Reward.ordinal ());

                    }else{

                        invokingCallback (callback, 500, AdResult.Fail.ordinal ());
                    }

                }
            });

        }else{

            // No callback is invoked for ID 2 or for any other ID besides 0.
            if(adId==2){

                middleClass.getInstance ().InsertAD (false);
            }
        }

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
        return "如您对游戏有任何疑问，可以通过人工客服或发邮件至support@studio.example";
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
    public boolean isAdReady(int adId) { return true; }

}
