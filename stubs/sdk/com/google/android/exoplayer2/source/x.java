// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the track groups of the media.
package com.google.android.exoplayer2.source;

public class x {
}
