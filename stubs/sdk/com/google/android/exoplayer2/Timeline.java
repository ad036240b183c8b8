// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the timeline of the prepared media.
package com.google.android.exoplayer2;

public class Timeline {
    public final long durationMs;

    public Timeline(long durationMs) {
        this.durationMs = durationMs;
    }
}
