/*
 * Reports screen-on, screen-off and unlock events to a ScreenStateListener through a broadcast
 * receiver. startMonitor registers the receiver for the three actions on the given context, and
 * stopMonitor unregisters it and drops both the receiver and the listener. Screen-on and
 * user-present reach the listener only while the keyguard is not locked; screen-off is always
 * passed on.
 */
package com.belralin.playersdk.videoplayer.core;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class ScreenMonitor {
    private static final String TAG = "ScreenMonitor";
    private Context context;

    /**
     * 声明一个广播接收器
     */
    private ScreenReceiver screenReceiver;

    /**
     * 监听器
     */
    private ScreenStateListener listener;

    /**
     * 构造方法
     */
    public ScreenMonitor(Context context, ScreenStateListener listener) {
        this.context = context;
        this.listener = listener;
        screenReceiver = new ScreenReceiver();
    }


    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // These screen actions need a receiver registered at runtime, and it stays active until
        // stopMonitor unregisters it.
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * 监听器接口
     */
    public interface ScreenStateListener {// 返回给调用者屏幕状态信息
        public void onScreenOn();

        public void onScreenOff();

        public void onUserPresent();
    }

    /**
     * 屏幕状态广播接收器
     */
    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against broadcasts that arrive while no listener is set.
            if (listener == null)
                return;
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // A screen-on event while the lock screen still shows is ignored; the later
                // user-present event reports the unlock.
                if (!KeyguardUtils.isKeyguardLocked(context))
                    listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                if (!KeyguardUtils.isKeyguardLocked(context))
                    listener.onUserPresent();
            }
        }
    }


    /**
     * 对外方法接口, 启动监听
     */
    public void startMonitor() {
        Log.d(TAG, "entry startMonitor");
        registerReceiver();
    }


    /**
     * 停止监听
     */
    public void stopMonitor() {
        // A second call finds the receiver null and does nothing, so unregisterReceiver is never
        // called twice.
        if (screenReceiver != null) {
            Log.d(TAG, "entry stopMonitor,mScreenReceiver != null");
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null; // 注意，一定要置空
            listener = null; // 注意，一定要置空
        }
    }

    public static class KeyguardUtils {

        /**
         * 是否亮屏锁屏
         * @return  true 锁屏 false 未锁屏
         */
        public static boolean isKeyguardLocked(Context context) {
            KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // inKeyguardRestrictedInputMode reports whether the keyguard restricts input, which
            // these checks treat as locked.
            return manager.inKeyguardRestrictedInputMode();
        }

    }

}
