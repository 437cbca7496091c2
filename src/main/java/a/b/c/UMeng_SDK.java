/*
 * Static wrapper around the UMeng analytics SDK. init configures UMeng for a phone device and
 * remembers the activity. The pause and resume methods forward lifecycle events and log them under
 * the tag liny. OnEvent reports a named event with two attributes.
 */
package a.b.c;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class UMeng_SDK {
    private static Activity m_activity;

    public static void init(Activity activity) {
        UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMGameAgent.setDebugMode(false);
        // SDK初始化
        UMGameAgent.init(activity);
        // OnEvent reports against this stored activity, so init must run before any event is sent.
        m_activity = activity;

    }

    public static void OnPause(Activity activity) {
        Log.e("liny", "UMeng_SDK OnPause");
        UMGameAgent.onPause(activity);
    }

    public static void OnResume(Activity activity) {
        Log.e("liny", "UMeng_SDK OnResume");
        UMGameAgent.onResume(activity);

    }

    /**
     * Null values are put into the map as they are.
     */
    public static void OnEvent(String eventName, String type, String quantity) {
        Log.e("liny", "name=" + eventName + " key=" + type + " value=" + quantity);
        HashMap<String, String> indexMap = new HashMap<>();
        // Each event carries exactly two attributes, under the keys type and quantity, whatever
        // the caller's values are.
        indexMap.put("type", type);
        indexMap.put("quantity", quantity);
        MobclickAgent.onEvent(m_activity, eventName, indexMap);


    }


}
