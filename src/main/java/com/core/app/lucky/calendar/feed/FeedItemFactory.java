/*
 * Turns a FeedListData response into FeedItem objects and keeps them in one list that the list
 * adapter shares by reference. parseContent filters documents and gives every item in a batch one
 * layout style. addFeedItems then appends or prepends that batch to the held list. FeedItem.open
 * sends a tap either to video playback or to the article screen, depending on the document's item
 * style.
 */
package com.core.app.lucky.calendar.feed;

import android.content.Context;
import android.support.annotation.Keep;

import com.core.app.lucky.calendar.databean.feed.FeedCategory;
import com.core.app.lucky.calendar.databean.feed.FeedDocument;
import com.core.app.lucky.calendar.databean.feed.FeedListData;
import com.core.app.lucky.calendar.databean.feed.style.FeedStyles;
import com.core.app.lucky.calendar.feeddetails.NewsDetailsActivity;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.videodetails.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

@Keep
public class FeedItemFactory {
    private static final String TAG = "FeedItemFactory";

    /**
     * getFeedItems returns this same instance, so additions and removals here are seen by any
     * holder of that reference, such as FeedListAdapter.
     */
    private ArrayList<FeedItem> mFeedItems;

    public FeedItemFactory() {
        mFeedItems = new ArrayList<>();
    }

    /**
     * A null batch is ignored. With insertFlag 3 the batch goes after the existing items; any
     * other value puts it in front in its own order, e.g. existing [a,b] plus [c,d] with flag 0
     * gives [c,d,a,b].
     */
    public void addFeedItems(List<FeedItem> items, int insertFlag) {
        if (items == null) {
            return;
        }
        // 3: 追加到列表末尾，其余插入到列表头部
        if (insertFlag == 3) {
            mFeedItems.addAll(items);
        } else {
            mFeedItems.addAll(0, items);
        }
    }

    public ArrayList<FeedItem> getFeedItems() {
        return mFeedItems;
    }

    /**
     * When built by parseContent, style is 1, or 2 for a mixed-recommendation ui_style; the only
     * constructor always leaves categories null.
     */
    public static class FeedItem {
        public final int style;
        public final FeedDocument document;
        public final ArrayList<FeedCategory> categories;

        public FeedItem(int style, FeedDocument document) {
            this.style = style;
            this.document = document;
            categories = null;

        }

        /**
         * Does nothing when document is null. Video item styles start playback at offset 0; every
         * other style opens the article details screen.
         */
        public void open(Context context) {
            if (document != null) {
                if (FeedStyles.isVideo(document.item_style)) {
                    play(context, 0);
                } else {
                    NewsDetailsActivity.start(context, document);
                }
            }
        }

        /**
         * pos is passed on to the video screen as the starting playback offset.
         */
        public void play(Context context, long pos) {
            VideoPlayActivity.start(context, document, pos);
        }
    }

    /**
     * Returns null, not an empty list, when the data or its documents are missing or empty. A
     * non-null result can still be empty if every document is skipped.
     */
    public static ArrayList<FeedItem> parseContent(FeedListData feedListData, int loadType) {
        if (feedListData == null || feedListData.documents == null || feedListData.documents.size() == 0) {
            LogHelper.warn(TAG, "parseContent() feedListData data is null");
            return null;
        }

        ArrayList<FeedItem> items = new ArrayList<>();
        // The style comes from the list-level ui_style, so every item of one response shares it.
        int style = FeedStyles.isMixRec(feedListData.ui_style) ? 2 : 1;
        for (int i = 0; i < feedListData.documents.size(); i++) {
            FeedDocument document = feedListData.documents.get(i);
            // Skipped documents are logged with title, item style and docid for tracing.
            if (isSkip(feedListData, document)) {
                LogHelper.warn(TAG, "skip title:" + document.title + ", item_style:" + document.item_style + ",docid:" + document.docid);
            } else {
                items.add(new FeedItem(style,
                        feedListData.documents.get(i)));
            }
        }
        return items;
    }

    /**
     * news_card 样式下跳过 style 为 -1 或 0 的条目
     */
    private static boolean isSkip(FeedListData listData, FeedDocument document) {
        // Both parts must hold: the list's ui_style equals CARD_NEWS and the document style is
        // STYLE_ERROR or STYLE_NO_IMAGE; other ui styles keep every document.
        return FeedStyles.UiStyles.CARD_NEWS.equals(listData.ui_style) &&
                (document.getStyle() == FeedStyles.ItemStyle.STYLE_ERROR
                        || document.getStyle() == FeedStyles.ItemStyle.STYLE_NO_IMAGE
                );
    }

    public void removeItem(FeedItem item) {

        // FeedItem does not override equals, so only the same instance is removed.
        mFeedItems.remove(item);
    }
}
