/*
 * Drives the main activity's video tab in Robolectric. Before each test, setUp switches to the tab
 * and waits for the feed and the refresh banner. A test clicks a card's play area, calls
 * surfaceAvailable so the player can draw, and calls play to move both the looper's fake clock and
 * real time. It then reads the player's time text, seek bar, tips and the intents sent to
 * VideoPlayActivity. tearDown closes the activity that setUp started.
 */
package com.core.app.lucky.calendar.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belralin.playersdk.videoplayer.core.CustomTextureView;
import com.belralin.playersdk.videoplayer.listener.PlayerEventDispatcher;
import com.belralin.playersdk.videoplayer.timer.PlayDurationTracker;
import com.core.app.lucky.calendar.HostTestSupport;
import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.PrefsUtils;
import com.core.app.lucky.calendar.stubs.AppServer;
import com.core.app.lucky.calendar.videodetails.VideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * The video tab and its inline player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private MainActivity activity;
    /**
     * Root of the video fragment; the lookups are scoped to it so that views of other tabs never
     * match.
     */
    private View videoTab;

    /**
     * Runs after every test, failed ones included, so the next setUp launches a fresh main
     * activity.
     */
    @After
    public void tearDown() {
        HostTestSupport.closeMain();
    }

    @Before
    public void setUp() throws Exception {
        activity = HostTestSupport.launchMain();
        // The tab is clicked before the fragment is looked up, so the video fragment's view is the
        // one searched.
        activity.findViewById(R.id.view_tab_video).performClick();
        videoTab = activity.findViewById(R.id.main_fragment_video);
        // idleUntil polls until the feed list has items; asserting its result fails setup when the
        // feed never fills, instead of failing later in a misleading way.
        assertTrue(HostTestSupport.idleUntil(() -> HostTestSupport.hasItems(videoTab, R.id.feed_list)));
        // The channel's refresh stops any player; it ends with the banner of new cards.
        assertTrue(HostTestSupport.idleUntil(() -> HostTestSupport.firstShown(videoTab, R.id.feed_refresh_tips) != null));
    }

    /** The phone's part: the player's texture gets its surface once it is shown. */
    private void surfaceAvailable() {
        // Runs the work posted by the card click, so the player's texture view exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CustomTextureView texture = (CustomTextureView) HostTestSupport.firstShown(videoTab, R.id.player_video_surface_view);
        // A 640x360 surface built on texture name 0; the player is given it by hand, since
        // playback starts only once the texture's listener has a surface.
        texture.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
    }

    private String playerTime() {
        // The text has the mm:ss form that the tests match, for example 00:01.
        return ((TextView) activity.findViewById(R.id.player_time)).getText().toString();
    }

    /** Lets the given time pass, on the main looper and for the player's progress timer. */
    private void play(long millis) throws InterruptedException {
        // Works in 250 ms steps, rounding up: play(2000) makes 8 steps, and play(1200) makes 5
        // steps, which is 1250 ms on both the fake clock and the real one.
        for (long t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        // Runs whatever the timer posted during the last sleep, so the time text is current when
        // the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's part: a rotation reaches the activity, which handles it itself. */
    private void rotate(boolean landscape) {
        // Changes only the orientation qualifier, so the activity's resources resolve for the new
        // orientation.
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        // onConfigurationChanged is called directly, with a copy of the configuration taken after
        // the change of qualifiers, because the activity handles rotation itself and is not
        // recreated.
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCardPlaysInlineWithItsProgressAndPauses() throws Exception {
        HostTestSupport.firstShown(videoTab, R.id.orig_container).performClick();
        surfaceAvailable();
        play(2000);
        // Either 00:01 or 00:02 is accepted, because after two seconds the player's clock may lag
        // by up to a second.
        assertTrue(playerTime().matches("00:0[12]"));
        // A secondary progress of 100 means the whole clip is buffered.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.player_bottom_seekBar)).getSecondaryProgress());

        activity.findViewById(R.id.movie_play_pause_image).performClick();
        // The pause is given time to settle before the reference time is read.
        play(1200);
        String paused = playerTime();
        play(2000);
        assertEquals(paused, playerTime());
        activity.findViewById(R.id.movie_play_pause_image).performClick();
        play(2000);
        // A plain string comparison is enough here, because fixed-width mm:ss text sorts in time
        // order.
        assertTrue(playerTime().compareTo(paused) > 0);
    }

    @Test
    public void theSdkCountsPlayTimeOnlyWhilePlaying() throws Exception {
        // The tracker is a shared instance; init starts it, and destroy at the end stops it so no
        // state carries into other tests.
        PlayDurationTracker tracker = PlayDurationTracker.getInstance();
        tracker.init();
        // Lets some real time pass that would be counted if the pause wrongly added time.
        Thread.sleep(50);
        // A pause with nothing playing adds no time.
        PlayerEventDispatcher.getInstance().onPause();
        assertEquals(0, tracker.getDuration());
        tracker.destroy();
    }

    @Test
    public void atTheEndTheRestartButtonPlaysAgain() throws Exception {
        HostTestSupport.firstShown(videoTab, R.id.orig_container).performClick();
        surfaceAvailable();
        // The source loads on its own thread; the clock runs from there.
        assertTrue(HostTestSupport.idleUntil(() -> ((ProgressBar) activity.findViewById(R.id.player_bottom_seekBar)).getSecondaryProgress() == 100));
        // Jumping the fake clock 30 seconds runs the clip to its end, so the completion view with
        // its restart button shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        View restart = HostTestSupport.firstShown(videoTab, R.id.player_compete_restart);
        assertNotNull(restart);
        restart.performClick();
        play(2000);
        // The completion view is gone after the restart, and a time of 1 to 2 seconds shows that
        // playback began again from the start.
        assertNull(HostTestSupport.firstShown(videoTab, R.id.player_compete_restart));
        assertTrue(playerTime().matches("00:0[12]"));
    }

    @Test
    public void leavingTheVideoTabStopsTheInlineVideo() throws Exception {
        HostTestSupport.firstShown(videoTab, R.id.orig_container).performClick();
        surfaceAvailable();
        play(500);
        // Going to the home tab and back again must leave no inline player shown under the video
        // tab.
        activity.findViewById(R.id.view_tab_home).performClick();
        activity.findViewById(R.id.view_tab_video).performClick();
        assertTrue(HostTestSupport.shownWithId(videoTab, R.id.player_video_view_root).isEmpty());
    }

    @Test
    public void theFullScreenButtonMovesThePlayerToFullScreenAndBack() throws Exception {
        HostTestSupport.firstShown(videoTab, R.id.orig_container).performClick();
        surfaceAvailable();
        View player = HostTestSupport.firstShown(videoTab, R.id.player_video_view_root);
        // The full-screen button only requests sensor landscape; the player moves once rotate
        // delivers the new configuration.
        activity.findViewById(R.id.player_change_screen_layout).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        rotate(true);
        ViewGroup fullScreen = activity.findViewById(R.id.video_full_screen_container);
        assertTrue(fullScreen.isShown());
        // The same player root now sits inside the full-screen container.
        assertNotNull(HostTestSupport.firstShown(fullScreen, R.id.player_video_view_root));

        activity.findViewById(R.id.player_change_screen_layout).performClick();
        // The second click, together with the rotation back to portrait, hides the container and
        // returns the player to the tab.
        rotate(false);
        assertFalse(fullScreen.isShown());
        assertNotNull(HostTestSupport.firstShown(videoTab, R.id.player_video_view_root));
    }
    /**
     * Matches the shown cards by their description text; contentEquals compares the String with
     * the view's CharSequence without converting it. A missing title fails the test with that
     * title in the message.
     */
    private View cardTitled(String title) {
        for (View card : HostTestSupport.shownWithId(videoTab, R.id.video_item_container)) {
            if (title.contentEquals(((TextView) card.findViewById(R.id.txv_desc)).getText())) {
                return card;
            }
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void aVideoTheServerLacksShowsTheErrorTipWhoseRetryTriesAgain() throws Exception {
        // The shared stub server records every request path, and the retry check counts those
        // paths.
        AppServer server = AppServer.shared();
        TabLayout tabs = (TabLayout) HostTestSupport.firstShown(videoTab, R.id.feed_video_list_tabs);
        tabs.getTabAt(1).select();
        // The second tab's feed has to have loaded, with more than one title including this card,
        // before the card is clicked.
        assertTrue(HostTestSupport.idleUntil(() -> HostTestSupport.shownWithId(videoTab, R.id.txv_desc).size() > 1
                && hasCard("小狗学会了开门")));
        cardTitled("小狗学会了开门").findViewById(R.id.orig_container).performClick();
        surfaceAvailable();
        assertTrue(HostTestSupport.idleUntil(() -> HostTestSupport.firstShown(videoTab, R.id.player_error_retry) != null));
        // The count is taken before the retry, so the wait below needs exactly one more request
        // for the missing file.
        int tries = count(server, "-missing.mp4");
        HostTestSupport.firstShown(videoTab, R.id.player_error_retry).performClick();
        assertTrue(HostTestSupport.idleUntil(() -> count(server, "-missing.mp4") == tries + 1));
    }

    @Test
    public void aVideoWithoutImagesHasACardAndIsRelatedOnAnotherVideosPage() throws Exception {
        ((TabLayout) HostTestSupport.firstShown(videoTab, R.id.feed_video_list_tabs)).getTabAt(1).select();
        assertTrue(HostTestSupport.idleUntil(() -> hasCard("小鸭子第一次下水")));
        cardTitled("猫咪第一次看见雪").performClick();
        // The click only records the intent, so the page is built from it by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VideoPlayActivity> pageController = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        View pageRoot = pageController.get().getWindow().getDecorView();
        assertTrue(HostTestSupport.idleUntil(() -> shows(pageRoot, R.id.item_video_rec_title, "小鸭子第一次下水")));
        // Takes the page through its end of life so that it does not outlive the test.
        pageController.pause().stop().destroy();
    }

    private boolean hasCard(String title) {
        return shows(videoTab, R.id.txv_desc, title);
    }

    /**
     * Static, so that it can search any root, such as the video tab or a VideoPlayActivity window.
     */
    private static boolean shows(View root, int id, String title) {
        for (View text : HostTestSupport.shownWithId(root, id)) {
            if (title.contentEquals(((TextView) text).getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts each request once if its path contains the part, however often the part appears in
     * it.
     */
    private static int count(AppServer server, String pathPart) {
        int count = 0;
        for (String request : server.requests) {
            count += request.contains(pathPart) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void onMobileDataTheTipShowsAndContinuePlays() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active network that is connected and of mobile type, which makes the player ask
        // before it plays.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        HostTestSupport.firstShown(videoTab, R.id.orig_container).performClick();
        surfaceAvailable();
        // The mobile-data tip shows in place of playback until its button is clicked.
        assertNotNull(HostTestSupport.firstShown(videoTab, R.id.player_mobile_net_retry));
        HostTestSupport.firstShown(videoTab, R.id.player_mobile_net_retry).performClick();
        play(2000);
        assertTrue(playerTime().matches("00:0[12]"));
        // Clicking continue also saves the choice in the preferences, and that saved choice is
        // what the second card relies on.
        assertTrue(PrefsUtils.isVideoMobileDataPlay(activity));

        // The choice is kept: the next video plays on mobile data without the tip.
        HostTestSupport.shownWithId(videoTab, R.id.orig_container).get(1).performClick();
        surfaceAvailable();
        assertNull(HostTestSupport.firstShown(videoTab, R.id.player_mobile_net_retry));
        play(2000);
        assertTrue(playerTime().matches("00:0[12]"));
    }

    @Test
    public void theCardBodyOpensTheVideoPageAtTheInlinePosition() throws Exception {
        View card = HostTestSupport.firstShown(videoTab, R.id.video_item_container);
        // The play area starts playback inline, whereas a click on the card body opens the video
        // page.
        card.findViewById(R.id.orig_container).performClick();
        surfaceAvailable();
        play(2500);
        card.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The position is in milliseconds; after 2500 ms of play it must be at least 2000, which
        // allows for lag.
        long position = intent.getBundleExtra("video_data").getLong("video_last_position");
        assertTrue(position >= 2000);

        ActivityController<VideoPlayActivity> pageController = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity page = pageController.get();
        View pageRoot = page.getWindow().getDecorView();
        assertTrue(HostTestSupport.idleUntil(() -> HostTestSupport.hasItems(pageRoot, R.id.details_list)));
        ((CustomTextureView) page.findViewById(R.id.player_video_surface_view))
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        play(2000);
        // The page goes on from the inline position: two seconds later it shows at least a second
        // more than that position, which a start from 0 could not.
        String[] time = ((TextView) page.findViewById(R.id.player_time)).getText().toString().split(":");
        // time[1] holds the seconds; for example, with a position of 2400 the check needs at least
        // 3 seconds shown. This reading holds only while the clip is under a minute.
        assertTrue(Integer.parseInt(time[1]) >= position / 1000 + 1);
        pageController.pause().stop().destroy();
    }
}
