/*
 * Drives each UnityManager entry point, plus the middleClass pay and UMeng_SDK event entries,
 * against the activity that LaunchTest.launch ends on. It checks what comes back through
 * callbacks, toasts, dialogs, started intents and the log. Every test starts from a fresh launch,
 * and results collects whatever the callbacks deliver, in order. Timed behaviour is checked by
 * advancing the main looper's clock with idle, not by waiting. Tests that swap a static hook or
 * flag restore it in finally, so later tests see the original.
 */
package com.ixvilix.hss18;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.b.c.MiddleOnCallBack;
import a.b.c.UMeng_SDK;
import a.b.c.middleClass;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gugame.othersdk.otherClass;
import com.ixvilix.core.UnityManager;
import com.ixvilix.demo.UnityManagerDemo;
import com.ixvilix.tpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each job the game's scripts call, made from MainActivity as the launch leaves it. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private MainActivity main;
    private UnityManager manager;
    /**
     * Receives callback values. Several tests assert the exact order of its entries, so it must
     * start empty for each test.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        // Runs the whole launcher chain without printing and keeps the MainActivity it stops on.
        main = LaunchTest.launch(false).get();
        manager = UnityManager.getInstance();
    }

    /**
     * Moves the main looper's clock forward by ms and runs any posted work that falls due inside
     * that span. Nothing runs between calls, so a delay can be bracketed by two idles.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Assumes the view with that id in the dialog is a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardVideoAnswersFailWithNotice() {
        // The ad reports ready and the show call returns true, yet the outcome is a notice toast
        // followed by a Fail result.
        assertTrue(manager.isRewardVideoAdReady());
        assertTrue(manager.showRewardVideoAd((result, code) -> results.add(result)));
        assertEquals("暂无广告，无法获取奖励", ShadowToast.getTextOfLatestToast());
        // Splitting the wait at 400 ms pins the Fail delivery to after 400 ms but no later than
        // 500 ms.
        idle(400);
        assertTrue(results.isEmpty());
        idle(100);
        assertEquals(Arrays.asList("Fail"), results);

        // Neither of these two show calls adds a result within 3000 ms, since the list still holds
        // only the earlier Fail.
        manager.showAd("2", (result, code) -> results.add(result), 0);
        manager.showAd("video", (result, code) -> results.add(result), 0);
        manager.hideAd("0");
        idle(3000);
        assertEquals(1, results.size());
        // The hide call is the manager's last log line, written as closeAd followed by the id it
        // was given.
        List<String> logged = LaunchTest.messages(UnityManager.TAG);
        assertEquals("closeAd 0", logged.get(logged.size() - 1));
    }

    @Test
    public void payAnswersUnpaidUnlessStoreSaysPaid() {
        // With the paid flag unset, the first payment answers false. Setting the flag for the
        // second gives true, and the flag is cleared in finally so every other test pays unpaid.
        middleClass.getInstance().Pay("6", "60 gems", results::add);
        otherClass.setPaid(true);
        try {
            middleClass.getInstance().Pay("6", "60 gems", results::add);
        } finally {
            otherClass.setPaid(false);
        }
        assertEquals(Arrays.asList(false, true), results);
    }

    @Test
    public void exitEndsGameAndTellsCallback() {
        // onCallBack is a static hook on MainActivity, so it is saved and restored around the call
        // to keep the replacement from leaking into other tests.
        MiddleOnCallBack saved = MainActivity.onCallBack;
        MainActivity.onCallBack = new MiddleOnCallBack() {
            @Override
            public void ExitGame(boolean exit) {
                results.add(exit);
            }

            @Override
            public void FiveOnSet(String adv_id, boolean adv_use) {
            }
        };
        try {
            manager.exit(main);
        } finally {
            MainActivity.onCallBack = saved;
        }
        // exit both finishes the activity and reports ExitGame(true) to the hook.
        assertTrue(main.isFinishing());
        assertEquals(Arrays.asList(true), results);
    }

    @Test
    public void analyticsEventReachesSdkWithItsMap() {
        // The two values reach the log as a map under the keys type and quantity, printed after
        // the event id.
        UMeng_SDK.OnEvent("level_up", "stage", "3");
        String logged = LaunchTest.messages("MobclickAgent").get(0);
        assertTrue(logged, logged.startsWith("onEvent level_up {"));
        assertTrue(logged, logged.contains("type=stage") && logged.contains("quantity=3"));
    }

    @Test
    public void privacyNeedsTickedBoxAndLinkOpensPolicy() {
        // Agreement starts false on a fresh launch. Clicking accept with the box unticked only
        // shows a toast and leaves the dialog open; only a ticked box lets accept close it and
        // record agreement.
        assertFalse(manager.isPrivacyAgreed(main));
        manager.showPrivacy(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox agree = dialog.findViewById(R.id.cb_agree);
        assertEquals("我同意[主体名称]隐私政策、最终用户许可协议等条款", agree.getText().toString());
        dialog.findViewById(R.id.btn_accept).performClick();
        assertEquals("勾选同意才能继续游戏！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        agree.setChecked(true);
        dialog.findViewById(R.id.btn_accept).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(manager.isPrivacyAgreed(main));

        manager.showPrivacy(main);
        // Clicking the policy text starts an ACTION_VIEW intent whose data is the policy page
        // address.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.company.example/privacy.html", opened.getDataString());
    }

    @Test
    public void contactShowsMessageAndCloses() {
        manager.showContact(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("联系我们", text(dialog, R.id.tv_title));
        // The dialog body is exactly the text getContactMessage returns, and accept closes the
        // dialog.
        assertEquals(manager.getContactMessage(), text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.btn_accept).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogsPassAnswerAndCloseOnlyWhenCallbackAgrees() {
        // This callback returns true only from its second call onward. add returns true, but size
        // exceeds 1 only once two answers are stored. So the first yes click leaves the dialog up
        // and the second closes it.
        manager.showMessageDialog(main, "提示", "已保存", "好", yes -> results.add(yes) && results.size() > 1);
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("提示|已保存|好", text(message, R.id.tv_title) + "|" + text(message, R.id.tv_msg) + "|" + text(message, R.id.tv_yes));
        message.findViewById(R.id.tv_yes).performClick();
        assertTrue(message.isShowing());
        message.findViewById(R.id.tv_yes).performClick();
        assertFalse(message.isShowing());

        // Here the callback returns add's result, true, so a single no click closes the alert. The
        // option checkbox is GONE for this call.
        manager.showAlertDialog(main, "退出", "确定吗？", "是", "否", yes -> results.add(yes));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("否", text(alert, R.id.tv_no));
        assertEquals(View.GONE, alert.findViewById(R.id.cb_option).getVisibility());
        alert.findViewById(R.id.tv_no).performClick();
        assertFalse(alert.isShowing());
        assertEquals(Arrays.asList(true, true, false), results);
    }

    @Test
    public void permissionRequestResultReachesCallback() {
        // Each call's success and showRetry pair is stored as one string so the pairs can be
        // compared in order.
        UnityManager.IRequestPermissionCallback callback = (success, showRetry) -> results.add(success + "/" + showRetry);
        // A permission that is already granted is answered true/false straight away.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        manager.requestPermission(main, Manifest.permission.CAMERA, callback);
        assertFalse(manager.checkPermission(main, Manifest.permission.RECORD_AUDIO));

        String[] audio = {Manifest.permission.RECORD_AUDIO};
        manager.requestPermission(main, audio[0], callback);
        // The code the manager used is read back so that a result can be sent once with a wrong
        // code (code + 1), which adds no entry, and then with the right one.
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        assertArrayEquals(audio, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        main.onRequestPermissionsResult(code + 1, audio, new int[]{PackageManager.PERMISSION_GRANTED});
        // Denied while the rationale is still shown gives false/true, and denied with the
        // rationale off gives false/false. The granted result gives true/false even though
        // RECORD_AUDIO was never granted on the shadow, so that answer comes from grantResults.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(audio[0], true);
        main.onRequestPermissionsResult(code, audio, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(audio[0], false);
        main.onRequestPermissionsResult(code, audio, new int[]{PackageManager.PERMISSION_DENIED});
        main.onRequestPermissionsResult(code, audio, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("true/false", "false/true", "false/false", "true/false"), results);

        // The settings screen opens on this app's details page, addressed by its package name.
        manager.openAppSettings(main);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ixvilix.tpad", settings.getDataString());
    }

    @Test
    public void notchModeFollowsEnableAndKeepsImmersiveFlags() {
        // No notch is reported on this device. enableNotchScreen(false) sets cutout mode NEVER and
        // leaves the immersive, hide-navigation and fullscreen bits set.
        assertFalse(manager.isNotchScreen(main));
        manager.enableNotchScreen(main, false);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER, main.getWindow().getAttributes().layoutInDisplayCutoutMode);
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Masking with flags checks only those three bits, whatever else is set.
        assertEquals(flags, main.getWindow().getDecorView().getSystemUiVisibility() & flags);
    }

    @Test
    public void galleryCopiesImageIntoCameraFolder() throws Exception {
        // A four-byte file in the cache directory serves as the source image.
        File image = new File(main.getCacheDir(), "shot.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The stream is registered for the images URI with row id 1, the row the insert is
        // expected to create, so the bytes the manager writes land in saved.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);

        // The copy goes to DCIM/Camera as image/png with a display name made of the given name and
        // an underscore. A success toast follows.
        manager.saveImageToGallery(main, image.getPath(), "shot");
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, saved.toByteArray());
        android.content.ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("DCIM/Camera", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("shot_"));

        // A path with no file behind it ends in a toast that starts with the failure text instead.
        manager.saveImageToGallery(main, new File(main.getCacheDir(), "none.png").getPath(), "none");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片保存失败"));
    }

    @Test
    public void demoSimulatesAdAndAsksBeforeExit() {
        // The demo manager runs on a plain activity, not the launched MainActivity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityManager demo = new UnityManagerDemo();
        // Within 2000 ms ads 0 and 1 each report Show and then Click, and a single Reward comes
        // last. Both Shows arrive before either Click, so the two runs interleave.
        demo.showAd("0", (result, code) -> results.add(result), 0);
        demo.showAd("1", (result, code) -> results.add(result), 0);
        idle(2000);
        assertEquals(Arrays.asList("Show", "Show", "Click", "Click", "Reward"), results);

        // The demo's exit asks first: no keeps the activity running, and yes finishes it.
        demo.exit(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        assertFalse(activity.isFinishing());
        demo.exit(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
