// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: a data source factory that answers from the cache and fills it from its
// upstream source. Resources larger than the largest cache file are not kept.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.nio.file.Files;

public class CacheDataSourceFactory implements DataSource.Factory {
    private final SimpleCache cache;
    private final DataSource.Factory upstream;
    private final long maxCacheFileSize;

    /**
     * The flags are ignored here.
     */
    public CacheDataSourceFactory(SimpleCache cache, DataSource.Factory upstream, int flags, long maxCacheFileSize) {
        this.cache = cache;
        this.upstream = upstream;
        this.maxCacheFileSize = maxCacheFileSize;
    }

    @Override
    public DataSource createDataSource() {
        return uri -> {
            File file = new File(cache.dir, Integer.toHexString(uri.toString().hashCode()));
            synchronized (cache) {
                if (file.exists()) {
                    file.setLastModified(System.currentTimeMillis());
                    return Files.readAllBytes(file.toPath());
                }
            }
            byte[] bytes = upstream.createDataSource().read(uri);
            // The library splits larger resources across several cache files instead of skipping
            // them.
            if (bytes.length <= maxCacheFileSize) {
                synchronized (cache) {
                    Files.write(file.toPath(), bytes);
                    cache.evictor.evict(cache.dir);
                }
            }
            return bytes;
        };
    }
}
