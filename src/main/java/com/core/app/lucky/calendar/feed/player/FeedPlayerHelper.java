/*
 * Static helpers for the feed video player. They build media info from a feed document, toggle
 * system bars on the full-screen container by API level, and inspect the container to tell whether
 * a player view is in full screen. Each inspection checks only the container's first child.
 */
package com.core.app.lucky.calendar.feed.player;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.core.app.lucky.calendar.databean.feed.FeedDocument;
import com.core.app.lucky.calendar.feed.view.PlayerViewImpl;
import com.belralin.playersdk.videoplayer.OrientationController;
import com.belralin.playersdk.videoplayer.core.MediaInfo;

public class FeedPlayerHelper {

    /**
     * The title carries the cover, the first image, or null when there is none. The duration is
     * always passed as 0.
     */
    public static MediaInfo buildMediaInfo(FeedDocument document) {
        return new MediaInfo.Builder(document.url)
                .setDuration(0L)
                .setTitle(document.getFirstImage())
                .setSubtitle(document.title)
                .build();
    }

    public static void setFullScreenUi(boolean showSystemUi, ViewGroup fullscreenContainer) {
        // Between HONEYCOMB and KITKAT, both excluded, only the status bar flag or plain
        // fullscreen is used. From KITKAT on, immersive sticky mode also hides the navigation bar.
        // At HONEYCOMB or below, nothing changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            fullscreenContainer.setSystemUiVisibility(showSystemUi ? View.STATUS_BAR_VISIBLE : View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fullscreenContainer.setSystemUiVisibility(showSystemUi ? View.SYSTEM_UI_FLAG_VISIBLE
                    : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    // Returns false when the player's full screen controller consumed the back press.
    public static boolean isNotInFullScreen(ViewGroup fullScreenContainer) {
        // A null container, or a first child that is not the app's PlayerViewImpl, also yields
        // true.
        if (fullScreenContainer != null) {
            View child = fullScreenContainer.getChildAt(0);
            if (child != null && child instanceof PlayerViewImpl) {
                PlayerViewImpl playerView = (PlayerViewImpl) child;
                OrientationController orientationController = playerView.getFullScreenController();
                if (orientationController != null && orientationController.handleBackPressed()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isVideoChannel(String channel) {
        // channel must not be null: a null value fails the equals test and then throws a
        // NullPointerException on startsWith. For example, news_video and video_funny match, and
        // news does not.
        return TextUtils.equals(channel, "news_video") || channel.startsWith("video_");
    }

    public static boolean hasPlayerView(ViewGroup fullScreenContainer) {
        if (fullScreenContainer != null) {
            View child = fullScreenContainer.getChildAt(0);
            // Accepts either the app's PlayerViewImpl or the SDK's class of the same name.
            if (child != null && (child instanceof PlayerViewImpl || child instanceof com.belralin.playersdk.videoplayer.core.playerview.PlayerViewImpl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only hides the system bars, and only when the app's player view is in the container; it does
     * not move the player back.
     */
    public static void exitFullScreen(ViewGroup fullScreenContainer) {
        if (fullScreenContainer != null) {
            View child = fullScreenContainer.getChildAt(0);
            if (child != null && child instanceof PlayerViewImpl) {
                setFullScreenUi(false, fullScreenContainer);
            }
        }
    }
}
