/*
 * Bottom sheet that lists cached report options as check boxes and hands the chosen types back as
 * one comma-separated string. The constructor's setContentView call binds the cancel and confirm
 * views and posts the sheet setup until after layout. show then rebuilds the rows from cached
 * calendar data and resets the selection. Checking rows updates an index list that enables
 * confirm, and on confirm the list is mapped back to option types for the SubmitListener.
 */
package com.core.app.lucky.calendar.feeddetails.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.NetworkUtils;
import com.core.app.lucky.calendar.databean.calendar.DataCalendar;
import com.core.app.lucky.calendar.library.CacheHelper;

import java.util.ArrayList;
import java.util.List;

public class ReportBottomDialog extends BottomSheetDialog {

    private Context mContext;

    private LinearLayout mItemContainer;
    private TextView mConfirmButton;

    private SubmitListener mSubmitListener;
    private List<DataCalendar.DataReport> mReportTypeList;
    /**
     * Boxed indices of checked rows, in the order they were checked; boxing makes remove drop the
     * matching value rather than the element at that position.
     */
    private List<Integer>  mSelectedIndexList;

    public ReportBottomDialog(Context context) {
        super(context);
        mContext = context;
        // Goes through the overridden setContentView below, so the views are bound before the
        // constructor returns; mContext is assigned first because the posted sheet setup reads it.
        setContentView(R.layout.layout_report_bottom_dialog);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        final View bottomSheet = findViewById(R.id.design_bottom_sheet);
        final View contentView = findViewById(R.id.report_dialog_layout);
        if (contentView != null) {
            bindViews(contentView);
            // Posted so the sheet is configured after the dialog has laid out, when the
            // design_bottom_sheet parent and its behavior are in place.
            contentView.post(() -> setupBottomSheet(bottomSheet, contentView));
        }
    }

    public boolean show(SubmitListener listener) {
        mReportTypeList = loadReportOptions();
        // With no cached options or no network the dialog is cancelled and false is returned, and
        // the listener is not stored; true means the rows are built.
        if (mReportTypeList == null || mReportTypeList.isEmpty() || !NetworkUtils.isNetworkConnected()) {
            cancel();
            return false;
        }
        mSubmitListener = listener;

        // Each call starts an empty selection and replaces the old rows, so checks from an earlier
        // call are not kept.
        mSelectedIndexList = new ArrayList<>();
        mItemContainer.removeAllViews();
        for (int i = 0; i < mReportTypeList.size(); i++) {
            final Integer index = i;
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_report_dialog_layout, null);
            AppCompatCheckBox checkBox = itemView.findViewById(R.id.item_report_check_box);
            TextView titleTextView = itemView.findViewById(R.id.item_report_title);
            // A tap anywhere on the row flips the box, which fires the checked-change listener
            // below, so row taps and box taps share one path.
            itemView.setOnClickListener((view) -> toggleCheckBox(checkBox, view));
            titleTextView.setText(mReportTypeList.get(i).getText());
            checkBox.setOnCheckedChangeListener((view, isCheck) -> onItemChecked(index, view, isCheck));
            mItemContainer.addView(itemView);
        }
        updateConfirmState();
        return true;
    }

    private List<DataCalendar.DataReport> loadReportOptions() {
        // Options come from the calendar data cached under key_home_calendar and read back with
        // Gson; a missing entry yields null, which show treats like an empty list.
        DataCalendar calendar = (DataCalendar) CacheHelper.getObjectByGson("key_home_calendar", DataCalendar.class);
        return calendar != null ? calendar.getReportOptions() : null;
    }

    private static void toggleCheckBox(AppCompatCheckBox checkBox, View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    private void bindViews(View contentView) {
        mItemContainer = contentView.findViewById(R.id.report_dialog_item_container);
        View cancelView = contentView.findViewById(R.id.report_dialog_cancel);
        mConfirmButton = contentView.findViewById(R.id.report_dialog_confirm);
        cancelView.setOnClickListener(view -> onCancelClick(view));
        mConfirmButton.setOnClickListener(view -> onConfirmClick(view));
    }

    private void setupBottomSheet(View sheetView, View contentView) {
        if (sheetView != null) {
            sheetView.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetView);
            // measure(0, 0) measures the content at its unspecified natural size. The peek height
            // is that height plus the bottom margin dimension, so the collapsed sheet shows the
            // whole content, and with hideable off it cannot be dragged away.
            contentView.measure(0, 0);
            int height = contentView.getMeasuredHeight();
            behavior.setPeekHeight(height + mContext.getResources()
                    .getDimensionPixelSize(R.dimen.sheet_dialog_margin_bottom));
            CoordinatorLayout.LayoutParams linearParams = (CoordinatorLayout.LayoutParams) sheetView.getLayoutParams();
            linearParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            sheetView.setLayoutParams(linearParams);
            behavior.setHideable(false);
        }
    }

    private void onItemChecked(Integer index, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mSelectedIndexList.add(index);
        } else {
            mSelectedIndexList.remove(index);
        }
        updateConfirmState();
    }

    private void updateConfirmState() {
        // Confirm stays disabled until at least one row is checked.
        mConfirmButton.setEnabled(mSelectedIndexList != null && !mSelectedIndexList.isEmpty());
    }

    private void onConfirmClick(View view) {
        if (mSubmitListener != null) {
            StringBuilder builder = new StringBuilder();
            // Types are joined in checking order, not row order: checking row 2 then row 0 gives
            // row 2's type, a comma, then row 0's type, with no trailing comma.
            for (int i = 0; i < mSelectedIndexList.size(); i++) {
                builder.append(mReportTypeList.get(mSelectedIndexList.get(i)).getType());
                if (i < mSelectedIndexList.size() - 1) {
                    builder.append(",");
                }
            }
            mSubmitListener.onSubmit(builder.toString());
        }
        // The dialog is cancelled after confirm whether or not a listener was set.
        cancel();
    }

    private void onCancelClick(View view) {
        cancel();
    }

    public interface SubmitListener {

        void onSubmit(String reportTypes);
    }
}
