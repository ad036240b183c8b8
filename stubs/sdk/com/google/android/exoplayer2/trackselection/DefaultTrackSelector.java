// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the track selector (there is one track here).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    /**
     * The factory is ignored, and no tracks are selected.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
    }
}
