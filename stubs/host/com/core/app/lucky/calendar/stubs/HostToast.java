// The host's part of a phone's Toast: a phone makes a toast with no text yet (the app sets its
// text afterwards, as ToastUtils does), while the host's own Toast fails on it.
package com.core.app.lucky.calendar.stubs;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class HostToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
