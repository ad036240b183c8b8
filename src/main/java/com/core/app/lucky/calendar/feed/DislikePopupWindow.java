/*
 * Shows a full-width popup listing an item's dislike reasons and turns a tapped reason into a
 * FeedDislikeEvent. Reason rows come from DislikeReasonAdapter, and taps on them come back as
 * DislikeItemEvent over the event bus. onDislikeItem toggles the reason in selectedReasons, and
 * submitDislike posts the result and dismisses once any reason is held. The popup registers on the
 * bus when built, unregisters on dismiss, and dims the host Activity window while shown. setItem
 * must run before use so the adapter has reasons and the posted event has an item.
 */
package com.core.app.lucky.calendar.feed;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.DislikeItemEvent;
import com.core.app.lucky.calendar.busevent.FeedDislikeEvent;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.view.DynamicLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DislikePopupWindow extends PopupWindow {
    private Context context;
    private TextView titleView;
    private DislikeReasonAdapter adapter;
    private FeedItemFactory.FeedItem item;
    /**
     * Reasons picked during the current showing, compared by their display text; emptied on each
     * showAsDropDown.
     */
    private ArrayList<String> selectedReasons = new ArrayList<String>();
    /**
     * Used only as a stats parameter.
     */
    private String channel;

    public DislikePopupWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_feed_list_dislike, null);
        setContentView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.title);
        adapter = new DislikeReasonAdapter(context);
        DynamicLinearLayout container = (DynamicLinearLayout) contentView.findViewById(R.id.reasons);
        container.setAdapter(adapter);
        // Dismissal is the one place that unregisters from the bus and restores the window alpha.
        setOnDismissListener(() -> onDismissed());
        EventBusHelper.register(this);
    }

    private void updateTitle() {
        if (selectedReasons.size() == 0) {
            titleView.setText(R.string.feed_list_close_title);
        } else {
            // The count is both the plural quantity and the format argument; with 2 reasons, the
            // first "2" found in the resulting text is the part tinted.
            String title = context.getResources().getQuantityString(R.plurals.feed_list_dislike_title, selectedReasons.size(), selectedReasons.size());
            SpannableStringBuilder style = new SpannableStringBuilder(title);
            int start = title.indexOf(String.valueOf(selectedReasons.size()));
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.feed_list_dislike_choosed_color)),
                    start, start + String.valueOf(selectedReasons.size()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(style);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Dims the host window to 60% and starts each showing with no reasons chosen and the
        // default title.
        setBackgroundAlpha(0.6f);
        selectedReasons.clear();
        updateTitle();
    }

    private void setBackgroundAlpha(float alpha) {
        // The context given to the constructor must be an Activity, otherwise this cast throws
        // ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void submitDislike() {
        // Nothing is posted for an empty selection, so the popup stays open.
        if (selectedReasons.size() > 0) {
            EventBusHelper.post(new FeedDislikeEvent(item, selectedReasons));
            dismiss();
        }
    }

    private void onDismissed() {
        EventBusHelper.unregister(this);
        setBackgroundAlpha(1f);
    }

    public void setItem(FeedItemFactory.FeedItem item) {
        this.item = item;
        // item and its document must be non-null here; the reason strings become the adapter's
        // rows.
        adapter.setReasons(this.item.document.dislike_reason);
        adapter.notifyDataSetChanged();
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Runs on the posting thread, here the one that handled the reason tap.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onDislikeItem(DislikeItemEvent event) {
        // A reason already held is removed, otherwise added; submitDislike then decides whether to
        // post and close.
        if (selectedReasons.contains(event.getDislikeReason())) {
            selectedReasons.remove(event.getDislikeReason());
        } else {
            selectedReasons.add(event.getDislikeReason());
        }
        submitDislike();

        // Stats are sent only with a document; Arrays.toString gives "null" for a null tags array.
        if (item != null && item.document != null) {
            StatsHelper.trackEventWithParams("feed_list", "click_dislike",
                    new StatsHelper.ParamsBuilder()
                            .addString("channel", channel)
                            .addString("title", item.document.title)
                            .addString("reason", event.getDislikeReason())
                            .addString("tag", Arrays.toString(item.document.tags))
                            .build());
        }
    }
}
