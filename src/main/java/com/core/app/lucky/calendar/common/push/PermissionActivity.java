/*
 * Has no UI of its own. It reads the permission names sent by MiPushReceiver, asks for all of them
 * in one request when any is missing, and then closes. If the user's answer grants at least one,
 * it calls PushInitializer.registerPush so push registration runs again.
 */
package com.core.app.lucky.calendar.common.push;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.core.app.lucky.calendar.library.LogHelper;

public class PermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = getIntent();
            // The key must match the one MiPushReceiver puts on the intent.
            String[] permissions = intent.getStringArrayExtra("permissions");

            // request all permissions as soon as one of them is missing
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is what onRequestPermissionsResult checks. Returning here
                    // keeps the activity open until the answer arrives.
                    requestPermissions(permissions, 1);
                    return;
                }
            }
        }
        // Nothing is missing, so there is nothing to ask.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // A single grant is enough. For example, {GRANTED, DENIED} gives true, while an empty
            // result array gives false and skips registration.
            boolean granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }
            if (granted) {
                LogHelper.warn("PermissionActivity", "Permissions granted:");
                PushInitializer.registerPush(this);
            }
            // The activity closes whether or not anything was granted. Results with any other
            // request code leave it open.
            finish();
        }
    }
}
