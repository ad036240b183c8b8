/*
 * A bottom-sheet dialog offering WeChat, WeChat Moments and QQ share targets plus a cancel button.
 * The constructor sets the layout, which wires the buttons and schedules the sheet styling.
 * applyShareInfo then copies the title, description, url and icon, and records whether the WeChat
 * and QQ apps are installed. Each share button either passes the stored fields to ShareSdkHelper
 * or, when the matching app is missing, shows an install tip. In both cases the dialog closes
 * afterwards.
 */
package com.core.app.lucky.calendar.common.share;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.NetworkUtils;
import com.core.app.lucky.calendar.common.ToastUtils;
import com.core.app.lucky.calendar.databean.feed.details.DataShareInfo;

public class ShareBottomDialog extends BottomSheetDialog {
    private Context context;
    private String icon;
    private String title;
    private String desc;
    private String url;
    //0 wechat
    //1 qq
    private boolean[] installedFlags;

    public ShareBottomDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.layout_share_bottom_dialog);
    }

    /**
     * On null info or no network it returns false and leaves every field unchanged. The share
     * buttons read installedFlags, which is set only here, so this must have returned true before
     * any share click.
     */
    public boolean applyShareInfo(DataShareInfo shareInfo) {
        if (shareInfo == null || !NetworkUtils.isNetworkConnected()) {
            return false;
        }
        this.title = shareInfo.getShareTitle();
        this.desc = shareInfo.getShareDesc();
        this.url = shareInfo.getShareUrl();
        this.icon = shareInfo.getShareIcon();
        // The order of the package names fixes the array indexes the share methods read.
        this.installedFlags = DeviceInfo.areInstalled("com.tencent.mm", "com.tencent.mobileqq");
        return true;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // design_bottom_sheet is the container view that BottomSheetDialog creates; it may be null
        // and is checked later.
        View bottomSheet = findViewById(R.id.design_bottom_sheet);
        View dialogLayout = findViewById(R.id.share_dialog_layout);

        // A layout without share_dialog_layout gets no buttons and no sheet styling.
        if (dialogLayout == null) {
            return;
        }

        setupShareButtons(dialogLayout);

        // Posting delays the styling until the layout has been attached. The bottomSheet found now
        // is captured for that later call.
        dialogLayout.post(() -> configureBottomSheet(bottomSheet));

    }

    //share button setup
    private void setupShareButtons(View dialogLayout) {
        // The app names are resolved once here and captured by the listeners for the install-tip
        // text.
        String wxName = context.getString(R.string.share_wechat_name);
        String qqName = context.getString(R.string.share_qq_name);
        View cancelButton = dialogLayout.findViewById(R.id.share_dialog_cancel);
        View wechatButton = dialogLayout.findViewById(R.id.share_icon_layout_wechat);
        View momentsButton = dialogLayout.findViewById(R.id.share_icon_layout_wechat_moments);
        View qqButton = dialogLayout.findViewById(R.id.share_icon_layout_qq);

        cancelButton.setOnClickListener(view -> ShareBottomDialog.this.onCancel(view));
        wechatButton.setOnClickListener(view -> ShareBottomDialog.this.shareToWechat(wxName, view));
        momentsButton.setOnClickListener(view -> ShareBottomDialog.this.shareToWechatMoments(wxName, view));
        qqButton.setOnClickListener(view -> ShareBottomDialog.this.shareToQq(qqName, view));

        // Registers the platform credentials while the dialog is being built, before any share
        // button can be pressed.
        ShareSdkHelper.ensureInitialized();

    }


    //share action
    private void shareToWechat(String wxName, View view) {
        if (installedFlags[0]) {
            ShareSdkHelper.shareToWechat(title, desc, url, icon);
        } else {

            ToastUtils.showToast(context, context.getString(R.string.share_install_app_tip, wxName));
        }
        // The dialog closes after both the share and the tip branches.
        this.cancel();
    }

    private void shareToWechatMoments(String wxName, View view) {
        // Moments reuses index 0 because it goes through the same WeChat app.
        if (installedFlags[0]) {
            ShareSdkHelper.shareToWechatMoments(title, desc, url, icon);
        } else {
            ToastUtils.showToast(context, context.getString(R.string.share_install_app_tip, wxName));
        }
        this.cancel();
    }

    private void shareToQq(String qqName, View view) {
        if (installedFlags[1]) {
            ShareSdkHelper.shareToQq(title, desc, url, icon);
        } else {
            ToastUtils.showToast(context, context.getString(R.string.share_install_app_tip, qqName));
        }
        this.cancel();
    }

    //cancel current dialog
    private void onCancel(View view) {
        this.cancel();
    }


    /**
     * A transparent background lets the layout's own background show through. With
     * setHideable(false), dragging down cannot hide the sheet.
     */
    private static void configureBottomSheet(View bottomSheetInternal) {
        if (bottomSheetInternal != null) {
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior.from(bottomSheetInternal).setHideable(false);
        }
    }
}
