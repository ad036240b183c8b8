/*
 * Horizontally scrolling home-page card that shows one day's lunar date, weekday, stem-branch date
 * and trimmed yi/ji text beside a horizontal list of luck cards. onFinishInflate wires the child
 * views, creates the working Calendar and seeds four empty cards, so it must run before
 * bindCalendar or setLuckCards. bindCalendar fills the texts through HuangLiUtils. Tapping the
 * left card opens HuangLiActivity with the bound date and posts a sticky HuangLiEvent carrying the
 * detail cards. Auto-scrolling only happens while the card's height equals the expanded height
 * read in the constructor, and the touch handler reports the last scroll direction to analytics.
 */
package com.core.app.lucky.calendar.huangli.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.HuangLiEvent;
import com.core.app.lucky.calendar.common.ActivityLauncher;
import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.PrefsUtils;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.common.webview.WebViewActivity;
import com.core.app.lucky.calendar.databean.huangli.DataLuckCard;
import com.core.app.lucky.calendar.huangli.HuangLiUtils;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendarview.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Function: 首页黄历卡片，展示农历、干支、宜忌及运势卡片
 */

public class HomeHuangLiCardLayout extends HorizontalScrollView {
    private TextView lunarText;
    private TextView weekdayText;
    private TextView ganZhiText;
    private TextView yiText;
    private TextView jiText;
    private String[] weekNames;
    private RecyclerView luckCardList;
    private HuangLiLuckCardAdapter luckCardAdapter;
    private Calendar calendar;
    private Context context;
    private int cardHeight;
    private List<DataLuckCard> detailCards;
    private com.core.app.lucky.calendarview.Calendar lunarCalendar;
    private Boolean scrolledForward = null;
    private HuangLiEvent huangLiEvent;

