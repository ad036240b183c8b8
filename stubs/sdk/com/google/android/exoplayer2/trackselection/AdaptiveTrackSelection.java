// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the adaptive track selection factory.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {
    public static class Factory {
        /**
         * The meter is ignored, and no bitrate adaptation ever happens.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
