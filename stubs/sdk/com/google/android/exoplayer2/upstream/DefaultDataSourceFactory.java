// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the default data source factory, which hands network URIs to its base.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory base;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener, DataSource.Factory base) {
        this.base = base;
    }

    @Override
    public DataSource createDataSource() {
        // Every URI goes to the base here, unlike the library, which reads file, asset and content
        // URIs itself.
        return base.createDataSource();
    }
}
