// Stand-in for the MobSDK core (not served by any registry): keeps the application context for
// the MobPush stand-in. Only the members that the app calls.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
