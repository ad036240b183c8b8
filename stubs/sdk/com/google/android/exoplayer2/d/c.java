// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the track selector (there is one track here).
package com.google.android.exoplayer2.d;

public class c {
    public c(com.google.android.exoplayer2.d.a.a_2 factory) {
    }
}
