package com.core.app.lucky.calendar.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belralin.playersdk.videoplayer.core.CustomTextureView;
import com.core.app.lucky.calendar.HostTestSupport;
import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The video tab and its inline player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private MainActivity activity;
    private View videoTab;

    @After
    public void tearDown() {
        HostTestSupport.closeMain();
    }

    @Before
    public void setUp() throws Exception {
        activity = HostTestSupport.launchMain();
        activity.findViewById(R.id.view_tab_video).performClick();
        videoTab = activity.findViewById(R.id.main_fragment_video);
        assertTrue(HostTestSupport.idleUntil(() -> HostTestSupport.hasItems(videoTab, R.id.feed_list)));
        // The channel's refresh stops any player; it ends with the banner of new cards.
        assertTrue(HostTestSupport.idleUntil(() -> find(videoTab, R.id.feed_refresh_tips) != null));
    }

    static View find(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's part: the player's texture gets its surface once it is shown. */
    private void surfaceAvailable() {
        shadowOf(Looper.getMainLooper()).idle();
        CustomTextureView texture = (CustomTextureView) find(videoTab, R.id.player_video_surface_view);
        texture.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
    }

    private String playerTime() {
        return ((TextView) activity.findViewById(R.id.player_time)).getText().toString();
    }

    /** Lets the given time pass, on the main looper and for the player's progress timer. */
    private void play(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's part: a rotation reaches the activity, which handles it itself. */
    private void rotate(boolean landscape) {
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCardPlaysInlineWithItsProgressAndPauses() throws Exception {
        find(videoTab, R.id.orig_container).performClick();
        surfaceAvailable();
        play(1500);
        assertEquals("00:01", playerTime());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.player_bottom_seekBar)).getSecondaryProgress());

        activity.findViewById(R.id.movie_play_pause_image).performClick();
        String paused = playerTime();
        play(2000);
        assertEquals(paused, playerTime());
        activity.findViewById(R.id.movie_play_pause_image).performClick();
        play(2000);
        assertTrue(playerTime().compareTo(paused) > 0);
    }

    @Test
    public void theFullScreenButtonMovesThePlayerToFullScreenAndBack() throws Exception {
        find(videoTab, R.id.orig_container).performClick();
        surfaceAvailable();
        View player = find(videoTab, R.id.player_video_view_root);
        activity.findViewById(R.id.player_change_screen_layout).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        rotate(true);
        ViewGroup fullScreen = activity.findViewById(R.id.video_full_screen_container);
        assertTrue(fullScreen.isShown());
        assertNotNull(find(fullScreen, R.id.player_video_view_root));

        activity.findViewById(R.id.player_change_screen_layout).performClick();
        rotate(false);
        assertFalse(fullScreen.isShown());
        assertNotNull(find(videoTab, R.id.player_video_view_root));
    }
    static void dump(View v, String indent) {
        if (!v.isShown()) return;
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
    }
}
