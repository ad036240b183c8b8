/*
 * Carries one feed item, as found in list groups and related results, and lets it travel between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel handle the same
 * fields in the same order, so the two must change together; rank_ext is not among them and comes
 * back null after a round trip. Helper methods build joined category strings for statistics, map
 * item_style plus image count to a display style constant, return the cover image, and overwrite
 * display fields from a detail response.
 */
package com.core.app.lucky.calendar.databean.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.core.app.lucky.calendar.databean.feed.details.FeedDetailContent;
import com.core.app.lucky.calendar.databean.feed.style.FeedStyles;
import com.core.app.lucky.calendar.library.LogHelper;

import java.util.List;

public class FeedDocument implements Parcelable {
    private static final String TAG = "FeedDocument";

    public RankExt rank_ext;

    public String title;
    public List<String> category;
    public List<String> subCategory;

    public float score;
    public String type;
    public long publishTime;
    public String url;

    public String[] images;
    public String item_style;
    public String[] tags;
    public String feedsContentId;
    public String traceid;
    public String docid;

    public String source;
    public float quality;
    public FeedTrackExt track_ext;
    public long videoPlayCount;
    public int likeCount;
    public int unlikeCount;
    public int commentCount;
    public float pdwelltime_score;
    public float duration;
    public String channelId;

    public boolean liked;
    public boolean unliked;

    public float pctr_bscore;
    public float pctr_score;
    public String date;
    public float candidate_score;
    public int imgCount;
    public String eid;
    public String action_item_type;
    public int detailPageType;
    public boolean finish;
    public boolean hasBody;
    public boolean hasHtmlPage;
    public int srcFileSize;
    public String[] dislike_reason;
    public String cp;

    public FeedDocument() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field names, so
     * a field added or moved on one side shifts every later read. Booleans come back from single
     * bytes, nonzero meaning true, and track_ext needs FeedTrackExt's class loader to find its
     * CREATOR.
     */
    protected FeedDocument(Parcel in) {
        date = in.readString();
        traceid = in.readString();
        eid = in.readString();
        pctr_score = in.readFloat();
        subCategory = in.createStringArrayList();
        imgCount = in.readInt();
        pdwelltime_score = in.readFloat();
        likeCount = in.readInt();
        source = in.readString();
        srcFileSize = in.readInt();
        title = in.readString();
        type = in.readString();
        liked = in.readByte() != 0;
        duration = in.readFloat();
        score = in.readFloat();
        action_item_type = in.readString();
        detailPageType = in.readInt();
        pctr_bscore = in.readFloat();
        finish = in.readByte() != 0;
        hasBody = in.readByte() != 0;
        publishTime = in.readLong();
        images = in.createStringArray();
        item_style = in.readString();
        unliked = in.readByte() != 0;
        docid = in.readString();
        track_ext = in.readParcelable(FeedTrackExt.class.getClassLoader());
        candidate_score = in.readFloat();
        videoPlayCount = in.readLong();
        hasHtmlPage = in.readByte() != 0;
        cp = in.readString();
        url = in.readString();
        commentCount = in.readInt();
        tags = in.createStringArray();
        quality = in.readFloat();
        dislike_reason = in.createStringArray();
        unlikeCount = in.readInt();
        feedsContentId = in.readString();
        category = in.createStringArrayList();
        channelId = in.readString();
    }

