// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: a source that plays another one in a loop.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public class LoopingMediaSource extends MediaSource {
    private final MediaSource source;

    public LoopingMediaSource(MediaSource source) {
        this.source = source;
    }

    @Override
    public long load() throws IOException {
        return source.load();
    }

    @Override
    public boolean isLooping() {
        return true;
    }
}
