// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the adaptive track selection factory.
package com.google.android.exoplayer2.d.a;

public class a_2 {
    public a_2(com.google.android.exoplayer2.upstream.k bandwidthMeter) {
    }
}
