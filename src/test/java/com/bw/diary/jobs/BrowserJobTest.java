/*
 * Runs two Robolectric checks on the in-app browser screen against a freshly started test backend.
 * A small HTML page is written to the cache directory and uploaded, and its URL is handed to
 * BrowserActivity.start. The intent that call records is taken from the shadow application and
 * used to build the activity. The first test drives the WebView's "android" JavaScript interface
 * by reflection to reach the points record screen. The second feeds a title to the WebChromeClient
 * and reads the title bar.
 */
package com.bw.diary.jobs;

import static com.bw.diary.jobs.HttpSteps.upload;
import static com.bw.diary.jobs.HttpSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.IntegralRecordActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;

import java.io.File;
import java.nio.file.Files;

import host.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An uploaded page opens in the in-app browser; its bridge call opens the points record screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobTest {

    @Test
    public void servedPageLoadsAndBridgeOpensPointsRecord() throws Exception {
        // The backend starts and the account signs in before anything is uploaded or opened, so
        // both tests begin from the same clean state.
        TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800000026");
        File html = new File(app.getCacheDir(), "points.html");
        Files.writeString(html.toPath(), "<html><body><button onclick=\"android.jsJumpMyPoints()\">积分</button></body></html>");
        // The returned URL is the address the page is served at, and the next assertions compare
        // it with what the WebView loaded.
        String page = upload(html);

        BrowserActivity.start(app, page, 3, "积分");
        // Under Robolectric, start only records an intent; popping it with getNextStartedActivity
        // and passing it to buildActivity runs the screen with exactly the extras start put in.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = browser.findViewById(R.id.wv_browser_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // Robolectric's WebView runs no page script, so the button's onclick is reproduced by
        // calling the registered bridge method reflectively.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        bridge.getClass().getMethod("jsJumpMyPoints").invoke(bridge);
        // The intent is stored in a one-slot array because the polling lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(IntegralRecordActivity.class.getName(), next[0].getComponent().getClassName());
        // A newly signed-in account is expected to hand the record screen a points value of the
        // string "0".
        assertEquals("0", next[0].getStringExtra("integral"));
    }

    @Test
    public void thePagesTitleShowsInTheTitleBar() throws Exception {
        TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800000126");
        File html = new File(app.getCacheDir(), "titled.html");
        Files.writeString(html.toPath(), "<html><head><title>测评说明</title></head><body></body></html>");

        BrowserActivity.start(app, upload(html), 3);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = browser.findViewById(R.id.wv_browser_view);
        // No page is parsed here, so the title arrives only when the callback is fired by hand
        // with the same text the HTML's title element holds.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "测评说明"); // the engine reads the page's title
        assertEquals("测评说明", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());
    }
}
