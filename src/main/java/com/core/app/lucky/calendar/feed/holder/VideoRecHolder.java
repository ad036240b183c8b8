/*
 * Binds a recommended-video document to a compact item with thumbnail, title, source and formatted
 * duration. Unlike the other feed holders, it has no time view, no close button and no position,
 * and it never reads showDate.
 */
package com.core.app.lucky.calendar.feed.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.FormatUtils;
import com.core.app.lucky.calendar.databean.feed.FeedDocument;
import com.core.app.lucky.calendar.feed.FeedItemFactory;
import com.core.app.lucky.calendar.library.glide.GlideImageLoader;

public class VideoRecHolder extends FeedItemHolder {
    public ImageView thumb;
    public TextView title;

    private TextView source;
    private TextView duration;

    public VideoRecHolder(View view, boolean showDate) {
        super(showDate);
        container = view.findViewById(R.id.item_video_rec_container);
        thumb = (ImageView) view.findViewById(R.id.item_video_rec_thumb);
        title = (TextView) view.findViewById(R.id.item_video_rec_title);
        source = (TextView) view.findViewById(R.id.item_video_rec_source);
        duration = (TextView) view.findViewById(R.id.item_video_rec_duration);
    }

    public void bind(Context context, FeedItemFactory.FeedItem feedItem) {
        FeedDocument feedDocument = feedItem.document;
        // setVisible relies on container, which the constructor finds in the passed view.
        super.setVisible(true);
        // A document without images shows the placeholder.
        GlideImageLoader.loadDefaultRoundImage(context, feedDocument.getFirstImage(), thumb, R.drawable.placeholder_pic_normal);
        title.setText(feedDocument.title);
        source.setText(feedDocument.source);
        duration.setText(FormatUtils.formatDuration(feedDocument.duration));
    }
}
