/*
 * Feed category response: a list of channel entries.
 */
package com.core.app.lucky.calendar.databean.feed;

import java.util.List;

public class FeedCategory {

    public List<FeedCategoryItem> channels;
}
