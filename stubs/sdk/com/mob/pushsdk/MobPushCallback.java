// Stand-in for MobPush (not served by any registry): the callback of an asynchronous query.
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T result);
}
