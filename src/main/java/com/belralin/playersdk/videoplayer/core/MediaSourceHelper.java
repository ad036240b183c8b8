/*
 * Builds ExoPlayer media sources for a URL and reads network data through OkHttp and a shared
 * on-disk LRU cache. createMediaSource stacks three factories. At the bottom is an OkHttp data
 * source using the HttpHelper client. DefaultDataSourceFactory wraps it, serving local URIs itself
 * and sending the rest to OkHttp, and a cache factory wraps that. The content type inferred from
 * the URL then picks an HLS source or an extractor source over that cache.
 */
package com.belralin.playersdk.videoplayer.core;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.belralin.playersdk.videoplayer.HttpHelper;
import com.belralin.playersdk.videoplayer.config.PlayerConfig;
import com.belralin.playersdk.videoplayer.util.CacheDirs;

import java.io.File;

public class MediaSourceHelper {

    /**
     * Resolved once, when the class loads, from CacheDirs; the cache itself lives in a video
     * subfolder of this directory.
     */
    final private static String cacheDir = CacheDirs.getVideoCacheDir() + "/";

    // transfer listener
    final private static DefaultBandwidthMeter transferListener = new DefaultBandwidthMeter();


    public static MediaSource createMediaSource(String url) {
        // Passing false means no bandwidth meter listens to transfers on this source.
        DataSource.Factory dataSourceFactory = createDataSource(false);
        // 缓存数据源
        CacheDataSourceFactory cacheSource = createCacheDataSource(dataSourceFactory);

        Uri contentUri = Uri.parse(url);
        // ExoPlayer infers the type from the URI's path, so only URLs recognised as HLS, such as
        // ones ending in .m3u8, take the HLS branch.
        int type = Util.inferContentType(contentUri);
        MediaSource mediaSource;
        switch (type) {
            // Every type but HLS falls through to the extractor source.
            case C.TYPE_HLS:
                DefaultHlsDataSourceFactory factory = new DefaultHlsDataSourceFactory(cacheSource);
                mediaSource = new HlsMediaSource.Factory(factory).createMediaSource(contentUri);
                break;
            default:
                // ExtractorMediaSource作用于加载音频或者视频MediaSource
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = new ExtractorMediaSource(
                        contentUri, // The URI of the media stream.
                        cacheSource,
                        extractorsFactory, // ExtractorsFactory是提取媒体文件的信息
                        null, null);
                break;
        }
        return mediaSource;
    }

    /**
     * Created lazily for the first source and reused afterwards, so all sources share one cache
     * and one 64 MiB eviction budget.
     */
    private static SimpleCache cacheInstance = null;

    private static CacheDataSourceFactory createCacheDataSource(DataSource.Factory dataSourceFactory) {
        File file = new File(cacheDir);
        file.mkdirs();
        File videoCacheDir = new File(file, "video");
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdir();
        }
        if (cacheInstance == null) {
            // The evictor removes least recently used content once the cache exceeds 64 * 1024 *
            // 1024 = 67,108,864 bytes.
            cacheInstance = new SimpleCache(videoCacheDir, new LeastRecentlyUsedCacheEvictor(64 * 1024 * 1024L));
        }
        // The last argument caps each cache file at 512 * 1024 = 524,288 bytes, so longer streams
        // are stored as several files.
        return new CacheDataSourceFactory(cacheInstance, dataSourceFactory,
                1, 512 * 1024);
    }

    private static DataSource.Factory createDataSource(boolean useBandwidthMeter) {
        return createDefaultDataSource(useBandwidthMeter ? transferListener : null);
    }

    private static DataSource.Factory createDefaultDataSource(DefaultBandwidthMeter listener) {
        return new DefaultDataSourceFactory(PlayerConfig.getInstance().getAppContext(), listener, createOkHttpDataSource(listener));
    }

    private static DataSource.Factory createOkHttpDataSource(DefaultBandwidthMeter listener) {
        String userAgent = Util.getUserAgent(PlayerConfig.getInstance().getAppContext(), HttpHelper.CACHE_DIR);
        return new OkHttpDataSourceFactory(HttpHelper.getHttpClient(),
                userAgent, listener);
    }

}
