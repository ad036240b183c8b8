// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the timeline of the prepared media.
package com.google.android.exoplayer2;

public class s {
    public final long durationMs;

    public s(long durationMs) {
        this.durationMs = durationMs;
    }
}
