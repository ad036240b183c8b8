// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the default data source factory, which hands network URIs to its base.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class m implements g.a {
    private final g.a base;

    public m(Context context, k listener, g.a base) {
        this.base = base;
    }

    @Override
    public g a() {
        return base.a();
    }
}