    /**
     * Lets Android rebuild FeedDocument objects and arrays of them from a Parcel; the Parcelable
     * contract requires this field name.
     */
    public static final Creator<FeedDocument> CREATOR = new Creator<FeedDocument>() {
        @Override
        public FeedDocument createFromParcel(Parcel in) {
            return new FeedDocument(in);
        }

        @Override
        public FeedDocument[] newArray(int size) {
            return new FeedDocument[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Joins categories with commas for statistics, e.g. ["news", "sport"] gives "news,sport"; a
     * null or empty list gives "".
     */
    public String getStatCategory() {
        if (category != null && !category.isEmpty()) {
            return TextUtils.join(",", category);
        }
        return "";
    }

    /**
     * Joins category and subCategory, each comma-separated, with one space between them only when
     * both are present. Example: category [a, b] with subCategory [c] gives "a,b c"; only
     * subCategory [c] gives "c"; neither gives "".
     */
    public String getStatCombinCategory() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean hasItem = false;
        if (category != null && !category.isEmpty()) {
            stringBuilder.append(TextUtils.join(",", category));
            hasItem = true;
        }
        if (subCategory != null && !subCategory.isEmpty()) {
            if (hasItem) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(TextUtils.join(",", subCategory));
        }
        return stringBuilder.toString();
    }


    /**
     * Maps item_style to a display style only when enough images exist: IMAGE_1 or IMAGE_20 need
     * at least one for the one-image style, IMAGE_2 at least one for the big image, IMAGE_3 at
     * least three for three images. Any other case logs and returns STYLE_ERROR; e.g. IMAGE_3 with
     * two images logs image count=2 and returns STYLE_ERROR.
     */
    public int getStyle() {
        if (TextUtils.isEmpty(item_style)) {
            LogHelper.debugMessage(TAG, "getStyle() empty item_style");
        } else {
            if ((item_style.equals(FeedStyles.ItemStyle.IMAGE_1) || item_style.equals(FeedStyles.ItemStyle.IMAGE_20)) && images != null && images.length >= 1) {
                return FeedStyles.ItemStyle.STYLE_ONE_IMAGE;
            } else if (item_style.equals(FeedStyles.ItemStyle.IMAGE_2) && images != null && images.length >= 1) {
                return FeedStyles.ItemStyle.STYLE_BIG_IMAGE;
            } else if (item_style.equals(FeedStyles.ItemStyle.IMAGE_3) && images != null && images.length >= 3) {
                return FeedStyles.ItemStyle.STYLE_THREE_IMAGE;
            }

            LogHelper.debugMessage(TAG, "getStyle() not match item_style:" + item_style + " image count=" + (images == null ? 0 : images.length));
            return FeedStyles.ItemStyle.STYLE_ERROR;
        }
        // Reached only for a null or empty item_style.
        return FeedStyles.ItemStyle.STYLE_ERROR;
    }

    /**
     * The first image, which the cards and the player take as the cover, or null when there is none.
     */
    public String getFirstImage() {
        return images == null || images.length == 0 ? null : images[0];
    }

    /**
     * Overwrites display fields from a detail response, assigning its lists and arrays by
     * reference, so later changes to them show in both objects. The int duration widens to float,
     * docid takes the detail's id, and cp, srcFileSize, date and totalPlayCount are not copied. A
     * null detailResp throws NullPointerException on the first line.
     */
    public void updateData(FeedDetailContent detailResp) {
        url = detailResp.url;
        title = detailResp.title;
        category = detailResp.category;
        subCategory = detailResp.subCategory;
        duration = detailResp.duration;
        source = detailResp.source;
        images = detailResp.images;
        tags = detailResp.tags;
        docid = detailResp.id; // 标识id
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; booleans go as one byte, 1 or
     * 0, and track_ext is nested with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(traceid);
        dest.writeString(eid);
        dest.writeFloat(pctr_score);
        dest.writeStringList(subCategory);
        dest.writeInt(imgCount);
        dest.writeFloat(pdwelltime_score);
        dest.writeInt(likeCount);
        dest.writeString(source);
        dest.writeInt(srcFileSize);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeFloat(duration);
        dest.writeFloat(score);
        dest.writeString(action_item_type);
        dest.writeInt(detailPageType);
        dest.writeFloat(pctr_bscore);
        dest.writeByte((byte) (finish ? 1 : 0));
        dest.writeByte((byte) (hasBody ? 1 : 0));
        dest.writeLong(publishTime);
        dest.writeStringArray(images);
        dest.writeString(item_style);
        dest.writeByte((byte) (unliked ? 1 : 0));
        dest.writeString(docid);
        dest.writeParcelable(track_ext, flags);
        dest.writeFloat(candidate_score);
        dest.writeLong(videoPlayCount);
        dest.writeByte((byte) (hasHtmlPage ? 1 : 0));
        dest.writeString(cp);
        dest.writeString(url);
        dest.writeInt(commentCount);
        dest.writeStringArray(tags);
        dest.writeFloat(quality);
        dest.writeStringArray(dislike_reason);
        dest.writeInt(unlikeCount);
        dest.writeString(feedsContentId);
        dest.writeStringList(category);
        dest.writeString(channelId);
    }
}
