// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the bandwidth meter, also a transfer listener.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
