// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the factory of players.
package com.google.android.exoplayer2;

import android.content.Context;

public class h {
    public static aa a(Context context, com.google.android.exoplayer2.d.c trackSelector) {
        return new aa();
    }
}
