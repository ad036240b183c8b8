/*
 * One page of feed results: counts, insertion settings, document groups and default categories.
 */
package com.core.app.lucky.calendar.databean.feed;

import java.util.ArrayList;

public class FeedListContent {

    public int count;
    public int hasInsertion;
    public int loadCount;
    public int insertPos;
    public ArrayList<FeedListData> data; //资讯列表
    public ArrayList<FeedCategory> defaultCategory;
}
