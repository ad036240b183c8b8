/*
 * Binds a feed document with a title, one optional image, source and relative time to a
 * single-image item layout. The constructor resolves the views once, and bind fills them for each
 * item. bind also sets a close listener that posts a FeedListItemEvent on the app event bus, so
 * whoever handles that event removes the item.
 */
package com.core.app.lucky.calendar.feed.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.FeedListItemEvent;
import com.core.app.lucky.calendar.common.FormatUtils;
import com.core.app.lucky.calendar.databean.feed.FeedDocument;
import com.core.app.lucky.calendar.feed.FeedItemFactory;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.glide.GlideImageLoader;

public class OneImageHolder extends FeedItemHolder {
    public TextView title;
    public ImageView image;
    public TextView time;
    public TextView source;
    public ImageButton closeButton;

    public OneImageHolder(View view, boolean showDate) {
        super(showDate);
        container = view.findViewById(R.id.item_one_image_container);
        title = (TextView) view.findViewById(R.id.item_one_image_title);
        image = (ImageView) view.findViewById(R.id.item_one_image);

        // These ids are looked up inside container, not the whole view, so the time, source and
        // close views are the ones nested in this item's container.
        time = (TextView) container.findViewById(R.id.time);
        source = (TextView) container.findViewById(R.id.source);
        closeButton = (ImageButton) container.findViewById(R.id.close);
    }

    public void bind(Context context, FeedItemFactory.FeedItem feedItem, int position) {
        FeedDocument feedDocument = feedItem.document;
        super.setVisible(true);
        title.setText(feedDocument.title);
        // With a null or empty images array, nothing is loaded into image.
        if (feedDocument.images != null && feedDocument.images.length >= 1) {
            GlideImageLoader.loadDefaultRoundImage(context, feedDocument.images[0], image, R.drawable.placeholder_pic_normal);
        }
        source.setText(feedDocument.source);
        // When showDate is true, bind does not touch the time view.
        if (!showDate) {
            time.setText(FormatUtils.formatTimeAgo(feedDocument.date));
        }
        // The lambda captures position and feedItem from this bind, so each rebind replaces the
        // listener with current values.
        closeButton.setOnClickListener((v) -> onCloseClick(position, feedItem, v));
    }

    private void onCloseClick(int position, FeedItemFactory.FeedItem feedItem, View v) {
        EventBusHelper.post(new FeedListItemEvent(position, closeButton, feedItem));
    }
}
