package com.core.app.lucky.calendar.home.view;

import com.core.app.lucky.calendar.databean.feed.FeedCategoryItem;
import com.core.app.lucky.calendar.databean.huangli.DataLuckCard;
import com.core.app.lucky.calendar.databean.weather.DataTinyWeather;
import com.core.app.lucky.mvp.MvpView;

import java.util.List;

/**
 * 首页视图
 */
public interface HomeView extends MvpView {

    /**
     * 更新天气信息
     */
    void showWeather(DataTinyWeather weather);

    /**
     * 填充Feed列表数据
     *
     * @param data Feed分类数据
     */
    void showFeedList(List<FeedCategoryItem> data);

    /**
     * 更新黄历卡片数据
     *
     * @param topCards    顶部卡片
     * @param bottomCards 底部卡片
     */
    void showLuckCards(List<DataLuckCard> topCards, List<DataLuckCard> bottomCards);
}
