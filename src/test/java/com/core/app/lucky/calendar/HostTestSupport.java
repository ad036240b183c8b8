package com.core.app.lucky.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Waits for the app's asynchronous work: network replies arrive on OkHttp's threads and are
 * delivered on the main looper.
 */
public final class HostTestSupport {
    private HostTestSupport() {
    }

    /**
     * Runs the main looper until the condition holds, for 20 seconds at most.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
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
        boolean[] done = new boolean[1];
        observable.subscribe(results::add, error -> {
            results.add(error);
            done[0] = true;
        }, () -> done[0] = true);
        idleUntil(() -> done[0]);
        return results;
    }
}
