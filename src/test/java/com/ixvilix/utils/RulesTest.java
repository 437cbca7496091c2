/*
 * Pins down the helper rules that the rest of the code relies on, each on a small input. It covers
 * the outcome PermissionUtils reports as grants and rationale flags change, and how SharedFile
 * stores each value type. It also checks how ArrayUtils merges and converts lists, how AdType and
 * AdResult map codes, how BuildConfigUtil reads fields, and when TjLog writes debug lines. State
 * is changed through Robolectric shadows instead of real prompts, and the one static flag touched
 * is reset in finally.
 */
package com.ixvilix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.ixvilix.core.AdType;
import com.ixvilix.core.UnityManager;
import com.ixvilix.hss18.LaunchTest;
import com.ixvilix.pastofbsz.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final String CONTACTS = Manifest.permission.READ_CONTACTS;

    /** An activity that is its own permission callback, as StartActivity is. */
    public static class Probe extends Activity implements PermissionUtils.PermissionCheckCallBack {
        /**
         * Each callback appends one line. Both arrays are printed with Arrays.toString, so a null
         * deniedList appears as null.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onHasPermission() {
            calls.add("has");
        }

        @Override
        public void onUserDenied(String[] totalNeedList, String[] deniedList) {
            calls.add("denied " + Arrays.toString(totalNeedList) + " " + Arrays.toString(deniedList));
        }

        @Override
        public void onUserDeniedAndNeverAsk(String[] totalNeedList, String[] deniedList) {
            calls.add("never " + Arrays.toString(totalNeedList) + " " + Arrays.toString(deniedList));
        }
    }

    @Test
    public void permissionUtilsReportsWhatIsStillMissing() {
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        PermissionUtils utils = new PermissionUtils(new String[]{CAMERA, AUDIO}, new String[]{CONTACTS});
        // None of the three permissions is granted yet, so request asks for all of them, necessary
        // ones first.
        utils.request(probe);
        int code = shadowOf(probe).getLastRequestedPermission().requestCode;
        assertArrayEquals(new String[]{CAMERA, AUDIO, CONTACTS}, shadowOf(probe).getLastRequestedPermission().requestedPermissions);
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // A result with the wrong code produces no call at all.
        utils.onRequestPermissionsResult(probe, code + 1, new String[]{CAMERA}, denied);
        shadowOf(probe.getApplication()).grantPermissions(CAMERA);
        shadowOf(probe.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
        shadowOf(probe.getPackageManager()).setShouldShowRequestPermissionRationale(CONTACTS, true);
        // With CAMERA granted and the rationale on for the rest, the report is denied, with AUDIO
        // as the only necessary permission still missing. Granting AUDIO makes deniedList null.
        // Turning CONTACTS' rationale off turns the report into never. Once CONTACTS is granted,
        // both the result and a fresh request answer has. The grant arrays passed in play no part.
        utils.onRequestPermissionsResult(probe, code, new String[]{AUDIO, CONTACTS}, new int[]{-1, -1});
        shadowOf(probe.getApplication()).grantPermissions(AUDIO);
        utils.onRequestPermissionsResult(probe, code, new String[]{CONTACTS}, denied);
        shadowOf(probe.getPackageManager()).setShouldShowRequestPermissionRationale(CONTACTS, false);
        utils.onRequestPermissionsResult(probe, code, new String[]{CONTACTS}, denied);
        shadowOf(probe.getApplication()).grantPermissions(CONTACTS);
        utils.onRequestPermissionsResult(probe, code, new String[]{CONTACTS}, new int[]{0});
        utils.request(probe);
        assertEquals(Arrays.asList(
                "denied [" + AUDIO + ", " + CONTACTS + "] [" + AUDIO + "]",
                "denied [" + CONTACTS + "] null",
                "never [" + CONTACTS + "] null",
                "has", "has"), probe.calls);
    }

    @Test
    public void sharedFileKeepsEachTypeAndMissingKeysAsNull() {
        // Booleans, longs, ints and floats come back with their own types. The double comes back
        // as the string 2.5, and an absent key comes back as null.
        SharedFile file = new SharedFile(RuntimeEnvironment.getApplication(), "RulesTest");
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("b", true);
        fields.put("l", 5L);
        fields.put("i", 3);
        fields.put("f", 1.5f);
        fields.put("d", 2.5d);
        file.saveFields(fields);
        HashMap<String, Object> read = file.getFields(new String[]{"b", "l", "i", "f", "d", "none"});
        assertEquals(Arrays.asList(true, 5L, 3, 1.5f, "2.5", null),
                Arrays.asList(read.get("b"), read.get("l"), read.get("i"), read.get("f"), read.get("d"), read.get("none")));
        // getInt reads the stored int back, so the default 0 is not used.
        assertEquals(3, file.getInt("i", 0));
    }

    @Test
    public void arrayUtilsMergesWithoutNewDuplicates() {
        // merge keeps duplicates already in the first array (a, a) but drops second-array values
        // that are already present or repeated (b and the second c). A result with nothing in it
        // is null, and so is fromList on an empty or null list.
        assertArrayEquals(new String[]{"a", "a", "b", "c"}, ArrayUtils.merge(new String[]{"a", "a", "b"}, new String[]{"b", "c", "c"}));
        assertArrayEquals(new String[]{"x"}, ArrayUtils.merge(null, new String[]{"x"}));
        assertNull(ArrayUtils.merge(new String[0], null));
        assertArrayEquals(new Integer[]{1, 2}, ArrayUtils.fromList(Arrays.asList(1, 2)));
        assertNull(ArrayUtils.fromList(Collections.emptyList()));
        assertNull(ArrayUtils.fromList(null));
    }

    @Test
    public void adCodesMapToTypesAndResults() {
        // Code 8 maps to Splash and the unknown code 10 to InvalidType. The native interstitial
        // and native banner types map to their official types, while Native maps to itself.
        // AdResult code 5 is Reward and 7 is Ignored.
        assertEquals(AdType.Splash, AdType.valueOf(8));
        assertEquals(AdType.InvalidType, AdType.valueOf(10));
        assertEquals(AdType.Interstitial, AdType.NativeInterstitial.toOfficialType());
        assertEquals(AdType.Banner, AdType.NativeBanner.toOfficialType());
        assertEquals(AdType.Native, AdType.Native.toOfficialType());
        assertEquals(UnityManager.AdResult.Reward, UnityManager.AdResult.valueOf(5));
        assertEquals(UnityManager.AdResult.Ignored, UnityManager.AdResult.valueOf(7));
    }

    @Test
    public void buildConfigUtilReadsFieldsOrDefaults() throws Exception {
        // Fields are read by reflection from the generated class. For an absent field the
        // two-argument getString returns its default, while the one-argument form throws
        // NoSuchFieldException.
        BuildConfigUtil config = new BuildConfigUtil(BuildConfig.class);
        assertEquals(100, config.getInt("VERSION_CODE"));
        assertEquals("vivo", config.<String>get("FLAVOR"));
        assertEquals("none", config.getString("CHANNEL", "none"));
        assertThrows(NoSuchFieldException.class, () -> config.getString("CHANNEL"));
    }

    @Test
    public void tjLogDropsDebugLinesUntilUnlocked() {
        // Debug lines are dropped while DebugUnlocked is false and written once it is true. Info
        // lines are always written. Each line is logged as tag:message under one shared tag.
        TjLog log = new TjLog("pay");
        log.d("hidden");
        log.i("shown");
        // The flag is static, so it is reset in finally; otherwise every later test would see
        // debug output unlocked.
        TjLog.DebugUnlocked = true;
        try {
            log.d("unlocked");
        } finally {
            TjLog.DebugUnlocked = false;
        }
        assertEquals(Arrays.asList("pay:shown", "pay:unlocked"), LaunchTest.messages("Tongjin"));
    }
}
