/*
 * Lays out dislike reasons two per row for a DynamicLinearLayout and reports each tap as a
 * DislikeItemEvent carrying the tapped text. getCount derives the row count from the reasons
 * array, getView fills a reused row through its view holder, and the holder's click listeners post
 * to the event bus, where DislikePopupWindow receives them.
 */
package com.core.app.lucky.calendar.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.DislikeItemEvent;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.view.ItemViewAdapter;

public class DislikeReasonAdapter extends ItemViewAdapter {
    private Context context;
    private String[] reasons;

    public DislikeReasonAdapter(Context context) {
        this.context = context;
    }

    // Each row holds two reasons.
    private int getRowCount() {
        // Called only once reasons is non-null; with 5 reasons, ceil(5 / 2f) = 3 rows, the last
        // holding one reason.
        return (int) Math.ceil(reasons.length / 2f);
    }

    @Override
    public int getCount() {
        // No reasons set yet gives zero rows instead of a NullPointerException.
        return reasons == null ? 0 : getRowCount();
    }

    @Override
    public View getView(int position, View convertView) {
        ReasonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_card_list_dislike_item, null);
            holder = new ReasonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReasonViewHolder) convertView.getTag();
        }
        // Rows past the end come back with the holder's old content untouched.
        if (reasons == null || position + 1 > getRowCount()) return convertView;
        // Row 2 covers reasons 4 and 5; a slot past the array end is hidden and emptied so a
        // reused view shows no stale reason.
        int start = position * 2;
        int end = start + 2;
        for (int i = start; i < end; i++) {
            if (reasons.length > i) {
                holder.reasonViews[i - start].setVisibility(View.VISIBLE);
                holder.reasonViews[i - start].setText(reasons[i]);
            } else {
                holder.reasonViews[i - start].setVisibility(View.GONE);
                holder.reasonViews[i - start].setText("");
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the last row drops the bottom margin, so spacing sits between rows and not under
        // the list.
        if (position + 1 == getRowCount()) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.feed_list_close_popup_item_margin_bottom);
        }
        convertView.setLayoutParams(params);
        return convertView;
    }

    public void setReasons(String[] reasons) {
        this.reasons = reasons;
    }

    class ReasonViewHolder {
        public TextView[] reasonViews;

        public ReasonViewHolder(View convertView) {
            reasonViews = new TextView[2];
            reasonViews[0] = (TextView) convertView.findViewById(R.id.reason1);
            reasonViews[1] = (TextView) convertView.findViewById(R.id.reason2);
            for (int i = 0; i < 2; i++) {
                reasonViews[i].setOnClickListener(v -> onReasonClick(v));
            }
        }

        private void onReasonClick(View view) {
            // The reason sent is the visible text, so two equal strings in the array cannot be
            // told apart.
            String reason = ((TextView) view).getText().toString();
            EventBusHelper.post(new DislikeItemEvent(reason));
        }
    }
}