    public HomeHuangLiCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        cardHeight = context.getResources().getDimensionPixelSize(R.dimen.home_huangli_card_height);
    }

    private void autoScrollDelayed(int duration) {
        // The card moves only while expanded. The scroll back is posted either way and re-checks
        // the height itself.
        if (getHeight() == cardHeight) {
            smoothScrollTo(getRight(), 0);
        }
        // With 3000 passed in, the card scrolls back to 0 after 2000 ms.
        postDelayed(this::scrollToStart, duration * 2 / 3);
    }

    private void onEntryClicked(View view) {
        // Passes whatever bindCalendar last stored, and HuangLiActivity reads it under the same
        // extra key.
        ActivityLauncher.startActivityWithExtra(context, HuangLiActivity.class, "extra_calendar", lunarCalendar);
        // The event is sticky, so HuangLiActivity still receives it when it registers with the bus
        // after it has started.
        EventBusHelper.postSticky(createHuangLiEvent());

        StatsHelper.trackEvent("huangli", "click_entry_card");
    }

    private void initLuckCardList() {
        luckCardList = (RecyclerView) findViewById(R.id.home_huangli_luck_card_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        luckCardList.setLayoutManager(layoutManager);
        luckCardAdapter = new HuangLiLuckCardAdapter(context, R.layout.item_home_huangli_luck_card);
        luckCardAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DataLuckCard item = (DataLuckCard) luckCardAdapter.getItem(position);
                // Cards with no URL ignore taps on the home strip.
                if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                    WebViewActivity.start(context, item.getUrl(), item.getTitle());
                    StatsHelper.trackEventWithParams("huangli", "click_entry_luck_card", new StatsHelper.ParamsBuilder()
                            .addInt("position", position).addString("title", item.getTitle() + " " + position).build());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        luckCardList.setAdapter(luckCardAdapter);
    }

    private HuangLiEvent createHuangLiEvent() {
        // One event instance is reused. Each call points its list at the current detailCards,
        // which is null until real cards are set.
        if (huangLiEvent == null) {
            huangLiEvent = new HuangLiEvent();
        }
        huangLiEvent.setLuckCardDataList(detailCards);
        return huangLiEvent;
    }

    private void scrollToStart() {
        if (getHeight() == cardHeight) {
            smoothScrollTo(0, 0);
        }
    }

    public void refresh() {
        if (luckCardAdapter != null) {
            luckCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑定日历数据
     *
     * @param lunarCalendar 要展示的日期
     */
    public void bindCalendar(com.core.app.lucky.calendarview.Calendar lunarCalendar) {
        this.lunarCalendar = lunarCalendar;
        // calendar is created in onFinishInflate, so this must not be called before inflation
        // finishes.
        this.calendar.setTimeInMillis(lunarCalendar.getTimeInMillis());
        this.lunarText.setText(HuangLiUtils.getLunarMonthDay(calendar));
        // getWeek() is used directly as an index into week_string_array.
        this.weekdayText.setText(String.format(context.getString(R.string.home_huangli_weekday), weekNames[lunarCalendar.getWeek()]));
        this.ganZhiText.setText(HuangLiUtils.getGanZhiDate(calendar));

        String[] yiJiParams = HuangLiUtils.getYiJiTexts(calendar.getTimeInMillis());
        // yiJiParams is null only when getYiJiTexts caught an exception. Its entries may still be
        // null when the provider gave no pair.
        if (yiJiParams != null) {
            this.yiText.setText(yiJiParams[0]);
            this.jiText.setText(yiJiParams[1]);
        } else {
            LogHelper.error("yiJiTexts == null");
        }
    }

    public void setLuckCards(List<DataLuckCard> slideCards, List<DataLuckCard> detailCards) {
        this.detailCards = detailCards;
        // Relies on initLuckCardList having run, which onFinishInflate does before its own call
        // here.
        luckCardAdapter.addAll(slideCards);
        createHuangLiEvent();
    }

    public void startAutoScroll() {
        if (getHeight() != cardHeight) { //必须是展开状态
            return;
        }

        // 自动滚动展示的次数有限
        int count = PrefsUtils.getInt(context, "card_auto_scroll_count");
        // Counts 0 to 3 pass, so the hint runs at most four times in total, because the count is
        // kept in preferences.
        if (count > 3) {
            return;
        }

        // Waits 3000 ms, then scrolls to the end and, 2000 ms later, back to the start.
        postDelayed(() -> autoScrollDelayed(3000), 3000);

        // The count goes up when the scroll is scheduled, even if the card collapses before the
        // delayed scroll runs.
        PrefsUtils.putInt(context, "card_auto_scroll_count", count + 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.lunarText = (TextView) findViewById(R.id.home_huangli_lunar_text);
        this.weekdayText = (TextView) findViewById(R.id.home_huangli_weekday_text);
        this.ganZhiText = (TextView) findViewById(R.id.home_huangli_ganzhi_text);
        this.yiText = (TextView) findViewById(R.id.home_huangli_yi_text);
        this.jiText = (TextView) findViewById(R.id.home_huangli_ji_text);
        findViewById(R.id.home_huangli_left_card_layout).setOnClickListener(view -> onEntryClicked(view));
        weekNames = context.getResources().getStringArray(R.array.week_string_array);
        calendar = Calendar.getInstance();
        initLuckCardList();
        List<DataLuckCard> list = new ArrayList<>();
        // 默认
        for (int i = 0; i < 4; i++) {
            // Four blank cards fill the strip until real data arrives. Detail cards stay null for
            // now.
            list.add(new DataLuckCard());
        }
        setLuckCards(list, null);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // True for a move to the right, false otherwise. The flag stays non-null after the first
        // scroll.
        scrolledForward = l > oldl;
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // After the first scroll, every ACTION_UP is reported with the last direction seen,
            // including taps that did not scroll.
            if (scrolledForward != null) {
                LogHelper.debug(DeviceInfo.getBrand() + "_" + DeviceInfo.getModel());
                StatsHelper.trackEventWithStrings("huangli", "scroll_entry_card", scrolledForward ? "to_next" : "to_prev", DeviceInfo.getBrand() + "_" + DeviceInfo.getModel());
            }
        }
        return super.onTouchEvent(event);
    }
}
