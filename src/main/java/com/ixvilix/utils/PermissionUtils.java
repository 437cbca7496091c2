/*
 * Finds which of the configured necessary and optional permissions are not yet granted and asks
 * the system for them in one request under one code. When the result comes back, it re-checks the
 * live grant state instead of trusting the arrays it is handed. Both request and
 * onRequestPermissionsResult need an activity that is also a PermissionCheckCallBack. The activity
 * must forward its own onRequestPermissionsResult here. The two constructor arrays are kept as
 * given and read on every call.
 */
package com.ixvilix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the necessary and the optional permissions that are still missing and reports the
 * outcome to the activity, which is also the callback.
 */
public class PermissionUtils {
    /**
     * Marks this class's request so that results from other requests on the same activity can be
     * told apart and ignored.
     */
    private static final int REQUEST_CODE = 0x5051;

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserDenied(String[] totalNeedList, String[] deniedList);

        void onUserDeniedAndNeverAsk(String[] totalNeedList, String[] deniedList);
    }

    private String[] mNecessaryPermissions;
    private String[] mOptionalPermissions;

    public PermissionUtils(String[] necessaryPermissions, String[] optionalPermissions) {
        mNecessaryPermissions = necessaryPermissions;
        mOptionalPermissions = optionalPermissions;
    }

    public <A extends Activity & PermissionCheckCallBack> void request(A activity) {
        // The necessary list is merged first, so the system prompt follows the constructor order.
        // merge yields null when neither list has anything missing, and then onHasPermission fires
        // at once with no prompt.
        String[] totalNeedList = ArrayUtils.merge(missing(activity, mNecessaryPermissions), missing(activity, mOptionalPermissions));
        if (totalNeedList == null) {
            activity.onHasPermission();
        } else {
            ActivityCompat.requestPermissions(activity, totalNeedList, REQUEST_CODE);
        }
    }

    /**
     * deniedList holds only the necessary permissions still missing; it is null when just optional
     * ones are.
     */
    public <A extends Activity & PermissionCheckCallBack> void onRequestPermissionsResult(A activity, int requestCode, String[] permissions, int[] grantResults) {
        // A result carrying any other code returns without calling back.
        if (requestCode != REQUEST_CODE) return;
        // The permissions and grantResults arguments are never read. The state is checked afresh,
        // so a permission granted elsewhere in the meantime counts as granted.
        String[] deniedList = missing(activity, mNecessaryPermissions);
        String[] totalNeedList = ArrayUtils.merge(deniedList, missing(activity, mOptionalPermissions));
        if (totalNeedList == null) {
            activity.onHasPermission();
            return;
        }
        // A single permission whose rationale is no longer shown makes the whole list count as
        // never-ask. Example: if only CONTACTS is missing and its rationale is off, the call is
        // onUserDeniedAndNeverAsk([CONTACTS], null).
        for (String permission : totalNeedList) {
            if (!judgePermission(activity, permission)) {
                activity.onUserDeniedAndNeverAsk(totalNeedList, deniedList);
                return;
            }
        }
        activity.onUserDenied(totalNeedList, deniedList);
    }

    /**
     * Returns null rather than an empty array when nothing is missing or permissions is null,
     * because fromList maps an empty list to null.
     */
    private static String[] missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!checkPermission(context, permission)) list.add(permission);
            }
        }
        return ArrayUtils.fromList(list);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True while asking again still shows the system dialog; false once the user chose never to be
     * asked again.
     */
    public static boolean judgePermission(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void openAppDetailsSetting(Activity activity) {
        // Addresses this app's system details page as package:<package name>, where permissions
        // refused for good can be granted by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
