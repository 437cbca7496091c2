/*
 * Runs a launch sequence before opening the game's main activity. It loads a UnityManager
 * implementation by reflection and matches its own orientation to the one the main activity
 * declares. It then steps through an optional permission request, a fading health-tip screen and a
 * splash ad. nextAction is the single driver: each step clears its flag before starting and calls
 * nextAction again when done, so repeated calls advance instead of repeating a step. Permission
 * callbacks and dialog choices either retry the request, finish the activity or continue through
 * nextAction.
 */
package com.ixvilix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvilix.core.UnityManager;
import com.ixvilix.demo.UnityManagerDemo;
import com.ixvilix.tpad.R;
import com.ixvilix.utils.DialogUtils;
import com.ixvilix.utils.PermissionUtils;
import com.ixvilix.utils.ThemeDialog;

import java.io.IOException;
import java.io.InputStream;

public class StartActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionUtils.PermissionCheckCallBack {
	private static String TAG = StartActivity.class.getSimpleName();

	/**
	 * Set before the permission request starts, so nextAction never asks twice.
	 */
	private boolean mPermissionsChecked;
	private boolean mShowHealthTip;
	/**
	 * Cleared when the splash ad is tried, so the ad callback's nextAction goes straight to
	 * launching the main activity.
	 */
	private boolean mShowSplashAd = true;

	private boolean mIsLandscape = false;
	private String mMainActivityClass;
	/**
	 * This demo instance is the default and is replaced in onCreate by the reflectively loaded
	 * implementation.
	 */
	private UnityManager mUnityManager = new UnityManagerDemo();
	private PermissionUtils mPermissionUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        try {
			mMainActivityClass = "com.ixvilix.hss18.MainActivity";
			mShowHealthTip = true;
			// Loaded by name and built through its public no-argument constructor. A missing class
			// or a failed cast lands in the catch below.
			Class<?> clazz = Class.forName("com.ixvilix.hss18.UnityManagerImpl");
			mUnityManager = (UnityManager) clazz.getConstructor().newInstance();

            // Reads the orientation declared in the manifest for the main activity and normalises
            // it; for example, SENSOR_LANDSCAPE becomes LANDSCAPE, which makes mIsLandscape true.
            int fixedOrientation = getFixedOrientation(getPackageManager().getActivityInfo(new ComponentName(getPackageName(), mMainActivityClass), PackageManager.GET_META_DATA).screenOrientation);
            mIsLandscape = fixedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || fixedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            // A change is requested only when this activity's own declared orientation differs, so
            // the launch screens already show in the main activity's orientation.
            if (getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).screenOrientation != fixedOrientation) {
                setRequestedOrientation(fixedOrientation);
                Log.d(TAG, "Screen orientation changed to " + fixedOrientation);
            }

            nextAction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void nextAction() {
		// Trace with the flags as onCreate leaves them and no permission helper set: the first
		// call shows the health tip, the end of the fade calls back into the splash-ad branch, and
		// a Fail or Close result then reaches the launch below.
		if (!mPermissionsChecked && mPermissionUtils != null) {
			Log.d(TAG, "Requesting permissions...");
			mPermissionsChecked = true;
			mPermissionUtils.request(this);
		} else if (mShowHealthTip) {
			Log.d(TAG, "showing health tip...");
			mShowHealthTip = false;
			showHealthTip();
		} else {
			if (mShowSplashAd) {
				Log.d(TAG, "showing splash ad...");
				mShowSplashAd = false;
				// A true return means the ad is showing and will report back; false falls through
				// to launching the main activity at once.
				if (mUnityManager.showSplashAd(this, new UnityManager.IAdResultCallback() {
					@Override
					public void onResult(int adResult) {
						// Results are compared by ordinal, and any result other than Fail or Close
						// leaves the sequence waiting.
						if (adResult == UnityManager.AdResult.Fail.ordinal() || adResult == UnityManager.AdResult.Close.ordinal())
							nextAction();
					}
				})) {
					return;
				}
			}

			Log.d(TAG, "Start main activity: " + mMainActivityClass);
			Intent intent = new Intent();
			intent.setClassName(StartActivity.this, mMainActivityClass);
			startActivity(intent);
			// Finishing takes this launch screen off the back stack once the main activity has
			// been started.
			finish();
		}
	}

	private void showHealthTip() {
		// The stream is closed by try-with-resources. An IOException, such as a missing asset,
		// falls back to the bundled layout for the current orientation.
		try (InputStream stream = getAssets().open("healthTip.png")) {
			showHealthTipImage(BitmapFactory.decodeStream(stream));
		} catch (IOException e) {
			showHealthTipView();
		}
	}

