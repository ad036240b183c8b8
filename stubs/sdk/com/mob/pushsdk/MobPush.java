// Stand-in for MobPush (not served by any registry). The push service is not rebuilt: receivers
// are kept, the registration id is made once per install, and deliver* hands a message to every
// receiver on the main thread, the way the service does on a phone.
package com.mob.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * No tag or alias calls exist here, so onTagsCallback and onAliasCallback are never invoked,
 * unlike MobPush, whose addTags and setAlias answer through them.
 */
public class MobPush {
    private static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void getRegistrationId(MobPushCallback<String> callback) {
        SharedPreferences prefs = MobSDK.getContext().getSharedPreferences("mobpush", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        final String registrationId = id;
        main.post(() -> callback.onCallback(registrationId));
    }

    public static void deliverCustomMessage(MobPushCustomMessage message) {
        for (MobPushReceiver receiver : receivers) {
            main.post(() -> receiver.onCustomMessageReceive(MobSDK.getContext(), message));
        }
    }

    public static void deliverNotification(MobPushNotifyMessage message, boolean opened) {
        for (MobPushReceiver receiver : receivers) {
            main.post(() -> {
                if (opened) {
                    receiver.onNotifyMessageOpenedReceive(MobSDK.getContext(), message);
                } else {
                    receiver.onNotifyMessageReceive(MobSDK.getContext(), message);
                }
            });
        }
    }
}
