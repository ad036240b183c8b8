/*
 * Full content of one detail item; FeedDocument.updateData copies most fields, but duration here
 * is an int, not a float.
 */
package com.core.app.lucky.calendar.databean.feed.details;

import java.util.List;

public class FeedDetailContent {

    public String id;
    public int duration;
    public String[] tags;
    public String[] images;
    public String cp;
    public String source;
    public String title;
    public String url;

    public List<String> category;
    public List<String> subCategory;
    public int totalPlayCount;
    public int srcFileSize;
    public String date;

}
