/*
 * Application subclass that, when the process starts, hands itself to the otherClass singleton's
 * init, and also offers a helper that returns a given context's package name.
 */
package a.b.c;

import android.app.Application;
import android.content.Context;

import com.gugame.othersdk.otherClass;

public class MiddleApplication extends Application {
    String middleName = null;
    static boolean applicaitonName = true;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        otherClass.getInstance().init(this);
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }
}
