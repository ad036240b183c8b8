// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the player type that PlayerConfig keeps listeners of.
package com.google.android.exoplayer2;

public interface ExoPlayer {
}
