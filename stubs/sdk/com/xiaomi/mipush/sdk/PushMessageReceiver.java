// Stand-in for the MiPush SDK (not served by any registry): the receiver base. It reads what
// the push service (MiPushClient.deliver here) broadcasts and hands it to the overridable
// methods.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_ARRIVED = "arrived";
    public static final String TYPE_CLICKED = "clicked";
    public static final String TYPE_PERMISSIONS = "permissions";

    /**
     * Calls the matching callback at once, on the broadcast, from the intent's type and payload
     * extras; the MiPush SDK's receiver instead passes the intent to its own service, which makes
     * these calls later.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(MiPushClient.EXTRA_TYPE);
        Object payload = intent.getSerializableExtra(MiPushClient.EXTRA_PAYLOAD);
        if (TYPE_COMMAND.equals(type)) {
            onCommandResult(context, (MiPushCommandMessage) payload);
        } else if (TYPE_REGISTER.equals(type)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) payload);
        } else if (TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context, (MiPushMessage) payload);
        } else if (TYPE_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, (MiPushMessage) payload);
        } else if (TYPE_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, (MiPushMessage) payload);
        } else if (TYPE_PERMISSIONS.equals(type)) {
            onRequirePermissions(context, (String[]) payload);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
