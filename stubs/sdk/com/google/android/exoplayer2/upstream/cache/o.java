// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: a cache of whole resources in one folder, one file per URI.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public class o {
    final File dir;
    final n evictor;

    public o(File dir, n evictor) {
        this.dir = dir;
        this.evictor = evictor;
        dir.mkdirs();
    }
}
