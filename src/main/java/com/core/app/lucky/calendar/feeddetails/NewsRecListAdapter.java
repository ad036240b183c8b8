/*
 * Binds recommended feed items shown under a detail page. Each row inflates one layout and wraps
 * it in three card holders: one image, three image and video. bind hides all three and binds just
 * one, picked by the item's style. Clicks do not open anything here; they record a stats event and
 * post a FeedDetailsItemEvent, marked as video for the video card, for the event bus subscriber.
 */
package com.core.app.lucky.calendar.feeddetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.FeedDetailsItemEvent;
import com.core.app.lucky.calendar.common.click.ThrottledClickListener;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.databean.feed.style.FeedStyles;
import com.core.app.lucky.calendar.feed.FeedItemFactory;
import com.core.app.lucky.calendar.feed.holder.OneImageHolder;
import com.core.app.lucky.calendar.feed.holder.ThreeImageHolder;
import com.core.app.lucky.calendar.feed.holder.VideoRecHolder;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendarview.BaseRecyclerViewAdapter;

import java.util.List;

public class NewsRecListAdapter extends BaseRecyclerViewAdapter {

    private Context context;

    public NewsRecListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    protected void bindItem(RecyclerView.ViewHolder holder, FeedItemFactory.FeedItem feedItem, int position) {
        ((NewsRecViewHolder) holder).bind(feedItem, position);
    }

    /**
     * A null or empty list changes nothing, but the adapter is still notified. Items replace the
     * current ones.
     */
    public void setItems(final List<FeedItemFactory.FeedItem> feedItems) {
        if (feedItems != null && !feedItems.isEmpty()) {
            // addAll comes from the base adapter; a null or empty list skips it but still triggers
            // the refresh.
            addAll(feedItems);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object obj, int position) {
        // The base class passes the item as Object; it must be a FeedItem.
        bindItem(holder, (FeedItemFactory.FeedItem) obj, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout; the parent supplies layout params without
        // attaching.
        View itemView = mInflater.inflate(R.layout.feed_card_rec_list_item, parent, false);
        return new NewsRecViewHolder(itemView);
    }

    private static class NewsRecViewHolder extends RecyclerView.ViewHolder {
        OneImageHolder oneImageCard;
        ThreeImageHolder threeImageCard;
        VideoRecHolder videoCard;

        NewsRecViewHolder(View itemView) {
            // All three holders wrap the same item view, so only the visibility of each card tells
            // which one is showing.
            super(itemView);
            oneImageCard = new OneImageHolder(itemView, true);
            threeImageCard = new ThreeImageHolder(itemView, true);
            videoCard = new VideoRecHolder(itemView, true);
        }

        // 统计点击
        private void trackClick(FeedItemFactory.FeedItem item) {
            // No event is sent for a null item or one without a document.
            if (null != item && null != item.document) {
                StatsHelper.trackEventWithStrings("feed_detail_recmd", "click_list_item", "category",
                        item.document.getStatCategory());
            }
        }

        void bind(final FeedItemFactory.FeedItem item, int position) {
            // New listeners are set on every bind, so a recycled row never keeps the previous
            // item's click target. Both image cards share one throttled listener.
            ThrottledClickListener listener = new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v) {
                    trackClick(item);
                    EventBusHelper.post(new FeedDetailsItemEvent(item));
                }
            };
            threeImageCard.container.setOnClickListener(listener);
            oneImageCard.container.setOnClickListener(listener);

            videoCard.container.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v) {
                    trackClick(item);
                    // The video flag makes NewsDetailsActivity ignore this event.
                    EventBusHelper.post(new FeedDetailsItemEvent(true, item));
                }
            });

            threeImageCard.closeButton.setVisibility(View.GONE); // 隐藏掉关闭按钮
            oneImageCard.closeButton.setVisibility(View.GONE); // 隐藏掉关闭按钮

            // Items with any other style leave card visibility and content unchanged.
            if (item.style == 1) {
                if (item.document == null) {
                    LogHelper.error("NewsRecListAdapter", "posistion=" + position + " document is null");
                } else {

                    // All three cards are hidden first, and at most one is bound below.
                    threeImageCard.setVisible(false);
                    oneImageCard.setVisible(false);
                    videoCard.setVisible(false);

                    // Video is chosen by item_style, while the other cards use getStyle; a style
                    // matching no case leaves every card hidden.
                    if (FeedStyles.isVideo(item.document.item_style)) {
                        videoCard.bind(itemView.getContext(), item);
                    } else {

                        // Styles 2 and 3 both use the three-image card and differ only in the last
                        // flag.
                        switch (item.document.getStyle()) {
                            case FeedStyles.ItemStyle.STYLE_ONE_IMAGE:
                                // Only the one-image style uses the one-image card.
                                oneImageCard.bind(itemView.getContext(), item, position);
                                break;
                            case FeedStyles.ItemStyle.STYLE_BIG_IMAGE:
                                threeImageCard.bind(itemView.getContext(), item, position, false);
                                break;
                            case FeedStyles.ItemStyle.STYLE_THREE_IMAGE:
                                threeImageCard.bind(itemView.getContext(), item, position, true);
                                break;
                        }
                    }

                }
            }
        }
    }
}
