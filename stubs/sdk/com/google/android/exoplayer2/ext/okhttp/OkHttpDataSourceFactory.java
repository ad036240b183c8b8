// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the data source factory that reads over the OkHttp client it is given.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDataSourceFactory implements DataSource.Factory {
    private final Call.Factory client;
    private final String userAgent;

    public OkHttpDataSourceFactory(Call.Factory client, String userAgent, DefaultBandwidthMeter listener) {
        this.client = client;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        // One request fetches the whole body and the meter hears nothing, unlike the library's
        // streaming source that reports each transfer.
        return uri -> {
            Request request = new Request.Builder().url(uri.toString()).header("User-Agent", userAgent).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + uri);
                }
                return response.body().bytes();
            }
        };
    }
}
