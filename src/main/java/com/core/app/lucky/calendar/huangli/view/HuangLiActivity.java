/*
 * Full-page almanac for one day, opened with a calendarview Calendar under "extra_calendar". A
 * three-page ViewPager always rests on its middle page. When a swipe settles on page 0 or 2, the
 * activity moves its day counter and Calendar by one day, rebinds the three reused HuangLiView
 * pages around the new day, and jumps back to page 1 without animation, so swiping can continue
 * both ways. A four-column grid of luck cards is filled from the sticky HuangLiEvent posted by the
 * home card, which arrives when the activity registers with the event bus.
 */
package com.core.app.lucky.calendar.huangli.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.HuangLiEvent;
import com.core.app.lucky.calendar.common.FormatUtils;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.common.webview.WebViewActivity;
import com.core.app.lucky.calendar.databean.huangli.DataLuckCard;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.view.CommonViewPager;
import com.core.app.lucky.calendar.view.RecyclerViewGridDivider;
import com.core.app.lucky.calendarview.BaseRecyclerViewAdapter;
import com.core.app.lucky.calendarview.Calendar;
import com.core.app.lucky.calendarview.CalendarUtil;
import com.core.app.lucky.mvp.BaseMvpActivity;
import com.core.app.lucky.mvp.BasePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuangLiActivity extends BaseMvpActivity {
    private Calendar calendar;
    private String[] weekNames;
    private TextView titleText;
    private CommonViewPager viewPager;
    private HuangLiView[] dayViews;
    /**
     * pageOffset - 1 is the number of days between the shown day and baseTime.
     */
    private int pageOffset;
    /**
     * Millisecond time of the day the page opened with; it stays 0 if no calendar was passed.
     */
    private long baseTime;
    private RecyclerView luckCardList;
    private HuangLiLuckCardAdapter luckCardAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.huangli_back_btn).setOnClickListener(view ->
                onBackClicked(view));
        this.titleText = (TextView) findViewById(R.id.huangli_title_text);
        // May be null when started without the extra, in which case the title is never set.
        this.calendar = getIntent().getParcelableExtra("extra_calendar");
        this.weekNames = getResources().getStringArray(R.array.week_string_array);
        initViewPager();
        initLuckCardList();
        updateTitle();

        // Registered last, after initLuckCardList, because the sticky event is delivered during
        // registration and needs luckCardAdapter.
        EventBusHelper.register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huang_li;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initLuckCardList() {
        luckCardList = (RecyclerView) findViewById(R.id.huangli_luck_card_list);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        luckCardList.setLayoutManager(layoutManager);
        luckCardList.addItemDecoration(new RecyclerViewGridDivider(4, getResources().getDimensionPixelSize(R.dimen.huangli_luck_card_margin_h),
                getResources().getDimensionPixelSize(R.dimen.huangli_luck_card_margin_v), false));
        luckCardAdapter = new HuangLiLuckCardAdapter(context, R.layout.item_huangli_luck_card);
        luckCardAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DataLuckCard item = (DataLuckCard) luckCardAdapter.getItem(position);
                if (item != null) {
                    WebViewActivity.start(context, item.getUrl(), item.getTitle());
                    StatsHelper.trackEventWithParams("huangli", "click_detail_luck_card",
                            new StatsHelper.ParamsBuilder().addInt("position", position).addString("title", item.getTitle() + " " + position).build());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        luckCardList.setAdapter(luckCardAdapter);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void initViewPager() {
        if (calendar != null) {
            baseTime = calendar.getTimeInMillis();
        }
        viewPager = (CommonViewPager) findViewById(R.id.huangli_view_pager);
        // Starts at 1 so that the middle page shows baseTime itself.
        pageOffset = 1;
        dayViews = new HuangLiView[3];
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i] = new HuangLiView(this);
        }
        HuangLiViewAdapter<HuangLiView> huangLiViewAdapter = new HuangLiViewAdapter<>(dayViews);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int index = viewPager.getCurrentItem();
                    // The swipe settled back on the middle page, so the day is unchanged.
                    if (index == 1) {
                        return;
                    }
                    if (index > 1) {
                        pageOffset++;
                        // The Calendar used for the title is stepped together with pageOffset, so
                        // the two stay on the same day.
                        calendar = CalendarUtil.getNextCalendar(calendar);
                    } else {
                        pageOffset--;
                        calendar = CalendarUtil.getPreCalendar(calendar);
                    }

                    StatsHelper.trackEventWithStrings("huangli", "scroll_detail_view", index > 1 ? "to_next" : "to_prev", "");

                    updateTitle();
                    // The pages are rebound before the jump back, so page 1 already shows the new
                    // day when it becomes current.
                    updateDayViews();
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
        viewPager.setAdapter(huangLiViewAdapter);
        viewPager.setCurrentItem(1);
        updateDayViews();
    }

    private void updateDayViews() {
        if (dayViews == null || dayViews.length != 3) {
            return;
        }
        // For example, after two forward swipes pageOffset is 3 and curDay = baseTime + 2 ×
        // 86400000 ms. Days are fixed 24-hour steps from baseTime.
        long curDay = (pageOffset - 1) * 86400000L + baseTime;
        long preDay = curDay - 86400000L;
        long nextDay = curDay + 86400000L;
        int[] nextDayDate = FormatUtils.getYearMonthDay(nextDay);
        int[] preDayDate = FormatUtils.getYearMonthDay(preDay);
        // 超出可查询的年份范围时限制滑动方向
        if (nextDayDate[0] > 2099) {
            viewPager.setScrollEnableMode(1);
        } else if (preDayDate[0] < 1901) {
            viewPager.setScrollEnableMode(2);
        } else {
            viewPager.setScrollEnableMode(0);
        }

        dayViews[1].bindTime(curDay);
        dayViews[0].bindTime(preDay);
        dayViews[2].bindTime(nextDay);
    }

    private void updateTitle() {
        if (calendar != null) {
            // getWeek() indexes week_string_array directly, as on the home card.
            titleText.setText(String.format(getString(R.string.huangli_title_text), calendar.getYear(),
                    calendar.getMonth(), calendar.getDay(), weekNames[calendar.getWeek()]));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onHuangLiEvent(HuangLiEvent event) {
        // 设置数据
        if (event != null && luckCardAdapter != null) {
            // The list comes straight from the event, and it is null if the home card never
            // received detail cards.
            luckCardAdapter.addAll(event.getLuckCardDataList());
        }
    }
}
