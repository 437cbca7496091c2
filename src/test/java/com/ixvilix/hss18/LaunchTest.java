/*
 * Walks the launch chain one step at a time. launch resolves the package's launcher intent, builds
 * and sets up each activity it names, and follows the next started intent until MainActivity is
 * reached. It returns that activity's controller for other tests to drive. While a StartActivity
 * waits, the main looper is advanced in 50 ms steps and the first content child's alpha is sampled
 * into tipAlphas, so the tests can check a fade. messages turns the log for a tag into its message
 * strings, and the other test classes read calls through it.
 */
package com.ixvilix.hss18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.b.c.MiddleOnCallBack;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvilix.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the program the way Android does (the manifest's application, then its launcher with a
 * MAIN intent) and follows each started activity to the next. Also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Holds the distinct successive alpha values of the tip view in order. A value is added only
     * when it differs from the previous sample.
     */
    static final List<Float> tipAlphas = new ArrayList<>();

    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> launch(boolean print) throws Exception {
        // The list is static, so it is cleared here to keep samples from an earlier launch out of
        // this one.
        tipAlphas.clear();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> controller = null;
        Activity activity = null;
        while (intent != null) {
            // The class is loaded by name from the intent's component, so each intent must name
            // one. asSubclass fails for a class that is not an Activity.
            Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, so it can start its
            // successor just as it would on a device.
            controller = Robolectric.buildActivity(clazz, intent).setup();
            activity = controller.get();
            if (print) System.out.println("started " + clazz.getName() + ", showing: " + shows(activity));
            intent = shadowOf(activity).getNextStartedActivity();
            // Polls for the next activity for up to 10000 ms. MainActivity skips the polling, so
            // the chain ends there unless it started an activity during setup. A timeout also ends
            // the chain, and the check below then fails.
            for (int ms = 0; intent == null && ms < 10000 && !(activity instanceof MainActivity); ms += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (activity instanceof StartActivity) {
                    // The tip is taken to be the content frame's first child. A null child, once
                    // the tip is removed, is skipped.
                    View tip = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    // Example: samples 1.0, 1.0, 0.8 are stored as [1.0, 0.8].
                    if (tip != null && (tipAlphas.isEmpty() || tip.getAlpha() != tipAlphas.get(tipAlphas.size() - 1)))
                        tipAlphas.add(tip.getAlpha());
                }
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (print && !tipAlphas.isEmpty() && activity instanceof StartActivity)
                System.out.println("  health tip alpha: " + tipAlphas + ", then removed");
        }
        if (print) System.out.println("ended on " + activity.getClass().getName());
        // If the chain stops anywhere other than MainActivity, the launch fails here instead of
        // returning the wrong controller.
        assertTrue(activity instanceof MainActivity);
        return (ActivityController<MainActivity>) controller;
    }

    /**
     * Lists what the screen shows, depth first: the text of visible text views and the resource
     * entry names of visible images, joined by " | ", or "nothing".
     */
    private static String shows(Activity activity) {
        List<String> seen = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), seen);
        return seen.isEmpty() ? "nothing" : String.join(" | ", seen);
    }

    private static void collect(View view, List<String> seen) {
        // A view that is not VISIBLE hides its whole subtree, so collection stops there.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) seen.add(((TextView) view).getText().toString().replace('\n', ' '));
        // Assumes every visible ImageView holds a drawable created from a resource id.
        if (view instanceof ImageView) seen.add("image " + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), seen);
    }

    @Test
    public void launcherLeadsThroughFadingHealthTipToMainActivity() throws Exception {
        // The application's init has already logged the package name before launch is called,
        // because the runner creates the manifest's application first.
        assertTrue(ShadowLog.getLogsForTag("otherClass").get(0).msg.startsWith("init com.ixvilix.tpad"));
        launch(true);
        // The tip starts fully opaque and takes more than five distinct values. Its fourth sample
        // lies strictly between the third and zero, so it fades step by step rather than vanishing
        // at once.
        assertEquals(1f, tipAlphas.get(0), 0f);
        assertTrue(tipAlphas.size() > 5);
        assertTrue(tipAlphas.get(3) < tipAlphas.get(2) && tipAlphas.get(3) > 0f);
    }

    @Test
    public void mainActivityGoesFullScreenAndShowsAgeBadgeFor7500ms() throws Exception {
        MainActivity main = launch(false).get();
        WindowManager.LayoutParams lp = main.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, lp.layoutInDisplayCutoutMode);
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        ViewGroup content = main.findViewById(android.R.id.content);
        View badge = content.getChildAt(content.getChildCount() - 1);
        assertTrue(badge instanceof ImageView);
        // The badge is still visible at 7400 ms and gone by 7600 ms, which brackets the 7500 ms
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7400));
        assertEquals(View.VISIBLE, badge.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void mainActivityPassesLifecycleOnToSdks() throws Exception {
        ActivityController<MainActivity> controller = launch(false);
        List<String> steps = new ArrayList<>();
        MiddleOnCallBack saved = MainActivity.onCallBack;
        // FiveOnSet is used to observe the lifecycle: its id argument carries the name of each
        // lifecycle step MainActivity passes on.
        MainActivity.onCallBack = new MiddleOnCallBack() {
            @Override
            public void ExitGame(boolean exit) {
            }

            @Override
            public void FiveOnSet(String adv_id, boolean adv_use) {
                steps.add(adv_id);
            }
        };
        try {
            // Clearing the log drops launch-time entries, so only the steps below are compared.
            ShadowLog.clear();
            // The stop step leaves no entry anywhere, and the game agent gets no destroy call, so
            // its list has three entries against the others' four.
            controller.pause().resume().pause().stop().destroy();
        } finally {
            MainActivity.onCallBack = saved;
        }
        assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onDestroy"), steps);
        assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onDestroy"), messages("otherClass"));
        assertEquals(Arrays.asList("onPause", "onResume", "onPause"), messages("UMGameAgent"));
    }

    public static List<String> messages(String tag) {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) list.add(item.msg);
        return list;
    }
}
