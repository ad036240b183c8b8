/*
 * Drives the app's launch as one long Robolectric run and reports what the screen shows rather
 * than asserting anything. Waiting uses its own loop instead of HostTestSupport: the looper is
 * advanced in 100 ms steps until a feed list has children or 20 seconds of real time pass. Running
 * out of time is not an error, and the report is printed either way. NATIVE graphics mode makes
 * drawing produce real pixels, which the screenshot relies on.
 */
package com.core.app.lucky.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.app.lucky.calendar.stubs.HostApp;
import com.core.app.lucky.calendarview.Calendar;
import com.core.app.lucky.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way its host does (not a test: `mvn test` does not pick this class up; the
 * README gives the command). The host's part is HostApp; then the launcher activity is built,
 * the main looper runs until the home screen has its data, its visible texts are printed and a
 * screenshot is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() brings the activity through create, start and resume, so its views are laid out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        long deadline = System.currentTimeMillis() + 20000;
        // Searches the whole decor view, so any feed list with children ends the wait.
        while (System.currentTimeMillis() < deadline && !hasFeedCards(activity.getWindow().getDecorView())) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Runs work posted after the cards appeared before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        View root = activity.getWindow().getDecorView();
        CalendarView calendarView = activity.findViewById(R.id.home_calendar_view);
        // The day the home calendar has selected; its lunar label and lunar date are printed next
        // to it.
        Calendar day = calendarView.getSelectedCalendar();
        System.out.println("== home screen ==");
        System.out.println("calendar: " + day + " " + day.getLunar() + " (lunar " + day.getLunarCalendar() + ")");
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }

        // Resolved against the working directory; the target directory must exist, or
        // FileOutputStream throws FileNotFoundException.
        File out = new File("target/start-screen.png");
        // Sized to the decor view; Bitmap.createBitmap throws if the view has zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static boolean hasFeedCards(View root) {
        // Unlike HostTestSupport, findViewById takes the first matching view even if it is hidden.
        View list = root.findViewById(R.id.feed_list);
        return list instanceof ViewGroup && ((ViewGroup) list).getChildCount() > 0;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are replaced so each text prints on one line; empty texts are skipped.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
