/*
 * Drives a SimpleExoPlayer for PlayerVideoView. Play and pause requests become the player's
 * play-when-ready flag, audio-focus calls and onPlay or onPause events, and progress is polled
 * once a second for PlayerEventDispatcher. A Timer task posts updateProgress to the handler, which
 * computes a percentage and then sends a message whose handling dispatches onProgress. start must
 * run before progress is reported, and stop undoes it. Until setPlayer is called, the getters
 * return zero or idle values and commands do nothing. Error, completion and custom events from
 * PlaybackDispatcher come back through eventListener.
 */
package com.belralin.playersdk.videoplayer.core.videoview;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.core.app.lucky.videoplayer.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.belralin.playersdk.videoplayer.listener.PlaybackDispatcher;
import com.belralin.playersdk.videoplayer.listener.PlayerEventDispatcher;
import com.belralin.playersdk.videoplayer.listener.PlaybackListenerAdapter;
import com.belralin.playersdk.videoplayer.config.PlayerConfig;
import com.belralin.playersdk.videoplayer.util.WeakHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放控制器
 */
public class PlaybackController {

    private static final String TAG = "PlaybackController";

    private PlayerVideoView videoView;
    private SimpleExoPlayer player;
    private Timer timer;

    /**
     * Written by updateProgress and read by ProgressHandler; progress is a 0 to 100 percentage of
     * duration.
     */
    private int progress, bufferPercentage;
    private long currentPosition, duration;
    /**
     * wasPlaying starts true, so a release before any autoPause treats the media as playing.
     * autoPaused makes autoPause and autoResume act in pairs.
     */
    private boolean paused = false, autoPaused = false, wasPlaying = true;

    private Handler handler = new ProgressHandler(this);

    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

    public PlaybackController(PlayerVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Removing a pending message with the same id first keeps at most one queued, so a slow
     * handler thread does not pile up progress dispatches.
     */
    private void sendMessage(int id) {
        if (handler != null) {
            handler.removeMessages(id);
            handler.sendEmptyMessage(id);
        }
    }

    /**
     * Audio focus is requested before playback resumes and abandoned before it pauses. Play-state
     * changes go through here except the focus-loss path and stop.
     */
    private void applyPlayState(boolean playWhenReady) {
        setAudioFocus(playWhenReady);
        notifyPlayState(playWhenReady);
    }

    private void notifyPlayState(boolean playWhenReady) {
        // isPlaying is read before setPlayWhenReady below, so onPlay or onPause is sent only when
        // the flag actually changes; setting the flag first would suppress both events.
        if (playWhenReady) {
            if (!isPlaying()) {
                //通知PlayerEventListener,开始播放了
                PlayerEventDispatcher.getInstance().onPlay();
            }
        } else {
            if (isPlaying()) {
                //通知PlayerEventListener,暂停播放了
                PlayerEventDispatcher.getInstance().onPause();
            }
        }

        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * 可能会出现播放失败，重试
     */
    private void retryPlay() {
        if (videoView != null) {
            videoView.play();
        }
    }

    /**
     * Holds the controller weakly and cancels itself once it is collected, so the Timer does not
     * keep it alive. The progress is read on the handler's thread, where the player lives.
     */
    private static class ProgressTimerTask extends TimerTask {

        final WeakReference<PlaybackController> ownerRef;

        public ProgressTimerTask(PlaybackController owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            PlaybackController owner = ownerRef.get();
            if (owner != null) {
                // Timer runs this on its own background thread, so the player is not read here;
                // the read is posted to the handler instead.
                owner.handler.post(owner::updateProgress);
            } else {
                cancel();
            }
        }
    }

    /**
     * progress handler
     */
    private class ProgressHandler extends WeakHandler<PlaybackController> {

        public ProgressHandler(PlaybackController owner) {
            super(owner);
        }

        @Override
        protected void onMessage(Message msg, PlaybackController owner) {
            super.onMessage(msg, owner);
            // The message id is not checked. A progress of exactly 100 is skipped here; the ended
            // state in PlayerVideoView sends that final report itself.
            if (isPlaying() && progress != 100) {
                PlayerEventDispatcher.getInstance().onProgress(currentPosition, duration, progress, bufferPercentage);
            }
        }
    }

    private static class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        private WeakReference<PlaybackController> ownerRef;

        public AudioFocusListener(PlaybackController owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only a permanent loss pauses; transient losses and gains are ignored, and focus is
            // not abandoned here.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                PlaybackController owner = ownerRef.get();
                if (owner != null) {
                    owner.notifyPlayState(false);
                }
            }
        }
    }

