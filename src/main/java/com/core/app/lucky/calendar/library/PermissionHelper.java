/*
 * Checks and requests runtime permissions using the application context. hasPermission and
 * hasPermissions compare checkSelfPermission with PERMISSION_GRANTED; the array form stops at the
 * first denied entry and returns true for an empty array. requestPhoneStatePermission asks only
 * when the phone state permission is missing. requestPermissions asks unconditionally on API 23
 * and above and does nothing below it.
 */
package com.core.app.lucky.calendar.library;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.core.app.lucky.calendar.AppContext;

public class PermissionHelper {
	public static final String[] requiredPermissions = {
		Manifest.permission.CAMERA,
		Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	private static final String[] phoneStatePermissions
		          = {Manifest.permission.READ_PHONE_STATE};

	public static void requestPhoneStatePermission(Activity context, int requestCode) {
		if (!hasPhoneStatePermissions()) {
			// The result arrives through the activity's onRequestPermissionsResult with the given
			// request code.
			ActivityCompat.requestPermissions(context, phoneStatePermissions, requestCode);
		}
	}

	public static void requestPermissions(Activity context, String[] permissions, int requestCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ActivityCompat.requestPermissions(context, permissions, requestCode);
		}
	}

	private static boolean hasPhoneStatePermissions() {
		for (String permission : phoneStatePermissions) {
			if (!hasPermission(permission)) {
				return false;
			}
		}

		return true;
	}

	public static boolean hasPermission(String permission) {
		return ContextCompat.checkSelfPermission(AppContext.getContext(), permission)
				== PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasPermissions(String[] permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(AppContext.getContext(), permission) !=
					PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
