// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the extractors factory.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
