// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the data source factory of HLS playlists and segments.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.g;

public class b {
    final g.a dataSourceFactory;

    public b(g.a dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
