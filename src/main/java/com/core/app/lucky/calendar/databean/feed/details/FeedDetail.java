/*
 * Detail response for one feed item: its content, related items as FeedDocument objects, and share
 * info, each kept as a private mutable field with a getter and setter. FeedDocument.updateData
 * takes the content part to refresh a list item.
 */
package com.core.app.lucky.calendar.databean.feed.details;

import com.core.app.lucky.calendar.databean.feed.FeedDocument;

import java.util.List;

public class FeedDetail {

    private FeedDetailContent content;
    private List<FeedDocument> related;
    private DataShareInfo shareInfo;

    public FeedDetailContent getContent() {
        return content;
    }

    public List<FeedDocument> getRelated() {
        return related;
    }

    public DataShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setContent(FeedDetailContent content) {
        this.content = content;
    }

    public void setRelated(List<FeedDocument> related) {
        this.related = related;
    }

    public void setShareInfo(DataShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
