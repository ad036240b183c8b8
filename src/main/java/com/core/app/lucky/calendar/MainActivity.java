/*
 * Hosts the app's three tabs (home, video and personal center), each in its own container. All
 * fragments are created and attached once in initData; switching tabs afterwards only toggles
 * container visibility and tells the fragments they were shown or hidden. currentFragment and
 * tabType record the selection, and tabType survives recreation through the saved bundle. Event
 * bus events slide the bottom bar in or out and swap the personal container between the login and
 * user fragments. Leaving the screen with back takes two presses within two seconds.
 */
package com.core.app.lucky.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RadioButton;

import com.core.app.lucky.calendar.busevent.HomePageEvent;
import com.core.app.lucky.calendar.busevent.LoginChangeEvent;
import com.core.app.lucky.calendar.common.ToastUtils;
import com.core.app.lucky.calendar.common.network.NetworkChangeReceiver;
import com.core.app.lucky.calendar.feed.player.FeedPlayerHelper;
import com.core.app.lucky.calendar.home.view.HomeFragment;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.library.PermissionHelper;
import com.core.app.lucky.calendar.library.glide.GlideApp;
import com.core.app.lucky.calendar.login.LoginCache;
import com.core.app.lucky.calendar.login.view.LoginFragment;
import com.core.app.lucky.calendar.user.view.UserFragment;
import com.core.app.lucky.calendar.video.VideoFragment;
import com.core.app.lucky.mvp.BaseMvpActivity;
import com.core.app.lucky.mvp.BaseMvpFragment;
import com.core.app.lucky.mvp.BasePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主入口
 */
