/*
 * Completion overlay that inflates its layout and sends clicks on the restart view to
 * PlaybackDispatcher.onRestartClick.
 */
package com.belralin.playersdk.videoplayer.status;

import android.view.View;
import android.view.ViewGroup;

import com.core.app.lucky.videoplayer.R;
import com.belralin.playersdk.videoplayer.listener.PlaybackDispatcher;

public class CompleteStatusView extends BaseStatusView implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.player_compelete;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = super.createView(parent);
        // view is the parent container returned by super.createView, so this lookup covers
        // everything in it. A layout without this id leaves retry null, and the next line throws.
        View retry = view.findViewById(R.id.player_compete_restart);
        retry.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        // The restart view's id travels to PlaybackDispatcher listeners.
        PlaybackDispatcher.getInstance().onRestartClick(view.getId());
    }

}
