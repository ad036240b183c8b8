// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the content types of a media URI.
package com.google.android.exoplayer2;

public final class C {
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;
}
