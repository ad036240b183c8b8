/*
 * Hosts a TextureView for an ExoPlayer and takes the player from a media URL through preparation,
 * playback and release, reporting each step to PlayerEventDispatcher. setDataSource records the
 * path, loop flag and start position, then adopts a player carried in the MediaInfo or builds one.
 * play marks playback as wanted and starts it at once if a surface exists; otherwise
 * onSurfaceTextureAvailable calls startPlayback, which binds the surface, prepares the source once
 * and seeks. Losing the surface or calling destroy saves the position and play flag before the
 * player is released, so a later surface resumes there.
 */
package com.belralin.playersdk.videoplayer.core.videoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.core.app.lucky.videoplayer.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.belralin.playersdk.videoplayer.PlayerAspectRatioFrameLayout;
import com.belralin.playersdk.videoplayer.listener.PlayerEventDispatcher;
import com.belralin.playersdk.videoplayer.listener.TouchEventDispatcher;
import com.belralin.playersdk.videoplayer.core.CustomTextureView;
import com.belralin.playersdk.videoplayer.core.MediaInfo;
import com.belralin.playersdk.videoplayer.core.MediaSourceHelper;
import com.belralin.playersdk.videoplayer.core.PlayerControl;
import com.belralin.playersdk.videoplayer.config.PlayerConfig;
import com.belralin.playersdk.videoplayer.util.ViewUtils;

public class PlayerVideoView extends FrameLayout implements PlayerControl {

    private String logTag = PlayerVideoView.class.getSimpleName();


    private SimpleExoPlayer player;
    private PlayerAspectRatioFrameLayout aspectRatioLayout;
    /**
     * Created with the view and started in initView, so its progress timer runs from construction
     * on.
     */
    private PlaybackController playbackController = new PlaybackController(this);
    private CustomTextureView textureView = null;


    /**
     * Set when a player is attached; its current state is reported on the next playback start.
     */
    private boolean pendingStart = false;
    /**
     * Cleared by the first ready state after it is set; while it is true, that ready state may
     * dispatch onStart.
     */
    public boolean awaitingFirstReady = false;
    /**
     * Set by {@link #play()}; the start event is dispatched on the next ready state.
     */
    private boolean pendingPlay = false;
    /**
     * {@code true} if the current media source has been prepared.
     */
    private boolean sourceLoaded = false;
    /**
     * Play-when-ready flag applied to the player when playback starts.
     */
    private boolean playWhenReady = false;


    /**
     * {@code true} if the player has received an unhandled playback error.
     */
    private boolean errored = false;
    /**
     * A change of path forces a new prepare.
     */
    private String playPath;
    /**
     * Where playback resumes. It is set from the media info and overwritten with the player's
     * position when the player is released or fails; only values above 0 cause a seek.
     */
    private long positionMs;
    private boolean loopSource;
    /**
     * Made from the TextureView's SurfaceTexture and released with it; play starts at once only
     * while this is non-null.
     */
    private Surface surface;


    public PlayerVideoView(Context context) {
        super(context);
        init();
    }

    public void setDataSource(MediaInfo mediaInfo) {
        // A new path has to be prepared again, also on a player that is already held.
        if (!TextUtils.equals(playPath, mediaInfo.getUrl())) {
            sourceLoaded = false;
        }
        this.playPath = mediaInfo.getUrl();
        this.loopSource = mediaInfo.isLooping();
        this.positionMs = mediaInfo.getStartPosition();

        // The new path is already stored, so an empty URL also replaces the previous path, and
        // startPlayback then refuses to run.
        if (TextUtils.isEmpty(playPath)) {
            Log.d(logTag, "play() mPlayPath is null, do nothing");
            PlayerEventDispatcher.getInstance().onError();
            return;
        }

        // attachPlayer runs first, so createPlayer builds a player only when none was attached or
        // held.
        attachPlayer(mediaInfo);
        createPlayer();
    }


    /**
     * Adopts the player carried in the media info, if any; without one the current player, if any,
     * is left in place.
     */
    private void attachPlayer(MediaInfo mediaInfo) {
        // takeTag hands over the player carried by the media info; the cast throws if the tag is
        // any other type.
        SimpleExoPlayer newPlayer = (SimpleExoPlayer) mediaInfo.takeTag();
        if (newPlayer == null) {
            return;
        }


        // A different player already held is detached from all three listeners and released first;
        // the same instance is kept as is. The new media's start position and play flag are kept
        // over the state that releasePlayer saves from the old player.
        if (player != null && player != newPlayer) {
            player.removeVideoListener(videoListener);
            player.removeListener(playerListener);
            player.clearVideoTextureView(textureView);
            long newPosition = positionMs;
            boolean newPlayWhenReady = playWhenReady;
            releasePlayer();
            positionMs = newPosition;
            playWhenReady = newPlayWhenReady;
        }
        player = newPlayer;


        // pendingStart makes the next startPlayback report the adopted player's current state.
        // Live media is marked as prepared, so prepareSource leaves the player's existing source
        // in place instead of preparing the URL.
        pendingStart = true;
        errored = false;
        sourceLoaded = mediaInfo.isLive();
        awaitingFirstReady = true;

        player.addListener(playerListener);
        player.addVideoListener(videoListener);


        playbackController.setPlayer(player);

    }


