/*
 * Checks the in-app browser. A link from the discover tab's article page opens WebViewActivity
 * with the decoded url and any other parameters as extras. Back walks the web view's history
 * before closing, and a failed load shows a bundled error page whose way back to the failed page
 * is dropped. follow() hands a url to the page's WebViewClient as the web view would, and
 * browser() checks that the intent resolves to WebViewActivity before building it.
 */
package com.norvefen.etens.view.base.web;

import static com.norvefen.etens.view.impl.home.MainActivityTest.startMain;
import static com.norvefen.etens.view.impl.home.MainActivityTest.tabPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvefen.etens.AppTestCase;
import com.norvefen.etens.R;
import com.norvefen.etens.view.impl.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

public class WebViewActivityTest extends AppTestCase {

    /**
     * Follows a link of the page in the given web view; returns the browser intent it sent, or
     * null.
     */
    private static Intent follow(Activity activity, WebView web, String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A client returning true has taken the link itself, so the intent it started is returned;
        // false means the web view loads the url in place.
        return client.shouldOverrideUrlLoading(web, url) ? shadowOf(activity).getNextStartedActivity() : null;
    }

    /**
     * The in-app browser as Android resolves and starts it for the intent.
     */
    private static WebViewActivity browser(Activity from, Intent intent) {
        // Resolving through the package manager checks that the manifest routes this intent to the
        // browser.
        assertEquals(WebViewActivity.class.getName(),
                from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void articleLinkOpensTheBrowserWhoseBackGoesThroughItsHistory() {
        MainActivity main = startMain();
        main.findViewById(R.id.text_discover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView articles = tabPage(main, WebViewFragment.class, 1).getView().findViewById(R.id.webView);
        assertEquals("file:///android_asset/web/ArticleList.html", shadowOf(articles).getLastLoadedUrl());

        // The url parameter arrives percent-encoded and is loaded decoded; uid rides along as an
        // extra.
        Intent intent = follow(main, articles, "webview://open?url=http%3A%2F%2Fexample.org%2Fa.html&uid=7");
        assertEquals("7", intent.getStringExtra("uid"));
        WebViewActivity browser = browser(main, intent);
        WebView web = browser.findViewById(R.id.webView);
        ShadowWebView engine = shadowOf(web);
        assertEquals("http://example.org/a.html", engine.getLastLoadedUrl());
        // Each loaded page is pushed to the shadow's history by hand so that going back has an
        // entry to return to.
        engine.pushEntryToHistory("http://example.org/a.html");

        // A plain http link is not taken by the client and loads in the same web view.
        assertEquals(null, follow(browser, web, "http://example.org/b.html"));
        assertEquals("http://example.org/b.html", engine.getLastLoadedUrl());
        engine.pushEntryToHistory("http://example.org/b.html");

        // With two history entries the first back goes back a page and keeps the browser open;
        // with one left, the second back closes it.
        browser.onBackPressed();
        assertEquals(1, engine.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void plainWebviewLinkTurnsToHttpAndAFailingLoadShowsTheErrorPage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://example.org/a.html");
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();
        WebView web = browser.findViewById(R.id.webView);
        ShadowWebView engine = shadowOf(web);
        engine.pushEntryToHistory("http://example.org/a.html");
        assertEquals("http://example.org/c.html", follow(browser, web, "webview://example.org/c.html").getStringExtra("url"));

        // An error of -2 for the failing page makes the browser load the error page, with that
        // page's url percent-encoded in its query.
        engine.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "http://example.org/b.html");
        assertEquals("file:///android_asset/error.html?url=http%3A%2F%2Fexample.org%2Fb.html", engine.getLastLoadedUrl());
        engine.pushEntryToHistory(engine.getLastLoadedUrl());
        // the way back to the failing page is dropped, so back closes the browser
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // History is cleared only after a delay, so the clock is moved 500 ms on before this
        // check.
        assertTrue(engine.wasClearHistoryCalled());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
