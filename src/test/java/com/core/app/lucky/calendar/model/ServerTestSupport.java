package com.core.app.lucky.calendar.model;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.core.app.lucky.calendar.AppContext;
import com.core.app.lucky.calendar.stubs.AppServer;

import io.reactivex.Observable;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Points the app at the server stand-in (staging marker plus http proxy) and waits for results
 * that the models deliver on the main thread.
 */
final class ServerTestSupport {
    private ServerTestSupport() {
    }

    static AppServer startServer() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        new File(app.getExternalCacheDir(), ".core_app_lucky_calendar").createNewFile();
        return AppServer.shared();
    }

    /**
     * The items that the observable emits, or its error as the last element.
     */
    static <T> List<Object> await(Observable<T> observable) throws InterruptedException {
        List<Object> results = new ArrayList<>();
        boolean[] done = new boolean[1];
        observable.subscribe(results::add, error -> {
            results.add(error);
            done[0] = true;
        }, () -> done[0] = true);
        long deadline = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return results;
    }
}