    private void init() {
        initView();
    }


    private void initView() {
        // The layout must contain the texture view and aspect-ratio root under these ids, or the
        // casts fail.
        LayoutInflater.from(getContext()).inflate(R.layout.player_video_view, this, true);
        textureView = (CustomTextureView) findViewById(R.id.player_video_surface_view);
        textureView.setSurfaceTextureListener(surfaceListener);
        aspectRatioLayout = (PlayerAspectRatioFrameLayout) findViewById(R.id.player_video_view_root);
        aspectRatioLayout.setResizeMode(0);
        Log.d(logTag, "initView: ");

        playbackController.start();

    }


    private void createPlayer() {
        // Runs only when no player is held, so an adopted player is never replaced here. The track
        // selector adapts video tracks to the measured bandwidth.
        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);
            player.addListener(playerListener);
            player.addVideoListener(videoListener);

            playbackController.setPlayer(player);

        }

    }


    /**
     * Reached from both play and the surface callback, so the path is checked again here.
     */
    private void startPlayback() {
        if (TextUtils.isEmpty(playPath)) {
            Log.d(logTag, "play() mPlayPath is null, do nothing");
            PlayerEventDispatcher.getInstance().onError();
            return;
        }


        // Needed when a surface arrives after the earlier player was released, as after surface
        // loss or destroy.
        if (player == null) {
            createPlayer();
        }
        errored = false;
        // The surface and play flag reach the player before prepare, so rendering and
        // start-on-ready are in place when loading begins.
        player.setVideoSurface(surface);
        player.setPlayWhenReady(playWhenReady);

        if (playbackController != null) {
            playbackController.setAudioFocus(playWhenReady);
        }

        prepareSource();

        // An adopted player may already be ready, so its state is replayed once through
        // onPlayerStateChanged, which can dispatch onStart.
        if (pendingStart) {
            pendingStart = false;
            onPlayerStateChanged(true, player.getPlaybackState());
        }

        // The seek follows prepare so it lands in the newly prepared source.
        applyStartPosition();


        Log.d(logTag, "playVideo: " + positionMs);
    }

    private void applyStartPosition() {
        if (positionMs > 0 && player != null) {
            player.seekTo(positionMs);
        }
    }

    private void prepareSource() {
        // Guarded so another surface or play call does not restart loading. The flag is cleared on
        // error, surface loss, destroy and a new path.
        if (!sourceLoaded) {

            MediaSource mediaSource = MediaSourceHelper.createMediaSource(playPath);
            // Looping media is wrapped in a LoopingMediaSource before being handed to the player.
            if (loopSource) {
                LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
                player.prepare(loopingSource);
            } else {
                player.prepare(mediaSource);
            }
            sourceLoaded = true;
        }


    }


    TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {

            Log.e(logTag, "onSurfaceTextureAvailable  width==  " + width + " height== ");

            // A new surface counts as a fresh start, so the next ready state may dispatch onStart
            // again.
            awaitingFirstReady = true;
            PlayerVideoView.this.setKeepScreenOn(true);
            surface = new Surface(st);

            // Runs whether or not play was called; playWhenReady decides whether playback
            // actually proceeds.
            startPlayback();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {

            // Any exception during teardown is swallowed, and true is still returned.
            try {
                setKeepScreenOn(false);
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // The player goes with its surface. sourceLoaded is cleared so a later surface
                // prepares the media again.
                if (player != null) {
                    sourceLoaded = false;
                    player.removeVideoListener(videoListener);
                    player.removeListener(playerListener);
                    player.clearVideoTextureView(textureView);
                    releasePlayer();
                    pendingStart = false;
                    errored = false;
                }
            } catch (Throwable throwable) {
            }

            // Returning true tells the TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture st) {
        }
    };

    /**
     * Copies the controller's last play state and the current position into playWhenReady and
     * positionMs before letting go, so the next startPlayback resumes there. player is nulled in
     * both branches, so the next start builds or adopts another one.
     */
    private void releasePlayer() {
        if (player == null) {
            return;
        }
        if (playbackController != null) {
            playWhenReady = playbackController.getWasPlaying();
            positionMs = playbackController.getCurrentPosition();
        }

        // When PlayerConfig is initialized the player is set not to play and handed to it instead
        // of being released.
        if (PlayerConfig.getInstance().isInitialized()) {
            player.setPlayWhenReady(false);
            PlayerConfig.getInstance().setPlayer(player);
        } else {
            player.release();
        }
        player = null;
    }

    SimpleExoPlayer.VideoListener videoListener = new SimpleExoPlayer.VideoListener() {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            PlayerEventDispatcher.getInstance().onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            if (aspectRatioLayout != null) {
                // Example: 1920 by 1080 with pixel ratio 1.0 gives 1920 * 1.0 / 1080 ≈ 1.78, and
                // non-square pixels scale the width. A height of 0 falls back to 1.
                float videoAspectRatio = (height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
                Log.d(logTag, "onVideoSizeChanged: " + videoAspectRatio + " pixelWidthHeightRatio=" + pixelWidthHeightRatio + " width= " + width + " height= " + height);
                aspectRatioLayout.setAspectRatio(videoAspectRatio);
            }
        }

        @Override
        public void onRenderedFirstFrame() {

        }

    };

    private int lastPlaybackState = -1;


    Player.EventListener playerListener = new Player.EventListener() {

        @Override
        public void onTimelineChanged(Timeline timeline) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            PlayerVideoView.this.onPlayerStateChanged(playWhenReady, playbackState);
        }

        // Keeps the last play flag and position and clears sourceLoaded, so a retry through play
        // prepares the source again and seeks back.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            PlayerEventDispatcher.getInstance().onError();
            sourceLoaded = false;
            errored = true;
            if (playbackController != null) {
                playWhenReady = playbackController.getWasPlaying();
                positionMs = playbackController.getCurrentPosition();
            }
        }
    };

    /**
     * Every state is forwarded to the dispatcher at the end.
     */
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        String stateString = "playWhenReady=" + playWhenReady + ", playbackState= ";
        switch (playbackState) {
            case Player.STATE_IDLE:
                stateString += "idle";
                break;
            case Player.STATE_ENDED:
                stateString += "ended";
                // The final 100 percent report is sent here because the controller's periodic
                // dispatch skips a progress of 100.
                PlayerEventDispatcher.getInstance().onProgress(getDuration(), getDuration(), 100, getBufferPercentage());
                PlayerEventDispatcher.getInstance().onComplete();
                break;
            case Player.STATE_READY:
                stateString += "ready";
                // onStart fires only on the first ready state after a surface or player change,
                // and only if play asked for it.
                if (awaitingFirstReady) {
                    awaitingFirstReady = false;
                    if (pendingPlay) {
                        PlayerEventDispatcher.getInstance().onStart();
                        pendingPlay = false;
                    }
                }
                break;
            case Player.STATE_BUFFERING:
                stateString += "buffering";
                PlayerEventDispatcher.getInstance().onBuffering();
                break;
            default:
                stateString += "unknown";
                break;
        }
        Log.d(logTag, stateString);
        PlayerEventDispatcher.getInstance().onPlayerStateChanged(playWhenReady, playbackState);
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (playbackController != null) {
            return playbackController.isPlaying();
        }
        return false;
    }

    @Override
    public void seekTo(int progressPercent) {
        if (playbackController != null) {
            playbackController.seekToPercent(progressPercent);
        }
    }

    public long getCurrentPosition() {
        if (playbackController != null) {
            return playbackController.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (playbackController != null) {
            return playbackController.getDuration();
        }
        return 0;
    }

    public int getBufferPercentage() {
        if (playbackController != null) {
            return playbackController.getBufferPercentage();
        }
        return 0;
    }

    @Override
    public void togglePlayback() {
        if (playbackController != null) {
            playbackController.togglePlayPause();
        }
    }


    public int getPlayerState() {
        if (playbackController != null) {
            return playbackController.getPlayerState();
        }
        // Without a controller this reports idle.
        return Player.STATE_IDLE;
    }


    /**
     * Starts playback, or makes the texture view visible until its surface is available.
     */
    public void play() {

        Log.d(logTag, "play: ");

        // Both flags are set before either branch, so a surface that arrives later still starts
        // playback and announces it.
        pendingPlay = true;
        playWhenReady = true;

        if (surface != null) {
            startPlayback();
        } else {
            // No surface yet: playback waits for onSurfaceTextureAvailable, which calls
            // startPlayback.
            ViewUtils.setViewVisible(textureView, true);
        }

    }

    public void autoPause() {
        if (playbackController != null) {
            playbackController.autoPause();
        }
    }

    public void autoResume() {
        if (playbackController != null) {
            playbackController.autoResume();
        }
    }


    public void clearTextureView() {
        if (textureView != null) {
            textureView.clear();
            textureView.keepSurfaceTexture();
        }
    }


    /**
     * Stops the playback controller and releases the player.
     */
    public void destroy() {
        // The controller is stopped first, so no progress poll or focus change runs against the
        // player being released. Any exception is swallowed.
        try {
            Log.d(logTag, "destroy: ");
            if (playbackController != null) {
                playbackController.stop();
            }
            if (player != null) {

                player.removeVideoListener(videoListener);
                player.removeListener(playerListener);
                player.clearVideoTextureView(textureView);

                sourceLoaded = false;
                releasePlayer();
                pendingStart = false;
                errored = false;
            }
        } catch (Throwable ignored) {
        } finally {
            // With pendingPlay left true, the next first ready state dispatches onStart even
            // without another play.
            awaitingFirstReady = true;
            pendingPlay = true;
        }

    }

    /**
     * Every touch is forwarded to TouchEventDispatcher, and returning true consumes it, so views
     * behind this one receive none of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchEventDispatcher.getInstance().dispatchTouchEvent(event);
        return true;
    }
}
