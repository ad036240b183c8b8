/*
 * One feed channel: id, display name and subscriber count.
 */
package com.core.app.lucky.calendar.databean.feed;

public class FeedCategoryItem {

    public String id;
    public String name;
    public int subscriber;
}
