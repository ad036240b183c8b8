/*
 * Mobile network prompt that inflates its layout. Clicks on the retry view go to
 * PlaybackDispatcher.onContinueClick with that view's id.
 */
package com.belralin.playersdk.videoplayer.status;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.app.lucky.videoplayer.R;
import com.belralin.playersdk.videoplayer.config.PlayerConfig;
import com.belralin.playersdk.videoplayer.listener.PlaybackDispatcher;

import java.util.ArrayList;

public class MobileNetStatusView extends BaseStatusView implements View.OnClickListener {


    public MobileNetStatusView() {
        // Each construction hands PlayerConfig a new one-element list with the retry id, before
        // any view exists.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.id.player_mobile_net_retry);
        PlayerConfig.getInstance().addIntegerValues(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_mobile_net_tip;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = super.createView(parent);
        // The cast requires that the retry id belong to a TextView in this layout.
        TextView retry = (TextView) view.findViewById(R.id.player_mobile_net_retry);
        retry.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        PlaybackDispatcher.getInstance().onContinueClick(view.getId());
    }
}
