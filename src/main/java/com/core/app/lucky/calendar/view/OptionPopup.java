package com.core.app.lucky.calendar.view;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.StorageUtils;
import com.core.app.lucky.calendar.library.PermissionHelper;

/**
 * Control the pop up window of picture choosing, either from the camera or from the gallery
 */
public class OptionPopup extends PopupWindow implements View.OnClickListener {

	// We need a context to get resources
	private Activity activity;
	private OptionListener listener;
	
	public OptionPopup(Activity activity, OptionListener listener) {
		// The activity is kept for starting the camera and gallery and reading resources.
		super(activity);
		this.activity = activity;
		View rootView = activity.getLayoutInflater().inflate(R.layout.popup_option_layout, null);
		setContentView(rootView);
		initViews(rootView);
		this.listener = listener;
	}
	
	/**
	 * Opens the camera if the permissions are granted, otherwise requests them
	 */
	private void onTakePhoto() {
		// Without a listener nothing opens and no permission is requested; the popup only closes.
		if (listener != null) {
			if (PermissionHelper.hasPermissions(PermissionHelper.requiredPermissions)) {
				// The Uri reaches the listener before the camera opens, so the caller knows where
				// the photo will be written.
				Uri uri = StorageUtils.getImageUri(LCApp.getAppContext());
				listener.onPhotoTaken(uri);
				StorageUtils.openCamera(activity, uri, 1);
			} else {
				// Nothing is opened on this path; the popup still closes, and the user must choose
				// again after granting.
				PermissionHelper.requestPermissions(
						activity,
						PermissionHelper.requiredPermissions,
						3
				);
			}
		}
		dismiss();
	}
	
	private void onOpenGallery() {
		// Opens regardless of the listener, unlike the camera option.
		StorageUtils.openGallery(activity, 2);
		dismiss();
	}
	
	private void initViews(View rootView) {
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(null);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		rootView.findViewById(R.id.option_take_photo).setOnClickListener(this);
		rootView.findViewById(R.id.option_open_gallery).setOnClickListener(this);
		rootView.findViewById(R.id.button_cancel).setOnClickListener(this);
		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A negative y is above the popup's top edge; returning false keeps the default
				// handling, including dismissal.
				if (event.getY() < 0 && listener != null) listener.onOutsideTouch();
				return false;
			}
		});
	}
	
	private void onCancelClicked() {
		if (listener != null) {
			listener.onCancel();
		}
		dismiss();
	}
	
	/**
	 * Show the popup at the bottom of the anchor's window
	 */
	public void show(View anchor) {
		// The y offset lifts the popup from the window's bottom edge by that dimension.
		showAtLocation(anchor, Gravity.BOTTOM, 0, (int) activity.getResources().getDimension(R.dimen.dialog_border_padding));
	}
	
	@Override
	public void onClick(View v) {
		// Clicks on any other id are ignored.
		switch (v.getId()) {
			case R.id.option_take_photo:
				onTakePhoto();
				break;
			case R.id.option_open_gallery:
				onOpenGallery();
				break;
			case R.id.button_cancel:
				onCancelClicked();
				break;
		}
	}
	
	public interface OptionListener {
		
		/**
		 * Called when the user chose take a photo, before the camera is opened
		 * @param uri: pass a uri to store the image result
		 */
		void onPhotoTaken(Uri uri);
		
		/**
		 * Called when the user touch outside of the popup window
		 */
		void onOutsideTouch();
		
		/**
		 * Called when the user press the cancel button
		 */
		void onCancel();		
	}
}
