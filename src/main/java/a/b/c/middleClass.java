/*
 * Singleton facade the game calls for SDK services. init stores the context and activity in static
 * fields, starts UMeng analytics and the otherClass SDK, and shows an age badge. Later calls
 * forward payments, exit and lifecycle events to those SDKs and report back through the caller's
 * callback. Rewarded video always reports no reward, and the other ad methods, the second init and
 * onActivityResult do nothing. Video needs init to have run, since its toast uses the stored
 * context.
 */
package a.b.c;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.gugame.othersdk.GuGameOtherCallback;
import com.gugame.othersdk.otherClass;
import com.hsd.ttm.R;

public class middleClass {
    private static middleClass instance;

    private static Context mContext;

    private static Activity mActivity;

    public static middleClass getInstance() {
        if (instance == null) {
            synchronized (middleClass.class) {
                instance = new middleClass();
            }
        }

        return instance;

    }

    /**
     * UMeng gets the activity before otherClass, and the badge is added to that same activity's
     * content once both are initialised.
     */
    public void init(Context ctx, Activity act, boolean testEnvironment, boolean isLandscape) {

        mActivity = act;
        mContext = ctx;
        UMeng_SDK.init(mActivity);
        otherClass.getInstance().init(mContext, mActivity, testEnvironment, isLandscape);
        addAgeView(act);
    }

    public void init(Application ctx, MiddleApplcaitonCallBack callBack) {

    }

    /**
     * Always reports ADreward(false) and shows a toast saying no ad is available, so no reward can
     * be given; value is ignored.
     */
    public void Video(boolean value, MiddleADCallBack middleADCallBack) {
        middleADCallBack.ADreward(false);
        Toast.makeText(mContext, "暂无广告，无法获取奖励", Toast.LENGTH_SHORT).show();
    }

    public void Video() {

    }

    public void InsertAD(boolean value) {

    }

    /**
     * Maps the three otherClass payment outcomes onto one boolean: success gives PayResult(true),
     * failure or cancel give PayResult(false), and the failure message is dropped.
     */
    public void Pay(String money, String info, final MiddlePayCallBack middlePayCallBack) {
        otherClass.getInstance().pay(money, info, new GuGameOtherCallback() {
            @Override
            public void paySusses() {
                middlePayCallBack.PayResult(true);
            }

            @Override
            public void payFaild(String msg) {
                middlePayCallBack.PayResult(false);
            }

            @Override
            public void payCancal() {
                middlePayCallBack.PayResult(false);
            }
        });
    }

    //退出游戏
    public void otherExit(MiddleOnCallBack middleOnCallBack) {
        // ExitGame(true) is reported right after otherExit returns, without waiting for any result
        // from the SDK.
        otherClass.getInstance().otherExit();
        middleOnCallBack.ExitGame(true);
    }

    /**
     * Forwards to otherClass, then to UMeng, then reports the lifecycle label with true. onPause
     * mirrors this, onDestroy skips UMeng, and onStop and onStart only report.
     */
    public void onResume(Activity activity, MiddleOnCallBack middleOnCallBack) {
        otherClass.getInstance().onResume(activity);
        UMeng_SDK.OnResume(activity);
        middleOnCallBack.FiveOnSet("onResume", true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause(Activity activity, MiddleOnCallBack middleOnCallBack) {
        otherClass.getInstance().onPuase(activity);
        UMeng_SDK.OnPause(activity);
        middleOnCallBack.FiveOnSet("onPause", true);
    }

    public void onDestroy(MiddleOnCallBack middleOnCallBack) {
        otherClass.getInstance().onDestroy();
        middleOnCallBack.FiveOnSet("onDestroy", true);
    }

    public void onStop(Activity activity, MiddleOnCallBack middleOnCallBack) {
        middleOnCallBack.FiveOnSet("onStop", true);
    }

    public void onStart(MiddleOnCallBack middleOnCallBack) {
        middleOnCallBack.FiveOnSet("onStart", true);
    }

    /**
     * Overlays a 140 by 140 pixel age-rating image 20 pixels in from the bottom-right corner of
     * the activity's content, then hides it after 7500 ms (7 s plus 500 ms).
     */
    public void addAgeView(Activity activity) {
        final ImageView iv = new ImageView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        iv.setImageResource(R.drawable.age);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = 20;
        params.rightMargin = 20;
        params.height = 140;
        params.width = 140;
        activity.addContentView(iv, params);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iv.setVisibility(View.GONE);
            }
        }, 1000 * 7 + 500);
    }

}