public class MainActivity
    extends BaseMvpActivity
    implements View.OnClickListener, MainView {
    /**
     * Parent view for full-screen video; back handling and onResume pass it to FeedPlayerHelper.
     */
    private ViewGroup fullScreenContainer;
    private View homeContainer, videoContainer, personalCenterContainer;
    private View bottomTab;
    private RadioButton homeTab, videoTab, personalCenterTab;


    /**
     * Both animators are built on demand by animateBottomTab and then kept for reuse.
     */
    private Animator hideAnimator;
    private Animator showAnimator;

    /**
     * Bundle key under which onSaveInstanceState stores tabType and restoreTabState reads it back.
     */
    private static final String TYPE_KEY = "type_key";

    private static final int TYPE_HOME = 0x1;
    private static final int TYPE_VIDEO = 0x2;
    private static final int TYPE_PERSONAL_CENTER = 0x3;
    /**
     * The selected tab as one of the TYPE_ constants.
     */
    private int tabType;

    private UserFragment userFragment;
    private HomeFragment homeFragment;
    private VideoFragment videoFragment;
    private LoginFragment loginFragment;

    /**
     * The fragment whose container is shown, set by updateTabVisibility; while it is null,
     * switchFragment does nothing.
     */
    private BaseMvpFragment currentFragment;

    /**
     * Kept so that onDestroy can unregister it; it stays null when initData returns early.
     */
    private BroadcastReceiver networkReceiver;


    /**
     * Each animator is built on first use and then reused. Its translation range comes from the
     * bar height at that moment, so later height changes are not picked up. A shown bar becomes
     * visible when its slide starts, a hidden one gone when its slide ends.
     */
    private void animateBottomTab(final int visibility) {
        Animator animator;
        if (View.GONE == visibility) {
            if (hideAnimator == null) {
                hideAnimator = ObjectAnimator.ofFloat(bottomTab, "translationY", 0, bottomTab.getHeight());
                hideAnimator.setDuration(200 + 50);
                // Starts fast and slows toward the end of the 250 ms slide.
                Interpolator interpolator = new DecelerateInterpolator(1.5f);
                hideAnimator.setInterpolator(interpolator);
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomTab.setVisibility(visibility);
                    }
                });
            }
            animator = hideAnimator;
        } else {
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(bottomTab, "translationY", bottomTab.getHeight(), 0);
                showAnimator.setDuration(200 + 50);
                Interpolator interpolator = new DecelerateInterpolator(1.5f);
                showAnimator.setInterpolator(interpolator);
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        bottomTab.setVisibility(visibility);
                    }
                });
            }
            animator = showAnimator;
            // A hide slide still running ends here, so that its end does not set the shown bar gone.
            if (hideAnimator != null) {
                hideAnimator.cancel();
            }
        }
        animator.start();
    }

    /**
     * commitAllowingStateLoss lets this run from a bus event even after state was saved, but such
     * a change can be lost if the activity is later restored.
     */
    private void replaceFragment(int containerId, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Picking the current tab again only calls onFragmentShow. Picking another tab tells the old
     * fragment it is hidden and the new one it is visible, then shows the new fragment's
     * container. A null argument, or no current fragment, changes nothing.
     */
    private void switchFragment(BaseMvpFragment fragment) {
        if (currentFragment != null && fragment != null) {
            if (currentFragment == fragment) {
                fragment.onFragmentShow();
            } else {
                currentFragment.onUserVisibleChanged(false);
                currentFragment.onFragmentHide();
                fragment.onUserVisibleChanged(true);
                updateTabVisibility(fragment);
            }
        }
    }

    /**
     * Always consumes, so touches that land on the bar itself and are not taken by a tab button
     * stop there instead of reaching the views underneath.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Uses home when there is no bundle or no stored value. An unknown stored value returns early
     * and leaves currentFragment null.
     */
    private void restoreTabState(Bundle state) {
        if (state != null) {
            tabType = state.getInt(TYPE_KEY, TYPE_HOME);
        } else {
            tabType = TYPE_HOME;
        }

        BaseMvpFragment fragment;
        switch (tabType) {
        case TYPE_HOME:
            fragment = homeFragment;
            break;
        case TYPE_VIDEO:
            fragment = videoFragment;
            break;
        case TYPE_PERSONAL_CENTER:
            // Login state decides whether the user or login fragment counts as current.
            fragment = getPersonalFragment();
            break;
        default:
            return;
        }

        updateTabVisibility(fragment);
    }

    /**
     * The user and login fragments share the personal container. A fragment of any other type
     * still becomes current, but no container visibility changes.
     */
    private void updateTabVisibility(BaseMvpFragment fragment) {
        currentFragment = fragment;
        if (fragment instanceof HomeFragment) {
            homeContainer.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            personalCenterContainer.setVisibility(View.GONE);
        } else if (fragment instanceof VideoFragment) {
            homeContainer.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            personalCenterContainer.setVisibility(View.GONE);
        } else if (fragment instanceof UserFragment || fragment instanceof LoginFragment) {
            homeContainer.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            personalCenterContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setupTabTouchListener() {
        findViewById(R.id.view_tab).setOnTouchListener(MainActivity::consumeTouch);
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Decided on each call, so the result follows the latest login state.
     */
    private BaseMvpFragment getPersonalFragment() {
        return LoginCache.isLoggedIn() ? userFragment : loginFragment;
    }

    protected MainPresenter initMvp() {
        return new MainPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An instance that is not the root of its task finishes at once, before any registration,
        // so only the root instance runs the setup below.
        if (!isTaskRoot()) {
            LogHelper.debug("MainActivity dup, finish the top.");
            finish();
            return;
        }

        // Paired with the unregister in onDestroy.
        EventBusHelper.register(this);

        homeContainer = findViewById(R.id.main_fragment_home);
        videoContainer = findViewById(R.id.main_fragment_video);
        personalCenterContainer = findViewById(R.id.main_fragment_personal_center);

        bottomTab = findViewById(R.id.view_tab);
        homeTab = findViewById(R.id.view_tab_home);
        videoTab = findViewById(R.id.view_tab_video);
        personalCenterTab = findViewById(R.id.view_tab_personal_center);

        fullScreenContainer = findViewById(R.id.video_full_screen_container);

        homeTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        personalCenterTab.setOnClickListener(this);

        setupTabTouchListener();

        // All four fragments are created up front and the three containers are filled now, so tab
        // switches never add or remove fragments.
        homeFragment = HomeFragment.newInstance();
        videoFragment = VideoFragment.newInstance();
        userFragment = UserFragment.newInstance();
        loginFragment = LoginFragment.newInstance(true);

        replaceFragment(R.id.main_fragment_home, homeFragment);
        replaceFragment(R.id.main_fragment_video, videoFragment);
        // The personal container gets the login or user fragment according to login state now; a
        // LoginChangeEvent replaces it later.
        replaceFragment(R.id.main_fragment_personal_center, getPersonalFragment());

        // Must run after the fragments exist, since it picks one of them as current.
        restoreTabState(savedInstanceState);


        //把底部Tab高度和新的top传给首页
        bottomTab.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // homeFragment is assigned before this listener is added, so it is set whenever a
                // layout change arrives.
                homeFragment.setHeights(bottomTab.getHeight(), top);

            }
        });

        // Request code 1 identifies this request in the permission result callback.
        PermissionHelper.requestPhoneStatePermission(this, 1);

        registerNetworkReceiver();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isViewAvailable() {
        return isAlive();
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means there was none yet.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void handleBackPressed() {
        // The double-press exit runs only when the helper reports no full-screen video; otherwise
        // this method does nothing more.
        if (FeedPlayerHelper.isNotInFullScreen(fullScreenContainer)) {
            long currentTime = System.currentTimeMillis();
            // For example, a press at 10000 ms with the last at 0 shows the hint and stores 10000.
            // A press at 11500 (1500 ms later) exits. A press at 12500 instead (2500 ms later)
            // shows the hint again.
            if (currentTime - lastBackPressTime >= 2000) {
                ToastUtils.showToastById(this, R.string.press_twice_to_exit);
                lastBackPressTime = currentTime;
            } else {
                super.handleBackPressed();
            }
        }
    }

    public ViewGroup getFullScreenContainer() {
        return fullScreenContainer;
    }

    @Override
    protected BasePresenter createPresenter() {
        return initMvp();
    }

    /**
     * POSTING delivers on the thread that posted the event, so the view changes below run on that
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleBusEvent(Object event) {
        if (event instanceof HomePageEvent) {
            // true slides the bar in; false slides it out and then sets it gone.
            animateBottomTab(((HomePageEvent) event).displayBottomTab()
                    ? View.VISIBLE
                    : View.GONE);
        } else if (event instanceof LoginChangeEvent) {
            // Re-picks the personal fragment after login or logout. tabType and currentFragment
            // are left unchanged here.
            replaceFragment(R.id.main_fragment_personal_center, getPersonalFragment());
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch unchecks the other two tabs itself, records the tab type and then switches
        // fragments.
        switch (v.getId()) {
        case R.id.view_tab_home:
            videoTab.setChecked(false);
            personalCenterTab.setChecked(false);
            tabType = TYPE_HOME;
            switchFragment(homeFragment);
            break;
        case R.id.view_tab_video:
            homeTab.setChecked(false);
            personalCenterTab.setChecked(false);
            tabType = TYPE_VIDEO;
            switchFragment(videoFragment);
            break;
        case R.id.view_tab_personal_center:
            homeTab.setChecked(false);
            videoTab.setChecked(false);
            tabType = TYPE_PERSONAL_CENTER;
            // Chosen by the login state at the moment of the click.
            switchFragment(getPersonalFragment());
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }

        EventBusHelper.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Leaves any full-screen video whenever the screen comes back to the foreground.
        FeedPlayerHelper.exitFullScreen(fullScreenContainer);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back by restoreTabState when the activity is recreated.
        outState.putInt(TYPE_KEY, tabType);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Image loads rest while the screen cannot be seen; Glide resumes them when it starts.
        GlideApp.getRequestManager(this).pauseRequests();
    }
}
