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
import com.google.android.exoplayer2.aa;
import com.google.android.exoplayer2.d.g;
import com.google.android.exoplayer2.h;
import com.google.android.exoplayer2.s;
import com.google.android.exoplayer2.source.m;
import com.google.android.exoplayer2.source.o;
import com.google.android.exoplayer2.source.x;
import com.google.android.exoplayer2.t;
import com.google.android.exoplayer2.upstream.k;
import com.belralin.playersdk.videoplayer.PlayerAspectRatioFrameLayout;
import com.belralin.playersdk.videoplayer.listener.PlayerEventDispatcher;
import com.belralin.playersdk.videoplayer.listener.TouchEventDispatcher;
import com.belralin.playersdk.videoplayer.core.CustomTextureView;
import com.belralin.playersdk.videoplayer.core.MediaInfo;
import com.belralin.playersdk.videoplayer.core.MediaSourceHelper;
import com.belralin.playersdk.videoplayer.core.PlayerControl;
import com.belralin.playersdk.videoplayer.config.PlayerConfig;
import com.belralin.playersdk.videoplayer.util.ViewUtils;

/**
 * Plays a media path onto a texture view, either on a player it builds itself or on one handed
 * over in the MediaInfo.
 */
public class PlayerVideoView extends FrameLayout implements PlayerControl {

    private String logTag = PlayerVideoView.class.getSimpleName();


    private aa player;
    private PlayerAspectRatioFrameLayout aspectRatioLayout;
    private PlaybackController playbackController = new PlaybackController(this);
    private CustomTextureView textureView = null;


    /**
     * Set when a player is attached; its current state is reported on the next playback start.
     */
    private boolean pendingStart = false;
    /**
     * Cleared on the first ready state; onStart can only fire while this is set.
     */
    public boolean awaitingFirstReady = false;
    /**
     * Set by {@link #play2()}; the start event is dispatched on the next ready state.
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
    private String playPath;
    private long positionMs;
    private boolean loopSource;
    private Surface surface;


    public PlayerVideoView(Context context) {
        super(context);
        init();
    }

    /**
     * The fields are assigned before the path check, so an empty path still overwrites the
     * previous path, loop flag and start position.
     */
    public void setDataSource(MediaInfo mediaInfo) {
        // A new path has to be prepared again, also on a player that is already held.
        if (!TextUtils.equals(playPath, mediaInfo.getUrl())) {
            sourceLoaded = false;
        }
        this.playPath = mediaInfo.getUrl();
        this.loopSource = mediaInfo.isLooping();
        this.positionMs = mediaInfo.getStartPosition();

        // An empty or null path only reports an error; no player is attached or created.
        if (TextUtils.isEmpty(playPath)) {
            Log.d(logTag, "play() mPlayPath is null, do nothing");
            PlayerEventDispatcher.getInstance().onError();
            return;
        }

        // Attaching first lets a handed-over player be kept, since createPlayer only builds one
        // when none is held.
        attachPlayer(mediaInfo);
        createPlayer();
    }


    /**
     * Adopts the aa carried in the media info, if any; without one the current player, if any, is
     * left in place.
     */
    private void attachPlayer(MediaInfo mediaInfo) {
        aa newPlayer = (aa) mediaInfo.takeTag();
        if (newPlayer == null) {
            return;
        }


        // A different player already held is detached from all three listeners and released first;
        // the same instance is kept as is. The new media's start position and play flag are kept
        // over the state that releasePlayer saves from the old player.
        if (player != null && player != newPlayer) {
            player.b(videoListener);
            player.b(playerListener);
            player.b(textureView);
            long newPosition = positionMs;
            boolean newPlayWhenReady = playWhenReady;
            releasePlayer();
            positionMs = newPosition;
            playWhenReady = newPlayWhenReady;
        }
        player = newPlayer;


        pendingStart = true;
        errored = false;
        // For live media the source counts as already prepared, so prepareSource will not load the
        // path again.
        sourceLoaded = mediaInfo.isLive();
        awaitingFirstReady = true;

        // The same two listeners createPlayer registers, so both paths report events alike.
        player.a(playerListener);
        player.a(videoListener);


        playbackController.setPlayer(player);

    }


