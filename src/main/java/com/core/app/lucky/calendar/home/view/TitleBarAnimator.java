/*
 * Drives the home screen's slide animations: the bottom container's vertical offset under the
 * calendar, the title bar sliding out and back with the bottom container following it, and the
 * date title sliding sideways. The constructor looks up the four views once from the root view.
 * slideBottomContainer builds and caches the animators for the current offset, so it must run
 * before animateTitleBar, whose sets stay null until then. Every animation lasts 256 ms.
 */
package com.core.app.lucky.calendar.home.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.ScreenUtils;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendarview.CalendarView;

public class TitleBarAnimator {

    private ObjectAnimator bottomAnimator;                    //底部栏位滑动动画
    private AnimatorSet showTitleBarSet, hideTitleBarSet;    //显示、隐藏标题栏（及底部栏位）动画

    private ViewGroup titleBarLayout;                        //标题栏区域
    private View bottomContainer;                            //底部栏位
    private CalendarView calendarView;
    private TextView dateTitleText;                            //日期标题

    /**
     * Starts at 0; each call compares against it to decide whether the cached animators still
     * match the calendar height.
     */
    private float lastOffset;                                //上次计算的底部栏位偏移量

    /**
     * 创建标题栏及底部栏位的动画类
     *
     * @param rootView 包含标题栏、底部栏位、日历和日期标题的根视图
     */
    public TitleBarAnimator(View rootView) {
        titleBarLayout = (ViewGroup) rootView.findViewById(R.id.home_title_bar_layout);
        bottomContainer = rootView.findViewById(R.id.bottom_container_layout);
        calendarView = (CalendarView) rootView.findViewById(R.id.home_calendar_view);
        dateTitleText = (TextView) rootView.findViewById(R.id.date_title_text);
    }


    /**
     * 根据参数，动态生成一个X轴方向的平移动画
     *
     * @param target 目标动画View
     * @param from   视图的起始位置
     * @param to     视图的终点位置
     * @return 返回动画
     */
    private ObjectAnimator animateTranslationX(View target, float from, float to) {
        return ObjectAnimator.ofFloat(target, "translationX", from, to).setDuration(256);
    }

    /**
     * 根据参数，动态生成一个Y轴方向的平移动画
     *
     * @param target 目标动画View
     * @param from   视图的起始位置
     * @param to     视图的终点位置
     * @return 返回动画
     */
    private ObjectAnimator animateTranslationY(View target, float from, float to) {
        return ObjectAnimator.ofFloat(target, "translationY", from, to).setDuration(256);
    }

    /**
     * 动画展现时，动态调整底部栏位的滑动位置，以保证底部状态正确滑动显示
     */
    public void slideBottomContainer() {
        // The target is the week bar and item height above the resting place, wherever the slide
        // starts. For example, height 300 gives -300.
        float to = -calendarView.getWeekBarAndItemHeight();
        // Rebuilt only when none exists yet or the target changed; otherwise the cached animator
        // is started again.
        if (null == bottomAnimator || to != lastOffset) {
            bottomAnimator = animateTranslationY(bottomContainer, bottomContainer.getTranslationY(), to);
        }
        if (null == showTitleBarSet || null == hideTitleBarSet || to != lastOffset) {
            // Read when the sets are built, so the title bar shift stays fixed until the offset
            // changes.
            int titleBarHeight = titleBarLayout.getHeight();    //标题栏高度
            showTitleBarSet = new AnimatorSet();
            hideTitleBarSet = new AnimatorSet();

            // Both views move by the same title bar height, so they stay aligned; with height 48
            // and to -300, the bar goes -48→0 and the container -348→-300.
            showTitleBarSet.playTogether(
                    animateTranslationY(titleBarLayout, -titleBarHeight, 0),
                    animateTranslationY(bottomContainer, to - titleBarHeight, to)
            );
            // Mirror of the show set: height 48 and to -300 move the bar 0→-48 and the container
            // -300→-348.
            hideTitleBarSet.playTogether(
                    animateTranslationY(titleBarLayout, 0, -titleBarHeight),
                    animateTranslationY(bottomContainer, to, to - titleBarHeight)
            );
        }
        // Stored after rebuilding so the next call reuses these animators unless the calendar
        // height changes.
        lastOffset = to;
        bottomAnimator.start();
    }

    /**
     * 滑动时动态显示和隐藏标题栏栏位区域
     *
     * @param hidden 是否隐藏标题栏，{@code true} 隐藏;  {@code false}显示
     */
    public void animateTitleBar(boolean hidden) {
        if (hidden) {
            hideTitleBarSet.start();

            // Only hiding is reported to stats; showing is not tracked.
            StatsHelper.trackEvent("feed_list", "hide_titlebar");
        } else {
            showTitleBarSet.start();
        }
    }

    /**
     * 动态移动标题日期
     *
     * @param hidden {@code true} 从居中位置移回原位;  {@code false} 从原位移到居中位置
     */
    public void animateDateTitle(boolean hidden) {
        // Half of the width not covered by the text; a 1080 px screen and 280 px text give a 400
        // px shift.
        float to = (ScreenUtils.getScreenWidth() - dateTitleText.getWidth()) / 2;
        if (hidden) {
            animateTranslationX(dateTitleText, to, 0).start();
        } else {
            animateTranslationX(dateTitleText, 0, to).start();
        }
    }
}
