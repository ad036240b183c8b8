// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the data source factory that reads over the OkHttp client it is given.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.g;
import com.google.android.exoplayer2.upstream.k;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class b implements g.a {
    private final Call.Factory client;
    private final String userAgent;

    public b(Call.Factory client, String userAgent, k listener) {
        this.client = client;
        this.userAgent = userAgent;
    }

    @Override
    public g a() {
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
