/*
 * Connects the MobPush SDK to the app. init first registers one shared receiver, then requests the
 * device's registration id, which is only logged when the SDK delivers it. The receiver logs every
 * callback it gets. Opening a notification launches MainActivity with the clear-task and new-task
 * flags. The receiver is a static field built at class load, so it already exists when init hands
 * it to addPushReceiver.
 */
package com.core.app.lucky.calendar.common.push;

import android.content.Context;
import android.content.Intent;

import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.common.ActivityLauncher;
import com.core.app.lucky.calendar.library.LogHelper;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

public class MobPushManager {


    /**
     * Adds the receiver before asking for the id. There is no guard, so each call to init repeats
     * both steps.
     */
    public static void init() {
        addReceiver();
        fetchRegistrationId();
    }

    private static void addReceiver() {
        MobPush.addPushReceiver(receiver);
    }


    private static void fetchRegistrationId() {
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String registrationId) {
                onRegistrationId(registrationId);
            }

            public void onRegistrationId(String registrationId) {
                // The current thread id is logged alongside the id, which shows which thread the
                // SDK used for the callback.
                LogHelper.debugMessage("MobPushManager:", Thread.currentThread().getId() + " RegistrationId:" + registrationId);
            }
        });
    }

    /**
     * A single anonymous receiver shared by the whole process; it is created once when the class
     * is initialised.
     */
    private static MobPushReceiver receiver = new MobPushReceiver() {
        @Override
        public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
            LogHelper.debugMessage("MobPushManager:", "mob push onCustomMessageReceive:" + message);
        }

        @Override
        public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
            LogHelper.debugMessage("MobPushManager:", "mob push onNotifyMessageReceive:" + message);
        }

        @Override
        public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
            // Only the operation code is logged; the tags, alias and error code are not used here
            // or in onAliasCallback.
            LogHelper.debugMessage("MobPushManager:", "mob push onTagsCallback:" + operation);
        }

        @Override
        public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
            LogHelper.debugMessage("MobPushManager:", "mob push onAliasCallback:" + operation);
        }

        @Override
        public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
            LogHelper.debugMessage("MobPushManager:", "mob push onNotifyMessageOpenedReceive:" + message);
            //open activity
            ActivityLauncher.startActivityWithFlags(context, MainActivity.class,
                    new int[]{Intent.FLAG_ACTIVITY_CLEAR_TASK, Intent.FLAG_ACTIVITY_NEW_TASK});
        }
    };
}
