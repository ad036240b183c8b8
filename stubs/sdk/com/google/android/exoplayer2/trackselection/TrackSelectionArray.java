// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the selected tracks.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