    private void init() {
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.player_video_view, this, true);
        textureView = (CustomTextureView) findViewById(R.id.player_video_surface_view);
        textureView.setSurfaceTextureListener(surfaceListener);
        aspectRatioLayout = (PlayerAspectRatioFrameLayout) findViewById(R.id.player_video_view_root);
        // The controller starts at construction, so its progress timer runs from here until
        // destroy stops it.
        aspectRatioLayout.setResizeMode(0);
        Log.d(logTag, "initView: ");

        playbackController.start();

    }


    /**
     * Only builds a player when none is held; an attached or existing one is reused.
     */
    private void createPlayer() {
        if (player == null) {
            k bandwidthMeter = new k();
            com.google.android.exoplayer2.d.a.a_2 videoTrackSelectionFactory =
                    new com.google.android.exoplayer2.d.a.a_2(bandwidthMeter);
            com.google.android.exoplayer2.d.c trackSelector = new com.google.android.exoplayer2.d.c(videoTrackSelectionFactory);
            player = h.a(getContext(), trackSelector);
            player.a(playerListener);
            player.a(videoListener);

            playbackController.setPlayer(player);

        }

    }


    /**
     * Reached from both play2 and the surface callback, so the path is checked again here.
     */
    private void startPlayback() {
        if (TextUtils.isEmpty(playPath)) {
            Log.d(logTag, "play() mPlayPath is null, do nothing");
            PlayerEventDispatcher.getInstance().onError();
            return;
        }


        // The player may have been released when the surface was destroyed; a fresh one is built
        // then.
        if (player == null) {
            createPlayer();
        }
        errored = false;
        // The surface and play flag are handed over before the source is prepared and before the
        // start position is applied.
        player.a(surface);
        player.a(playWhenReady);

        if (playbackController != null) {
            playbackController.setAudioFocus(playWhenReady);
        }

        prepareSource();

        // Reports the adopted player's current state once, through the same path as listener
        // callbacks.
        if (pendingStart) {
            pendingStart = false;
            onPlayerStateChanged(true, player.d());
        }

        applyStartPosition();


        Log.d(logTag, "playVideo: " + positionMs);
    }

    /**
     * A position of 0 or less does no seek. positionMs is not cleared, so every startPlayback
     * seeks to it again until releasePlayer or an error updates it.
     */
    private void applyStartPosition() {
        if (positionMs > 0 && player != null) {
            player.a(positionMs);
        }
    }

    /**
     * Prepares at most once until sourceLoaded is cleared by a surface loss, destroy or a playback
     * error.
     */
    private void prepareSource() {
        if (!sourceLoaded) {

            o mediaSource = MediaSourceHelper.createMediaSource(playPath);
            // Looping media is wrapped in m before being handed to the player.
            if (loopSource) {
                m loopingSource = new m(mediaSource);
                player.a(loopingSource);
            } else {
                player.a(mediaSource);
            }
            sourceLoaded = true;
        }


    }


    TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {

            Log.e(logTag, "onSurfaceTextureAvailable  width==  " + width + " height== ");

            // A new surface makes the next ready state eligible to dispatch onStart again.
            awaitingFirstReady = true;
            PlayerVideoView.this.setKeepScreenOn(true);
            surface = new Surface(st);

            // Runs whether or not play2 was called; playWhenReady decides whether playback
            // actually proceeds.
            startPlayback();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {

            // Any Throwable during teardown is swallowed so the callback always returns.
            try {
                setKeepScreenOn(false);
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                if (player != null) {
                    // Cleared so the next surface prepares the source again on the new player.
                    sourceLoaded = false;
                    player.b(videoListener);
                    player.b(playerListener);
                    player.b(textureView);
                    releasePlayer();
                    pendingStart = false;
                    errored = false;
                }
            } catch (Throwable throwable) {
            }

            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture st) {
        }
    };

    /**
     * Saves the play flag and position so the next startPlayback resumes from where this player
     * stopped.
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
        // of having f() called.
        if (PlayerConfig.getInstance().isInitialized()) {
            player.a(false);
            PlayerConfig.getInstance().setPlayer(player);
        } else {
            player.f();
        }
        // Cleared in both branches, so the next startPlayback needs a new or attached player.
        player = null;
    }

    aa.b videoListener = new aa.b() {

        @Override
        public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            PlayerEventDispatcher.getInstance().onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            if (aspectRatioLayout != null) {
                // A zero height yields ratio 1. Example: 1920 x 1080 with pixel ratio 1.0 gives
                // 1920 / 1080 ≈ 1.78.
                float videoAspectRatio = (height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
                Log.d(logTag, "onVideoSizeChanged: " + videoAspectRatio + " pixelWidthHeightRatio=" + pixelWidthHeightRatio + " width= " + width + " height= " + height);
                aspectRatioLayout.setAspectRatio(videoAspectRatio);
            }
        }

        @Override
        public void d() {

        }

    };

    private int lastPlaybackState = -1;


    t.a playerListener = new t.a() {

        @Override
        public void a(s timeline) {

        }

        @Override
        public void a(boolean trackChanged) {

        }

        @Override
        public void a(x trackGroups, g trackSelections) {

        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {
            onPlayerStateChanged(playWhenReady, playbackState);
        }

        // Keeps the last play flag and position and clears sourceLoaded, so a retry through play2
        // prepares the source again and seeks back.
        @Override
        public void a(ExoPlaybackException error) {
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
     * State values follow the labels logged below: 1 idle, 2 buffering, 3 ready, 4 ended. Every
     * state is forwarded to the dispatcher at the end.
     */
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        String stateString = "playWhenReady=" + playWhenReady + ", playbackState= ";
        switch (playbackState) {
            case 1:
                stateString += "idle";
                break;
            case 4:
                stateString += "ended";
                // A final 100% progress is sent before onComplete, because the periodic progress
                // dispatch skips 100.
                PlayerEventDispatcher.getInstance().onProgress(getDuration(), getDuration(), 100, getBufferPercentage());
                PlayerEventDispatcher.getInstance().onComplete();
                break;
            case 3:
                stateString += "ready";
                // onStart fires only on the first ready state after a surface or player change,
                // and only if play2 asked for it.
                if (awaitingFirstReady) {
                    awaitingFirstReady = false;
                    if (pendingPlay) {
                        PlayerEventDispatcher.getInstance().onStart();
                        pendingPlay = false;
                    }
                }
                break;
            case 2:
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

    /**
     * The argument is a percentage of the duration; while the duration is 0 this seeks to 0.
     */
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
        // Without a controller this reports 1, the value logged as idle.
        return 1;
    }


    /**
     * Starts playback, or makes the texture view visible until its surface is available.
     */
    public void play2() {

        Log.d(logTag, "play: ");

        // Set before startPlayback so the first ready state dispatches onStart.
        pendingPlay = true;
        playWhenReady = true;

        if (surface != null) {
            startPlayback();
        } else {
            // Without a surface nothing plays yet; playback starts from onSurfaceTextureAvailable
            // once the surface exists.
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
        if (textureView instanceof CustomTextureView) {
            ((CustomTextureView) textureView).clear();
            ((CustomTextureView) textureView).keepSurfaceTexture();
        }
    }


    /**
     * Stops the playback controller and releases the player.
     */
    public void destroy() {
        // Teardown errors are swallowed; the finally block still re-arms both flags.
        try {
            Log.d(logTag, "destroy: ");
            if (playbackController != null) {
                playbackController.stop();
            }
            if (player != null) {

                player.b(videoListener);
                player.b(playerListener);
                player.b(textureView);

                sourceLoaded = false;
                releasePlayer();
                pendingStart = false;
                errored = false;
            }
        } catch (Throwable ignored) {
        } finally {
            // With pendingPlay left true, the next first ready state dispatches onStart even
            // without another play2.
            awaitingFirstReady = true;
            pendingPlay = true;
        }

    }

    /**
     * Every touch is forwarded and then consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchEventDispatcher.getInstance().dispatchTouchEvent(event);
        return true;
    }
}
