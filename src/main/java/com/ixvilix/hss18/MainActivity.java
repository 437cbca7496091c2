/*
 * Unity player activity that enables notch-screen full-screen mode at creation, initialises
 * middleClass, and forwards permission results to the UnityManager singleton. Resume, pause and
 * destroy are relayed to middleClass with the shared onCallBack, which UnityManagerImpl also
 * passes on exit.
 */
package com.ixvilix.hss18;

import a.b.c.MiddleOnCallBack;
import a.b.c.middleClass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvilix.core.UnityManager;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{

    public static Activity mAcitvity;
    /**
     * Both methods are empty, so ExitGame and FiveOnSet notifications have no effect here.
     */
    static MiddleOnCallBack onCallBack = new MiddleOnCallBack ()
    {
        @Override
        public void ExitGame(boolean exit)
        {

        }

        @Override
        public void FiveOnSet(String adv_id, boolean adv_use)
        {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // getInstance stays null until some UnityManager subclass has been constructed, hence the
        // check.
        UnityManager manager = UnityManager.getInstance();
        if (manager != null)
            manager.enableNotchScreen(this, true);

        middleClass.getInstance ().init (this,this,true,false);

    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it.
        setIntent(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        UnityManager manager = UnityManager.getInstance();
        if (manager != null)
            manager.onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume()
    {
        super.onResume ();
        middleClass.getInstance ().onResume (this,onCallBack);
    }

    @Override
    protected void onPause()
    {
        super.onPause ();
        middleClass.getInstance ().onPause (this,onCallBack);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy ();
        middleClass.getInstance ().onDestroy (onCallBack);
    }
}
