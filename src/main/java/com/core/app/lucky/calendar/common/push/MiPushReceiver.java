/*
 * Receives Xiaomi push callbacks by extending PushMessageReceiver. It logs every command result
 * and message, and keeps the latest registration id, alias, account, topic and accept-time window
 * in instance fields. The two command callbacks read the first one or two command arguments and
 * store them only when the result code is 0. The three message callbacks record the message's
 * topic, or its alias when no topic is set. A clicked notification relaunches MainActivity with
 * the clear-task and new-task flags. A permission request is handed to PermissionActivity, which
 * asks the user and then calls PushInitializer.registerPush again.
 */
package com.core.app.lucky.calendar.common.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.common.ActivityLauncher;
import com.core.app.lucky.calendar.library.LogHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    private static final String TAG = MiPushReceiver.class.getSimpleName();

    /**
     * These fields hold the last values the push service reported. In this class they are only
     * written and used to build log text; nothing else reads them.
     */
    private String alias;
    private String topic;
    private String account;
    private String acceptTimeStart;
    private String acceptTimeEnd;
    private String regId;

    /**
     * The builder starts with a space and each element is followed by one, so {"a", "b"} gives " a
     * b " and an empty array gives " ". Passing a null array throws.
     */
    public String joinWithSpaces(String[] text) {
        StringBuilder builder = new StringBuilder(" ");
        for (String aText : text) {
            builder.append(aText).append(" ");
        }
        return builder.toString();
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogHelper.verbose(TAG, "onCommandResult is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists give null instead of throwing. For example, a
        // one-element list sets cmdArg1 to that element and cmdArg2 to null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String logMsg = "";
        // Each branch matches the command name exactly and treats result code 0 as success. Fields
        // are overwritten only on success, so a failed call keeps the previously stored value.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                // For a register command, the first argument carries the registration id.
                regId = cmdArg1;
                logMsg = "Register push success.";
            } else {
                logMsg = "Register push fail.";
            }

        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                // The alias comes from the command's first argument rather than from the message
                // itself.
                alias = cmdArg1;
                logMsg = "Set alias success:" + alias;
            } else {
                logMsg = "Set alias fail for " + message.getReason();
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
                logMsg = "Unset alias success:" + alias;
            } else {
                logMsg = "Unset alias fail for " + message.getReason();
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0) {
                account = cmdArg1;
                logMsg = "Set account success:" + account;
            } else {
                logMsg = "Set account fail for " + message.getReason();
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0) {
                account = cmdArg1;
                logMsg = "Unset account success:" + account;
            } else {
                logMsg = "Unset account fail for " + message.getReason();
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
                logMsg = "Subscribe topic success:" + topic;
            } else {
                logMsg = "Subscribe topic fail for" + message.getReason();
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
                logMsg = "Unsubscribe topic success:" + topic;
            } else {
                logMsg = "Unsubscribe topic fail for " + message.getReason();
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                // Accept-time is the only command that uses two arguments, taken as start and end
                // and logged as "start-end".
                acceptTimeStart = cmdArg1;
                acceptTimeEnd = cmdArg2;
                logMsg = "Set accept time success:" + acceptTimeStart + "-" + acceptTimeEnd;
            } else {
                logMsg = "Set accept time fail for " + message.getReason();
            }
        } else {
            // Any command not matched above logs only the service's reason text.
            logMsg = message.getReason();
        }
        LogHelper.debugMessage(TAG, logMsg);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogHelper.verbose(TAG, "onNotificationMessageArrived is called. " + message.toString());
        String logMsg = "Arrived a notification message. Content is " + message.getContent();
        LogHelper.debugMessage(TAG, logMsg);

        // Topic takes priority over alias. If both are empty, neither field changes.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogHelper.verbose(TAG, "onNotificationMessageClicked is called. " + message.toString());
        String logMsg = "Clicked a notification message:" + message.getContent();
        LogHelper.debugMessage(TAG, logMsg);

        // The same topic-then-alias rule as when a message arrives, applied before the main screen
        // is relaunched.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }

        //open activity
        ActivityLauncher.startActivityWithFlags(context, MainActivity.class,
                new int[]{Intent.FLAG_ACTIVITY_CLEAR_TASK, Intent.FLAG_ACTIVITY_NEW_TASK});
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogHelper.verbose(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        String logMsg = "Receive a passthrough message. Content is " + message.getContent();
        LogHelper.debugMessage(TAG, logMsg);

        // Pass-through messages update the stored topic or alias but launch nothing.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // This repeats the register branch of onCommandResult for the dedicated registration
        // callback.
        LogHelper.verbose(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String logMsg = "";
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                regId = cmdArg1;
                logMsg = "Register push success.";
            } else {
                logMsg = "Register push fail.";
            }

        } else {
            logMsg = message.getReason();
        }
        // regId is logged even on failure, so the log then shows the previous id or null.
        LogHelper.debugMessage(TAG, "regId:" + regId);
        LogHelper.debugMessage(TAG, logMsg);
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {

        // The superclass handler runs first, before this class logs the request and starts
        // PermissionActivity.
        super.onRequirePermissions(context, permissions);
        LogHelper.error(TAG, "onRequirePermissions is called. need permission" + joinWithSpaces(permissions));
        // Runtime permission requests exist only from API 23. Both the device and the app's target
        // SDK must be at that level, otherwise nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // starting from a non-activity context requires a new task
            Intent intent = new Intent();
            // The extra key must match the one PermissionActivity reads with getStringArrayExtra.
            intent.putExtra("permissions", permissions);
            intent.setComponent(new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName()));
            // EXCLUDE_FROM_RECENTS keeps this short-lived activity out of the recent-apps list.
            int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
            intent.addFlags(flag);
            context.startActivity(intent);
        }
    }
}
