// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the media source of a progressive file.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.e_2;
import com.google.android.exoplayer2.upstream.g;

import java.io.IOException;

public class k extends o {
    private final Uri uri;
    private final g.a dataSourceFactory;

    public k(Uri uri, g.a dataSourceFactory, e_2 extractorsFactory, Object eventHandler, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public long load() throws IOException {
        return dataSourceFactory.a().read(uri).length / BYTES_PER_MS;
    }
}
