/*
 * One group in a feed page: type, time, UI style, position and its documents.
 */
package com.core.app.lucky.calendar.databean.feed;

import java.util.ArrayList;

public class FeedListData {
    private static final String TAG = "FeedListData";

    public String mtype;
    public long time;
    public String ui_style;
    public int pos;

    public ArrayList<FeedDocument> documents;


}
