// Stand-in for the MiPush SDK (not served by any registry). The push service is not rebuilt:
// registerPush answers with a registration result, and deliver broadcasts a message to the
// app's receiver the way the service does on a phone.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String EXTRA_TYPE = "mipush_type";
    public static final String EXTRA_PAYLOAD = "mipush_payload";

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = context.getSharedPreferences("mipush", Context.MODE_PRIVATE).getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            context.getSharedPreferences("mipush", Context.MODE_PRIVATE).edit().putString("reg_id", regId).apply();
        }
        // Here the regId is a UUID kept in local preferences and both broadcasts go out at once,
        // whereas the real client gets its regId from the server and answers later.
        MiPushCommandMessage result = new MiPushCommandMessage("register",
                Collections.singletonList(regId), 0, null);
        deliver(context, PushMessageReceiver.TYPE_REGISTER, result);
        deliver(context, PushMessageReceiver.TYPE_COMMAND, result);
    }

    public static void deliver(Context context, String type, Serializable payload) {
        Intent intent = new Intent(PushMessageReceiver.TYPE_ARRIVED.equals(type) ? ACTION_MESSAGE_ARRIVED : ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}
