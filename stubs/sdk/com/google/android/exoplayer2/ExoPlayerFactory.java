// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the factory of players.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {
    /**
     * The context and track selector are ignored here, whereas the library builds its renderers
     * and track selection from them.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
