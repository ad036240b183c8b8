/*
 * Loads one image address through GlideImageLoader into an ImageView of a bare host activity, then
 * waits until a bitmap other than the placeholder is shown and checks its centre pixel. NATIVE
 * graphics mode gives real bitmap pixels, which the colour check needs.
 */
package com.core.app.lucky.calendar.library;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.core.app.lucky.calendar.HostTestSupport;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.library.glide.GlideImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {

    @Test
    public void anImageComesFromTheServerThroughTheAppsHttpClient() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // The view is made the activity's content, so it is attached while the load runs.
        activity.setContentView(view);
        GlideImageLoader.loadImage(activity, "http://staging.api.calendar.example/img/test.png", view,
                R.drawable.placeholder_pic_normal);
        // The drawable right after the call is taken as the placeholder, so the wait can tell when
        // it has been replaced.
        Drawable placeholder = view.getDrawable();
        assertTrue(HostTestSupport.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable
                && view.getDrawable() != placeholder));
        // The placeholder is grey; the server's image has a colour of its own.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // A grey pixel has equal red and blue, so unequal values show the server's image arrived.
        assertNotEquals(Color.red(pixel), Color.blue(pixel));
    }
}
