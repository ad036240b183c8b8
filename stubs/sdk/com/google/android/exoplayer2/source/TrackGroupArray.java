// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the track groups of the media.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
