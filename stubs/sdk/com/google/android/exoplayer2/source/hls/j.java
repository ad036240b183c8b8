// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the HLS media source. Its duration is that of all segments named in the
// playlist, by their sizes.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.o;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class j extends o {
    private final b factory;
    private final Uri uri;

    j(b factory, Uri uri) {
        this.factory = factory;
        this.uri = uri;
    }

    @Override
    public long load() throws IOException {
        String playlist = new String(factory.dataSourceFactory.a().read(uri), StandardCharsets.UTF_8);
        long bytes = 0;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                bytes += factory.dataSourceFactory.a().read(uri.buildUpon().path(
                        uri.getPath().substring(0, uri.getPath().lastIndexOf('/') + 1) + line).build()).length;
            }
        }
        return bytes / BYTES_PER_MS;
    }

    public static class a {
        private final b factory;

        public a(b factory) {
            this.factory = factory;
        }

        public o a(Uri uri) {
            return new j(factory, uri);
        }
    }
}
