package com.core.app.lucky.calendar.view.lazyviewpager;

import android.support.v4.app.Fragment;

/**
 * 用于懒加载ViewPager的Fragment适配器
 */
public abstract class LazyFragmentPagerAdapter extends LazyPagerAdapter<Fragment> {

}
