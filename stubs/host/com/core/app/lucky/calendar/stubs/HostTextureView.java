// The host's part of a phone's TextureView: a phone draws a TextureView that has no frame yet as
// nothing, so what lies behind it shows, while the host paints such a view white.
package com.core.app.lucky.calendar.stubs;

import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextureView;

@Implements(TextureView.class)
public class HostTextureView extends ShadowTextureView {
    @Implementation
    public boolean isOpaque() {
        // This always reports false, even after setOpaque(true), unlike Android's TextureView,
        // which reports true until setOpaque(false) is called.
        return false;
    }
}