    /**
     * Added in start and removed in stop, so these events reach the controller only between the
     * two calls.
     */
    PlaybackListenerAdapter eventListener = new PlaybackListenerAdapter() {
        @Override
        public void onErrorEvent(int msgId) {
            super.onErrorEvent(msgId);
            if (msgId == R.id.player_error_retry) {
                retryPlay();
            }
        }

        @Override
        public void onCompleteEvent(int msgId) {
            super.onCompleteEvent(msgId);
            if (msgId == R.id.player_compete_restart) {
                restart();
            }
        }

        @Override
        public void onCustomEvent(int msgId) {
            super.onCustomEvent(msgId);
            // The ids are read from element 1 of PlayerConfig's list params.
            ArrayList<Integer> stoppedMsgIds = PlayerConfig.getInstance().getListParams().get(1);
            if (stoppedMsgIds != null && !stoppedMsgIds.isEmpty() && stoppedMsgIds.contains(msgId)) {
                // With no progress yet playback is started over through play; otherwise it is
                // resumed in place.
                if (progress <= 0) {
                    retryPlay();
                } else {
                    applyPlayState(true);
                }
                autoPaused = false;
            }
        }
    };

    /**
     * The first delivery is after 100 ms, then every 1000 ms. Repeated calls keep a single timer,
     * but addListener is called on each one.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ProgressTimerTask(this), 100, 1000);
        }
        //注册事件监听器
        PlaybackDispatcher.getInstance().addListener(eventListener);
    }

    public void seekToPercent(int progress) {
        Log.e(TAG, "seekTo: " + progress);
        if (player != null) {
            // The multiplication comes before the division so precision is kept: a 200000 ms
            // duration at 25 gives 200000 * 25 / 100 = 50000 ms.
            long seekPosition = getDuration() * progress / 100;
            player.seekTo(seekPosition);
        }
    }

    public void setPlayer(SimpleExoPlayer player){
        this.player = player;
    }

    public void setAudioFocus(boolean playWhenReady) {
        Context context = PlayerConfig.getInstance().getAppContext();
        // Does nothing until PlayerConfig has an app context.
        if (context != null && audioFocusListener != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (playWhenReady) {
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            } else {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
    }

    /**
     * Pauses without sending onPause, drops focus, cancels the timer and clears every queued
     * message and posted runnable, so no progress dispatch arrives afterwards. timer is reset to
     * null so start can run again.
     */
    public void stop() {
        setAudioFocus(false);

        if (player != null) {
            player.setPlayWhenReady(false);
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        PlaybackDispatcher.getInstance().removeListener(eventListener);
    }


    /**
     * Posted to the handler by the Timer's task; the dispatch is a message of its own.
     */
    void updateProgress() {
        // Example: position 30000 ms of 120000 ms gives 30000 * 100 / 120000 = 25. A duration of
        // zero or less, as with no player, leaves progress at 0.
        synchronized (this) {
            currentPosition = getCurrentPosition();
            duration = getDuration();
            bufferPercentage = getBufferPercentage();

            progress = 0;
            if (duration > 0) {
                progress = (int) (currentPosition * 100 / duration);
            }
            //通知progress
            sendMessage(5);
        }
    }

    /**
     * Records whether the media was playing so autoResume can restore that state. A second call
     * before autoResume returns early, so the recorded value is not overwritten with false.
     */
    void autoPause() {
        if (autoPaused) return;
        wasPlaying = isPlaying();
        Log.d(TAG, "autoPause: " + wasPlaying);
        applyPlayState(false);
        autoPaused = true;

    }

    /**
     * Acts only after autoPause. Media that was paused when autoPause ran stays paused.
     */
    void autoResume() {
        if (!autoPaused) return;
        Log.d(TAG, "autoResume: " + wasPlaying);
        applyPlayState(wasPlaying);
        autoPaused = false;

    }

    public boolean getWasPlaying() {
        return wasPlaying;
    }

    void resume() {
        paused = false;
        applyPlayState(true);
    }

    void pause() {
        paused = true;
        applyPlayState(false);
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public int getPlayerState() {
        if (player != null) {
            return player.getPlaybackState();
        }
        return Player.STATE_IDLE;
    }

    public int getBufferPercentage() {
        if (player != null) {
            return player.getBufferedPercentage();
        }
        return 0;
    }

    /**
     * Decides from the play-when-ready flag, so a buffering player with the flag set is paused.
     */
    public void togglePlayPause() {
        if (player == null) {
            return;
        }
        if (isPlaying()) {
            pause();
            paused = true;
        } else {
            resume();
            paused = false;
        }
    }

    /**
     * Resumes playback and seeks back to the beginning.
     */
    public void restart() {
        // Playback is requested before the seek to 0 percent, which is position 0.
        applyPlayState(true);
        seekToPercent(0);
    }

    /**
     * Reports the play-when-ready flag rather than the playback state, so a buffering or ended
     * player with the flag set counts as playing.
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.getPlayWhenReady();
        }
        return false;
    }

}
