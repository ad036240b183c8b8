/*
 * Stores feed lists as JSON strings through CacheHelper under a channel key and reads them back.
 * updateCache trims a list and replaces the stored entry, getCacheFeeds parses it, and
 * removeArticle combines the two to drop one document from the news cache.
 */
package com.core.app.lucky.calendar.feed;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.core.app.lucky.calendar.feed.player.FeedPlayerHelper;
import com.core.app.lucky.calendar.library.CacheHelper;
import com.core.app.lucky.calendar.library.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

@Keep
public class FeedCache {

    /**
     * 更新缓存列表
     */
    public static void updateCache(List<FeedItemFactory.FeedItem> items, String cacheKey) {
        // When the list is longer than FEEDS_CACHE_SIZE, fitems becomes a subList view of the
        // leading entries; with a limit of N and N+5 items, only indices 0 to N-1 are serialized.
        List<FeedItemFactory.FeedItem> fitems = items;
        // 缓存最新的30条
        if (items.size() > CacheHelper.FEEDS_CACHE_SIZE) {
            fitems = items.subList(0, CacheHelper.FEEDS_CACHE_SIZE);
        }
        // The stored entry is replaced wholesale, never merged with earlier content.
        CacheHelper.remove(cacheKey);
        CacheHelper.put(cacheKey, GsonHelper.toJson(fitems));
    }

    public static List<FeedItemFactory.FeedItem> getCacheFeeds(String cacheKey) {
        // Stays null when nothing or an empty string is stored, so callers must test for null
        // rather than for an empty list.
        List<FeedItemFactory.FeedItem> result = null;
        String cacheData = CacheHelper.getString(cacheKey);
        if (!TextUtils.isEmpty(cacheData)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // FeedItem objects instead of untyped maps.
            Type type = new TypeToken<List<FeedItemFactory.FeedItem>>() {
            }.getType();
            result = GsonHelper.fromJson(cacheData, type);
        }
        return result;
    }

    /**
     * 获取默认缓存key
     */
    public static String getDefaultCacheKey(String channelCtId) {
        return FeedPlayerHelper.isVideoChannel(channelCtId) ? CacheHelper.KEY_FEEDS_VIDEO : CacheHelper.KEY_FEEDS_NEWS;
    }

    /**
     * 删除文章
     */
    public static void removeArticle(String docId) {
        // Only the news cache is edited; video caches are left as they are.
        String cacheKey = CacheHelper.KEY_FEEDS_NEWS;
        List<FeedItemFactory.FeedItem> list = getCacheFeeds(cacheKey);
        if (list == null) {
            return;
        }
        boolean hasRemoved = false;
        // Scanning backwards and breaking on the first hit removes only the last matching entry;
        // the int argument makes remove work by index.
        for (int i = list.size() - 1; i >= 0; i--) {
            FeedItemFactory.FeedItem feedItem = list.get(i);
            if (TextUtils.equals(feedItem.document.docid, docId)) {
                list.remove(i);
                hasRemoved = true;
                break;
            }
        }
        // The cache is rewritten only when something was removed, and the rewrite applies the size
        // limit again.
        if (hasRemoved) {
            updateCache(list, cacheKey);
        }
    }
}
