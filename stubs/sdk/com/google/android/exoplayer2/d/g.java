// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the selected tracks.
package com.google.android.exoplayer2.d;

public class g {
}
