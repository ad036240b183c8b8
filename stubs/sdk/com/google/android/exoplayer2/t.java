// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the player and its event listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.x;

public interface t {
    interface a {
        /** The timeline changed. */
        void a(s timeline);

        /** Loading started or stopped. */
        void a(boolean isLoading);

        /** The tracks changed. */
        void a(x trackGroups, com.google.android.exoplayer2.d.g trackSelections);

        /** The play flag or the state (1 idle, 2 buffering, 3 ready, 4 ended) changed. */
        void a(boolean playWhenReady, int playbackState);

        void a(ExoPlaybackException error);
    }
}
