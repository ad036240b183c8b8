// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: an error of playback, such as a source that cannot be opened.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    /**
     * The library's exception carries a type and is built through private constructors, while this
     * one only wraps its cause.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
