/*
 * Binds a feed document to a layout that shows either one big image or a row of three images, plus
 * title, source, relative time and a close button. The constructor resolves every view. bind takes
 * a threeImage flag that decides which image area is visible and which is hidden. The close button
 * posts a FeedListItemEvent carrying the bound position, the button and the item.
 */
package com.core.app.lucky.calendar.feed.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

public class ThreeImageHolder extends FeedItemHolder {

    public TextView title;
    public ImageView bigImage;
    public ViewGroup threeImages;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public TextView time;
    public TextView source;
    public ImageButton closeButton;

    public ThreeImageHolder(View view, boolean showDate) {
        super(showDate);

        container = view.findViewById(R.id.item_three_image_container);
        title = (TextView) view.findViewById(R.id.item_three_image_title);
        bigImage = (ImageView) view.findViewById(R.id.item_big_image);
        threeImages = (ViewGroup) view.findViewById(R.id.item_three_image);
        image1 = (ImageView) view.findViewById(R.id.item_three_image_1);
        image2 = (ImageView) view.findViewById(R.id.item_three_image_2);
        image3 = (ImageView) view.findViewById(R.id.item_three_image_3);

        // Scoped to container, so the shared time, source and close ids resolve to this item's
        // views.
        time = (TextView) container.findViewById(R.id.time);
        source = (TextView) container.findViewById(R.id.source);
        closeButton = (ImageButton) container.findViewById(R.id.close);
        this.showDate = showDate;
    }

    public void bind(Context context, FeedItemFactory.FeedItem feedItem, int position, boolean threeImage) {
        FeedDocument feedDocument = feedItem.document;
        super.setVisible(true);
        // threeImage chooses the layout, not the data. With threeImage true and only two images
        // (images.length == 2), the row is shown but none of the three slots is loaded.
        if (threeImage) {
            bigImage.setVisibility(View.GONE);
            threeImages.setVisibility(View.VISIBLE);
            if (feedDocument.images != null && feedDocument.images.length >= 3) {
                GlideImageLoader.loadDefaultRoundImage(context, feedDocument.images[0], image1, R.drawable.placeholder_pic_normal);
                GlideImageLoader.loadDefaultRoundImage(context, feedDocument.images[1], image2, R.drawable.placeholder_pic_normal);
                GlideImageLoader.loadDefaultRoundImage(context, feedDocument.images[2], image3, R.drawable.placeholder_pic_normal);
            }
        } else {
            threeImages.setVisibility(View.GONE);
            bigImage.setVisibility(View.VISIBLE);
            // The big image uses placeholder_pic_big instead of the normal placeholder used by the
            // three slots.
            if (feedDocument.images != null && feedDocument.images.length >= 1) {
                GlideImageLoader.loadDefaultRoundImage(context, feedDocument.images[0], bigImage, R.drawable.placeholder_pic_big);
            }
        }
        title.setText(feedDocument.title);
        source.setText(feedDocument.source);
        // The relative time is written only when showDate is false; otherwise the time view keeps
        // its current text.
        if (!showDate) {
            time.setText(FormatUtils.formatTimeAgo(feedDocument.date));
        }
        // Each bind sets a new listener that captures this call's position and item.
        closeButton.setOnClickListener((v) -> onCloseClick(position, feedItem, v));
    }

    private void onCloseClick(int position, FeedItemFactory.FeedItem feedItem, View v) {
        EventBusHelper.post(new FeedListItemEvent(position, closeButton, feedItem));
    }
}
