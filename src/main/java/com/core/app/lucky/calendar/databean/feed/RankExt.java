/*
 * Ranking data for a feed item: queue, candidate key and four reason strings.
 */
package com.core.app.lucky.calendar.databean.feed;

public class RankExt {
    public String rank_queue;
    public String candidate_key;
    public String reasonByClickItemId;// 最近点击
    public String reasonByExploreTags; // 长期探索
    public String reasonByExploitTags;
    public String reasonBySearchTags;
}
