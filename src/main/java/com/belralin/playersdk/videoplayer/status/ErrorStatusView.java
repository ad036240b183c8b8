/*
 * Error overlay that inflates its layout and picks a message by network state. Clicks on the retry
 * view go to PlaybackDispatcher.onRetryClick with that view's id.
 */
package com.belralin.playersdk.videoplayer.status;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.app.lucky.videoplayer.R;
import com.belralin.playersdk.videoplayer.listener.PlaybackDispatcher;
import com.belralin.playersdk.videoplayer.util.NetworkUtils;
import com.belralin.playersdk.videoplayer.util.ViewUtils;

public class ErrorStatusView extends BaseStatusView implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.player_error_tip;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = super.createView(parent);
        TextView errorTipText = (TextView) view.findViewById(R.id.error_tip);
        // The network check runs once, when the view is built. A connected network gives the data
        // error text, and no network gives the network error text.
        ViewUtils.setTextOrHide(errorTipText, NetworkUtils.isNetworkAvailable(view.getContext()) ? view.getResources().getString(R.string.player_data_error_tip) : view.getResources().getString(R.string.player_net_error));
        View retry = view.findViewById(R.id.player_error_retry);
        retry.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        PlaybackDispatcher.getInstance().onRetryClick(view.getId());
    }
}
