package com.belralin.playersdk.videoplayer.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.e_2;
import com.google.android.exoplayer2.source.hls.b;
import com.google.android.exoplayer2.source.hls.j;
import com.google.android.exoplayer2.upstream.cache.c;
import com.google.android.exoplayer2.upstream.cache.n;
import com.google.android.exoplayer2.upstream.cache.o;
import com.google.android.exoplayer2.upstream.g;
import com.google.android.exoplayer2.upstream.k;
import com.google.android.exoplayer2.upstream.m;
import com.google.android.exoplayer2.util.ac;
import com.belralin.playersdk.videoplayer.HttpHelper;
import com.belralin.playersdk.videoplayer.config.PlayerConfig;
import com.belralin.playersdk.videoplayer.util.CacheDirs;

import java.io.File;

/**
 * Builds media sources that read through one shared on-disk cache in the "video" folder under the
 * player cache directory.
 */
public class MediaSourceHelper {

    /**
     * Resolved once, when the class loads.
     */
    final private static String cacheDir = CacheDirs.getVideoCacheDir() + "/";

    // transfer listener
    final private static k transferListener = new k();


    public static com.google.android.exoplayer2.source.o createMediaSource(String url) {
        // createMediaSource always passes false, so transferListener is never attached on this
        // path.
        g.a dataSourceFactory = createDataSource(false);
        // 缓存数据源
        c cacheSource = createCacheDataSource(dataSourceFactory);

        Uri contentUri = Uri.parse(url);
        int type = ac.b(contentUri);
        com.google.android.exoplayer2.source.o mediaSource;
        switch (type) {
            // A type of 2 takes the branch built on b and j.a. Every other value falls through to
            // the extractor source.
            case 2:
                b factory = new b(cacheSource);
                mediaSource = new j.a(factory).a(contentUri);
                break;
            default:
                // ExtractorMediaSource作用于加载音频或者视频MediaSource
                e_2 extractorsFactory = new e_2();
                mediaSource = new com.google.android.exoplayer2.source.k(
                        contentUri, // The URI of the media stream.
                        cacheSource,
                        extractorsFactory, // ExtractorsFactory是提取媒体文件的信息
                        null, null);
                break;
        }
        return mediaSource;
    }

    /**
     * Created on the first call and reused by every later source for the life of the process.
     */
    private static o cacheInstance = null;

    private static c createCacheDataSource(g.a dataSourceFactory) {
        File file = new File(cacheDir);
        file.mkdirs();
        File videoCacheDir = new File(file, "video");
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdir();
        }
        if (cacheInstance == null) {
            // 64 * 1024 * 1024L = 67,108,864. The L suffix keeps the product a long.
            cacheInstance = new o(videoCacheDir, new n(64 * 1024 * 1024L));
        }
        // 512 * 1024 = 524,288.
        return new c(cacheInstance, dataSourceFactory,
                1, 512 * 1024);
    }

    private static g.a createDataSource(boolean useBandwidthMeter) {
        return createDefaultDataSource(useBandwidthMeter ? transferListener : null);
    }

    private static g.a createDefaultDataSource(k listener) {
        return new m(PlayerConfig.getInstance().getAppContext(), listener, createOkHttpDataSource(listener));
    }

    private static g.a createOkHttpDataSource(k listener) {
        String userAgent = ac.a(PlayerConfig.getInstance().getAppContext(), HttpHelper.CACHE_DIR);
        return new com.google.android.exoplayer2.ext.okhttp.b(HttpHelper.getHttpClient(),
                userAgent, listener);
    }

}
