/*
 * A hidden-by-default error panel that inflates its own layout, finds its text, image and retry
 * button once inflation finishes, and on being shown picks a message by whether NetworkUtils
 * reports a connection. Callers toggle it with setErrorVisible and attach a retry action with
 * setRetryClickListener.
 */
package com.core.app.lucky.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.NetworkUtils;

public class NetworkErrorLayout extends RelativeLayout {

	private Context context;
	private TextView errorText;
	private ImageView errorImage;
	private TextView retryButton;
	
	public NetworkErrorLayout(Context context) {
		this(context, null);
	}

	public NetworkErrorLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NetworkErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_network_error, this, true);
	}
	
	/**
	 * Returns at once until onFinishInflate has found the views. Offline gives the network-error
	 * image with the local tip; online gives the remote tip and passes resource id 0 instead of an
	 * image.
	 */
	private void updateErrorContent() {
		if (errorImage == null || errorText == null) {
			return;
		}
		boolean isNetworkActive = NetworkUtils.isNetworkConnected();
		int imageResourceId;
		if (!isNetworkActive) {
			imageResourceId = R.drawable.ic_network_error;
			errorText.setText(context.getString(R.string.network_error_tip_local));
		} else {
			errorText.setText(context.getString(R.string.network_error_tip_remote));
			imageResourceId = 0;
		}
		errorImage.setImageResource(imageResourceId);
	}
	
	public void setErrorVisible(boolean visible) {
		// Refresh the errorImage and errorText before showing them
		if (visible) {
			updateErrorContent();
		}
		setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		errorText = (TextView) findViewById(R.id.network_error_text);
		errorImage = (ImageView) findViewById(R.id.network_error_img);
		retryButton = (TextView) findViewById(R.id.network_error_retry_btn);
		
		setVisibility(View.GONE);
	}
	
	/**
	 * Does nothing if the retry button has not been found yet, so a listener set before
	 * onFinishInflate is not kept.
	 */
	public void setRetryClickListener(OnClickListener listener) {
		if (retryButton != null) {
			retryButton.setOnClickListener(listener);
		}
	}
}
