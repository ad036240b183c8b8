/*
 * Shared helpers for the Robolectric tests. startMain and launchMain build MainActivity from the
 * launcher intent and remember its controller, and closeMain tears it down. idleUntil drives the
 * main looper while real time passes, so replies from other threads get delivered. The view
 * helpers search the shown view tree depth-first, and drag and await turn gestures and Rx streams
 * into blocking steps. Only the last started activity is kept, so tests pair launchMain in setup
 * with closeMain in teardown.
 */
package com.core.app.lucky.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Waits for the app's asynchronous work: network replies arrive on OkHttp's threads and are
 * delivered on the main looper.
 */
public final class HostTestSupport {
    /**
     * The controller of the last activity started; startMain replaces it without closing the
     * previous one.
     */
    private static ActivityController<MainActivity> main;
    private HostTestSupport() {
    }

    /**
     * Starts the app from its launcher intent, as the host does.
     */
    public static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the activity through create, start and resume and makes it visible.
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        return main.get();
    }

    /**
     * Starts the app and waits until the home page shows its first feed cards.
     */
    public static MainActivity launchMain() throws InterruptedException {
        MainActivity activity = startMain();
        // Only the home fragment's feed list is searched, and only shown views count.
        idleUntil(() -> hasItems(activity.findViewById(R.id.main_fragment_home), R.id.feed_list));
        return activity;
    }

    /**
     * The shown views with this id under the root, in layout order.
     */
    public static List<View> shownWithId(View root, int id) {
        List<View> found = new ArrayList<>();
        // Pre-order: a view comes before its children. isShown is false for any view under a
        // hidden parent, so hidden subtrees add nothing.
        if (root.isShown() && root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(shownWithId(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The first shown view with this id under the root, or null. */
    public static View firstShown(View root, int id) {
        List<View> found = shownWithId(root, id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The page that a pager shows. */
    public static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The current page is the child whose left edge equals the pager's scroll offset;
            // mid-scroll no child matches, and this throws.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }

    /**
     * Whether a shown view with this id under the root holds children, such as a list with items.
     */
    public static boolean hasItems(View root, int id) {
        for (View view : shownWithId(root, id)) {
            // Every shown view with the id must be a ViewGroup, or the cast throws
            // ClassCastException.
            if (((ViewGroup) view).getChildCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /** A finger drag on the view from one height to another, in ten moves. */
    public static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        // Touches at the horizontal center, and all events share the same down time.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            // The moves step linearly: from 10 to 600, step 5 is at 10 + 590 * 5 / 10 = 305.
            float y = fromY + (toY - fromY) * step / 10;
            // Moves are 30 ms apart, and the up event follows at 400 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 30, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /**
     * Closes the app's screen, as leaving it does, so that it leaves nothing registered behind.
     */
    public static void closeMain() {
        if (main != null) {
            // Tears down in reverse lifecycle order; clearing main makes a second call do nothing.
            main.pause().stop().destroy();
            main = null;
        }
    }

    /**
     * Runs the main looper until the condition holds, for 20 seconds at most.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Real time, not looper time, sets the limit.
        long deadline = System.currentTimeMillis() + 20000;
        // The condition is checked first, so one that already holds returns at once without
        // running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // A timeout returns false rather than throwing, so callers wrap the call in
                // assertTrue.
                return false;
            }
            // Each round advances the looper clock by 50 ms, then sleeps 20 ms so other threads
            // can post results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return true;
    }

    /**
     * The items that the observable emits, then its error, if any.
     */
    public static <T> List<Object> await(Observable<T> observable) throws InterruptedException {
        List<Object> results = new ArrayList<>();
        // An array so the lambdas can set it; either an error or completion ends the wait.
        boolean[] done = new boolean[1];
        observable.subscribe(results::add, error -> {
            results.add(error);
            done[0] = true;
        }, () -> done[0] = true);
        // The timeout result is ignored, so after 20 seconds whatever has arrived is returned.
        idleUntil(() -> done[0]);
        // Items come first, in emission order; an error, if any, is the last element.
        return results;
    }
}
