/*
 * Entry activity that closes itself unless it is the root of its task. Otherwise, for an intent
 * carrying an action, it jumps to StartActivity, which it looks up by class name.
 */
package a.b.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class middleActivity extends Activity {
    boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When it is not the root of its task it finishes at once, leaving the existing task as it
        // is.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent.getAction()!= null  && isFirstTime){
            toNextActivity();
            isFirstTime = false;
        }
    }

    protected void toNextActivity() {
        try {
            // The class is resolved by name at run time. If it is absent, the stack trace is
            // printed and this activity stays open.
            Class<?> clazz = Class.forName("com.ixvilix.StartActivity");
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
