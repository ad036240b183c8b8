/*
 * Groups the string and int codes for feed item styles and card types, plus two checks that match
 * a style or ui string against them. The nested classes hold only constants, and the two static
 * methods compare input with TextUtils.equals, so a null input never matches any of the non-null
 * constants.
 */
package com.core.app.lucky.calendar.databean.feed.style;

import android.text.TextUtils;

public class FeedStyles {

    /**
     * Image-count codes are strings, while STYLE_ERROR to STYLE_THREE_IMAGE are int codes, with -1
     * marking an error.
     */
    public class ItemStyle {
        public static final String IMAGE_NONE = "0";
        public static final String IMAGE_1 = "1";
        public static final String IMAGE_2 = "2";
        public static final String IMAGE_3 = "3";
        public static final String IMAGE_4 = "4";
        public static final String IMAGE_10 = "10";
        public static final String IMAGE_20 = "20";

        public static final String INLINE_VIDEO_ITEM = "inline_video_item";
        public static final String GENERAL_VIDEO_ITEM = "general_video_item";
        public static final int STYLE_ERROR = -1;
        public static final int STYLE_NO_IMAGE = 0;
        public static final int STYLE_ONE_IMAGE = 1;
        public static final int STYLE_BIG_IMAGE = 2;
        public static final int STYLE_THREE_IMAGE = 3;
    }

    /**
     * Card type names that a ui string can equal; only CARD_MIX is checked by a method here.
     */
    public class UiStyles {
        public static final String CARD_NEWS = "news_card";
        public static final String CARD_JOKE = "joke_card";
        public static final String CARD_VIDEO_BANNER = "video_banner_channel_card";
        public static final String CARD_VOTE = "vote_card";
        public static final String CARD_HOT_NOVEL = "hot_novel_card";
        public static final String CARD_TOPIC_NOVEL = "topic_novel_card";
        public static final String CARD_TOP_NOVEL = "top_novel_card";
        public static final String CARD_TOP_VIDEO = "top_video_channel_card";
        public static final String CARD_MIX = "mix_card";
        public static final String CARD_VIDEO_CATEGORY = "video_category_card";
        public static final String CARD_BASE = "news_base";
        public static final String CARD_LONG_VIDEO = "long_video_channel_card";
        public static final String CARD_SHORT_VIDEO = "short_video_channel_card";
        public static final String CARD_INLINE_VIDEO = "inline_video_channel_card";
    }

    /**
     * True only for the two video item names: "inline_video_item" gives true, while "1" or null
     * gives false.
     */
    public static boolean isVideo(String style) {
        return TextUtils.equals(style, ItemStyle.GENERAL_VIDEO_ITEM) || TextUtils.equals(style, ItemStyle.INLINE_VIDEO_ITEM);
    }

    /**
     * True only for the exact string "mix_card", so other card names, a different case or null
     * give false.
     */
    public static boolean isMixRec(String ui) {
        return TextUtils.equals(ui, UiStyles.CARD_MIX);
    }
}
