// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: a media source. It reads its whole resource; as no media is decoded
// here, the duration is taken from the size at a fixed rate of BYTES_PER_MS.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public abstract class MediaSource {
    public static final int BYTES_PER_MS = 8;

    /**
     * Opens the media and returns its duration in milliseconds; off the main thread.
     */
    public abstract long load() throws IOException;

    /** Whether the player starts again from the beginning at the end. */
    public boolean isLooping() {
        return false;
    }
}
