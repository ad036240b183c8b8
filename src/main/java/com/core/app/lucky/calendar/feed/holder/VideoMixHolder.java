/*
 * Binds a video feed document to a mixed-feed item: cover image, title, source, relative time and
 * formatted duration. A close button posts a FeedListItemEvent with the bound position and item.
 * Unlike the image holders, bind writes the time whatever showDate holds, and it always requests
 * the cover.
 */
package com.core.app.lucky.calendar.feed.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.FeedListItemEvent;
import com.core.app.lucky.calendar.common.FormatUtils;
import com.core.app.lucky.calendar.databean.feed.FeedDocument;
import com.core.app.lucky.calendar.feed.FeedItemFactory;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.glide.GlideImageLoader;

public class VideoMixHolder extends FeedItemHolder {
    public TextView title;
    public ImageView cover;
    public TextView duration;

    private TextView time;
    private TextView source;
    private View closeButton;

    public VideoMixHolder(View view, boolean showDate) {
        super(showDate);
        container = view.findViewById(R.id.video_mix_container);
        title = (TextView) view.findViewById(R.id.video_mix_title);
        cover = (ImageView) view.findViewById(R.id.video_mix_cover);
        duration = (TextView) view.findViewById(R.id.video_mix_duration);

        // Looked up inside container, so these resolve to the views nested in this item's layout.
        time = (TextView) container.findViewById(R.id.time);
        source = (TextView) container.findViewById(R.id.source);
        closeButton = container.findViewById(R.id.close);
    }

    public void bind(Context context, FeedItemFactory.FeedItem feedItem, int position) {
        super.setVisible(true);
        FeedDocument feedDocument = feedItem.document;
        // A document without images shows the placeholder.
        GlideImageLoader.loadDefaultRoundImage(context, feedDocument.getFirstImage(), cover, R.drawable.placeholder_mix_video);
        title.setText(feedDocument.title);
        source.setText(feedDocument.source);
        // showDate is not read here, so the relative time is written on every bind.
        time.setText(FormatUtils.formatTimeAgo(feedDocument.date));
        duration.setText(FormatUtils.formatDuration(feedDocument.duration));
        // The listener captures this bind's position and item, and rebinding replaces it.
        closeButton.setOnClickListener((v) -> onCloseClick(position, feedItem, v));
    }

    private void onCloseClick(int position, FeedItemFactory.FeedItem feedItem, View v) {
        EventBusHelper.post(new FeedListItemEvent(position, closeButton, feedItem));
    }
}