	private void showHealthTipView() {
		View view = LayoutInflater.from(this).inflate(mIsLandscape ? R.layout.layout_healthtip_landscape : R.layout.layout_healthtip_portrait, null);
		setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		fadingHealthTip(view);
	}

	private void showHealthTipImage(Bitmap bitmap) {
		RelativeLayout container = new RelativeLayout(this);
		container.setBackgroundColor(Color.BLACK);
		container.setGravity(Gravity.CENTER);

		ImageView healthTip = new ImageView(this);
		healthTip.setAdjustViewBounds(true);
		healthTip.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image is sized to the full display in pixels and stretched with FIT_XY, so its
		// aspect ratio is not kept.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		params.leftMargin = 0;
		params.rightMargin = 0;
		params.topMargin = 0;
		params.bottomMargin = 0;
		container.addView(healthTip, params);

		setContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		healthTip.setImageBitmap(bitmap);
		fadingHealthTip(container);
	}

	/**
	 * Holds the view fully opaque for 3000 ms, then lowers its alpha by 25 out of 255 every 50 ms:
	 * 255, 230, ..., 5, then -20 clamped to 0. That is eleven steps, so the fade ends about 3500
	 * ms after the call.
	 */
	private void fadingHealthTip(final View view) {
		final Handler handler = new Handler(Looper.getMainLooper());
		Runnable task = new Runnable() {
			private int mFadingAlpha = 255;
			@Override
			public void run() {
				mFadingAlpha -= 25;
				if (mFadingAlpha < 0)
					mFadingAlpha = 0;
				view.setAlpha(mFadingAlpha / 255f);

				if (mFadingAlpha == 0) {
					((ViewGroup)view.getParent()).removeView(view);
					nextAction();
				} else {
					handler.postDelayed(this, 50);
				}
			}
		};
		handler.postDelayed(task, 3000);
	}

	/**
	 * Left empty so Back cannot interrupt the launch sequence.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (permissions != null && permissions.length > 0) {
			for (int i = 0; i < permissions.length; i++) {
				// Assumes grantResults has an entry at every index of permissions.
				Log.d(TAG, permissions[i] + ": " + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "rejected"));
			}
		} else {
			Log.d(TAG, "onRequestPermissionsResult invoked with empty permissions list");
		}
		mPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onHasPermission() {
		// mPermissionsChecked is already set, so this advances to the health tip or a later step.
		nextAction();
	}

	@Override
	public void onUserDenied(String[] totalNeedList, final String[] deniedList) {
		// A non-empty denied list offers a retry or quitting. An empty one offers a retry or
		// carrying on without the permissions.
		if (deniedList != null && deniedList.length != 0) {
			DialogUtils.showAlertDialog(this, "缺少必需权限",
			"缺少应用运行的必要权限将导致应用无法使用。是否重新授权？",
			"重新授权",
			"退出应用", new ThemeDialog.IDialogClickListener() {
				@Override
				public boolean onClicked(boolean confirm) {
					if (confirm) {
						mPermissionUtils.request(StartActivity.this);
					} else {
						finish();
					}
					return true;
				}
			});
		} else {
			DialogUtils.showAlertDialog(this, "缺少必要权限",
			"缺少应用运行的必要权限将导致应用部分功能无法使用。是否重新授权？",
			"重新授权",
			"稍后再说", new ThemeDialog.IDialogClickListener() {
				@Override
				public boolean onClicked(boolean confirm) {
					if (confirm) {
						mPermissionUtils.request(StartActivity.this);
					} else {
						// Choosing later continues the sequence as if the permissions had been
						// granted.
						onHasPermission();
					}
					return true;
				}
			});
		}
	}

	@Override
	public void onUserDeniedAndNeverAsk(final String[] totalNeedList, final String[] deniedList) {
		// With denied entries, the user can only open the app settings or quit, and either choice
		// finishes the activity. With none denied, the sequence continues.
		if (deniedList != null && deniedList.length != 0) {
			DialogUtils.showAlertDialog(this, "缺少必需权限",
					"缺少应用运行的必要权限！请在\"应用设置-权限\"中，允许本应用使用相应权限",
					"前往开启",
					"退出应用", new ThemeDialog.IDialogClickListener() {
						@Override
						public boolean onClicked(boolean confirm) {
							if (confirm) {
								PermissionUtils.openAppDetailsSetting(StartActivity.this);
							}
							finish();
							return true;
						}
					});
		} else {
			onHasPermission();
		}
	}

	// Reverse orientations are kept, sensor landscape maps to landscape, everything else to portrait
	private int getFixedOrientation(int orientation) {
		switch (orientation) {
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
			case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE: // fall-through
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
				return orientation;
			default:
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
	}
}
