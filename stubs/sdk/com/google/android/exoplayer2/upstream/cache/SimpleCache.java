// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: a cache of whole resources in one folder, one file per URI.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public class SimpleCache {
    final File dir;
    final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor) {
        this.dir = dir;
        this.evictor = evictor;
        dir.mkdirs();
    }
}
