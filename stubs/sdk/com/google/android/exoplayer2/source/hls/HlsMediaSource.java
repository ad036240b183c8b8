// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the HLS media source. Its duration is that of all segments named in the
// playlist, by their sizes.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class HlsMediaSource extends MediaSource {
    private final DefaultHlsDataSourceFactory factory;
    private final Uri uri;

    HlsMediaSource(DefaultHlsDataSourceFactory factory, Uri uri) {
        this.factory = factory;
        this.uri = uri;
    }

    @Override
    public long load() throws IOException {
        String playlist = new String(factory.dataSourceFactory.createDataSource().read(uri), StandardCharsets.UTF_8);
        long bytes = 0;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                bytes += factory.dataSourceFactory.createDataSource().read(uri.buildUpon().path(
                        uri.getPath().substring(0, uri.getPath().lastIndexOf('/') + 1) + line).build()).length;
            }
        }
        // Durations here come from byte sizes, whereas the library sums each segment's #EXTINF
        // duration.
        return bytes / BYTES_PER_MS;
    }

    public static class Factory {
        private final DefaultHlsDataSourceFactory factory;

        public Factory(DefaultHlsDataSourceFactory factory) {
            this.factory = factory;
        }

        public MediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(factory, uri);
        }
    }
}
