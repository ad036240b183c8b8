/*
 * Drives the article screen under Robolectric. setUp launches the main screen and clicks the first
 * feed card it finds. It then builds the details activity from the intent that click recorded,
 * waits for the menu button and reports full page progress. The tests then act on that activity,
 * and openMenuItem picks menu entries by their position in the latest popup. The report test
 * counts the shared stub server's recorded reports before and after its clicks, and tearDown
 * closes the main screen so every test starts from a fresh launch.
 */
package com.core.app.lucky.calendar.feeddetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.core.app.lucky.calendar.HostTestSupport;
import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.webview.WebViewActivity;
import com.core.app.lucky.calendar.stubs.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * An article opened from the home feed, its menu, and the general web page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest {
    /**
     * The article under test, built again in every setUp from the intent the clicked card started.
     */
    private NewsDetailsActivity details;

    @After
    public void tearDown() {
        HostTestSupport.closeMain();
    }

    @Before
    public void setUp() throws Exception {
        MainActivity main = HostTestSupport.launchMain();
        View home = main.findViewById(R.id.main_fragment_home);
        View card = HostTestSupport.firstShown(home, R.id.item_one_image_container);
        // Feed cards come in one-image and three-image layouts, so whichever kind shows first is
        // taken, whatever mix the feed returns.
        if (card == null) {
            card = HostTestSupport.firstShown(home, R.id.item_three_image_container);
        }
        card.performClick();
        // The click only records the start request; getNextStartedActivity takes it, and the
        // activity is then built by hand from that same intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        // The tests use the menu button, so they may only run once it is laid out and shown.
        assertTrue(HostTestSupport.idleUntil(() -> details.findViewById(R.id.web_view_more_menu).isShown()));
        // The host's web view loads nothing; the page's progress is reported as a phone's would be.
        WebView webView = details.findViewById(R.id.detail_web_view);
        // 100 is full progress for onProgressChanged, so the screen treats the page as finished
        // loading.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        // Half a second of main-looper time lets any delayed work started by the finished page run
        // before a test begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * index counts the children of the popup's container, so 0 is the first entry (the share sheet
     * here) and 1 the second (the report sheet). The button must be clicked first so that
     * getLatestPopupWindow returns the menu it just opened.
     */
    private void openMenuItem(int index) {
        details.findViewById(R.id.web_view_more_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.popup_menu_container)).getChildAt(index).performClick();
    }

    @Test
    public void theArticleShowsItsRelatedListWhoseItemsOpen() {
        assertTrue(details.findViewById(R.id.recommend_layout).isShown());
        RecyclerView related = details.findViewById(R.id.details_list);
        // The related list must hold items, or there would be nothing to click below.
        assertTrue(related.getAdapter().getItemCount() > 0);
        View item = HostTestSupport.firstShown(related, R.id.item_one_image_container);
        (item != null ? item : HostTestSupport.firstShown(related, R.id.item_three_image_container)).performClick();
        // A related item opens another article, so the started intent names NewsDetailsActivity
        // again.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sharingToAnAppThatIsMissingSaysSo() {
        openMenuItem(0);
        // Sharing opens a dialog, not a popup, so it is fetched through ShadowDialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.share_icon_layout_wechat).performClick();
        // The host has no WeChat installed, so the share ends in the toast asking for it.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportNeedsAReasonAndReachesTheServer() throws Exception {
        AppServer server = AppServer.shared();
        // The stub server is shared by all tests, so reports are counted from where they stand now
        // rather than from zero.
        int reports = server.reports.size();
        openMenuItem(1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView confirm = sheet.findViewById(R.id.report_dialog_confirm);
        // Confirm stays disabled until at least one reason box is checked.
        assertFalse(confirm.isEnabled());
        ViewGroup items = sheet.findViewById(R.id.report_dialog_item_container);
        ((CheckBox) items.getChildAt(1).findViewById(R.id.item_report_check_box)).setChecked(true);
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        // The report is sent in the background; idleUntil runs the looper until the server has
        // recorded one more.
        assertTrue(HostTestSupport.idleUntil(() -> server.reports.size() == reports + 1));
        // Checking the box at index 1 sends report_type "2", and index 3 below sends "4", so the
        // type sent is the item's index plus one.
        assertEquals("2", server.reports.get(reports).get("report_type"));
        assertTrue(HostTestSupport.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));

        // A second report sends its own reasons.
        openMenuItem(1);
        // Each opening shows a new dialog, so the sheet and its container are looked up again
        // instead of reused.
        sheet = ShadowDialog.getLatestDialog();
        items = sheet.findViewById(R.id.report_dialog_item_container);
        ((CheckBox) items.getChildAt(3).findViewById(R.id.item_report_check_box)).setChecked(true);
        sheet.findViewById(R.id.report_dialog_confirm).performClick();
        assertTrue(HostTestSupport.idleUntil(() -> server.reports.size() == reports + 2));
        // The second report carries only its own reason, with nothing kept from the first.
        assertEquals("4", server.reports.get(reports + 1).get("report_type"));
    }

    @Test
    public void aWebPageOpensWithItsTitle() {
        // start takes the calling activity, the page address and the title for the bar.
        WebViewActivity.start(details, "http://staging.api.calendar.example/page/fortune", "今日运势");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("今日运势", ((TextView) page.findViewById(R.id.web_view_title)).getText().toString());
        WebView webView = page.findViewById(R.id.common_web_view);
        assertEquals("http://staging.api.calendar.example/page/fortune", shadowOf(webView).getLastLoadedUrl());

        // A page's file input offers the camera and the gallery. A gallery pick that brings no
        // picture back still answers the page, so that its file input can open again.
        List<Uri[]> answers = new ArrayList<>();
        // answers collects each value the page's file callback receives; the chooser parameters
        // are passed as null.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        assertTrue(chooser.getContentView().findViewById(R.id.option_take_photo).isShown());
        chooser.getContentView().findViewById(R.id.option_open_gallery).performClick();
        // The gallery option starts an activity for a result, whose intent is taken here to answer
        // it.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // An empty Intent with RESULT_OK carries no picture.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // Exactly one answer shows the callback ran once even though nothing was picked.
        assertEquals(1, answers.size());
    }

    @Test
    public void aLoginResultWithoutAPageWaitingForItIsIgnored() {
        // Request code 1 with a null intent and no page waiting must leave the screen open.
        details.onActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(details.isFinishing());
    }
}
