package a.b.c;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class UMeng_SDK {
    private static Activity m_activity;

    /**
     * Must run before OnEvent, since OnEvent reports against the activity stored here; before that
     * it is null.
     */
    public static void init(Activity may) {
        UMConfigure.init(may, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMGameAgent.setDebugMode(false);
        // SDK初始化
        UMGameAgent.init(may);
        m_activity = may;

    }

    public static void OnPause(Activity may) {
        Log.e("liny", "UMeng_SDK OnPause");
        UMGameAgent.onPause(may);
    }

    public static void OnResume(Activity may) {
        Log.e("liny", "UMeng_SDK OnResume");
        UMGameAgent.onResume(may);

    }

    /**
     * value1 is the event name, value2 goes under "type" and value3 under "quantity"; null values
     * are put into the map as they are.
     */
    public static void OnEvent(String value1, String value2, String value3) {
        Log.e("liny", "name=" + value1 + " key=" + value2 + " value=" + value3);
        HashMap<String, String> indexMap = new HashMap<>();
        indexMap.put("type", value2);
        indexMap.put("quantity", value3);
        MobclickAgent.onEvent(m_activity, value1, indexMap);


    }


}
