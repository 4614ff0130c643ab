/*
 * Opens WebViewActivity with an extra key and a URL, then checks the page it loads, its coloured
 * title, how link taps are routed, the back key, and closing with a toast when loading fails or no
 * network is active.
 */
package com.iw.suyog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    static final String PAGE = "http://www.fundtracker.example/MarketUpdate.aspx";

    static WebViewActivity open(String key, String url) {
        // The key picks the title and the value is the URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(key, url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheGivenPageUnderTheTitleItsKeyChooses() {
        WebViewActivity page = open("marketUpdate", PAGE);
        assertEquals(PAGE, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The title is a Spanned, and its first colour span carries the title colour.
        Spanned title = (Spanned) page.getSupportActionBar().getTitle();
        assertEquals("Market Update", title.toString());
        ForegroundColorSpan colour = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.parseColor("#588AC7"), colour.getForegroundColor());
    }

    @Test
    public void pdfLinksGoToAnOutsideViewerOthersLoadInPlace() {
        WebViewActivity page = open("marketUpdate", PAGE);
        WebView web = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL ending in .pdf is handed to an outside viewer with ACTION_VIEW, and the override
        // returns true.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.fundtracker.example/factsheet.pdf"));
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://www.fundtracker.example/factsheet.pdf", viewer.getDataString());
        // With a query after .pdf the URL no longer ends in .pdf, so the override returns false
        // and the WebView loads it in place, starting nothing.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.fundtracker.example/factsheet.pdf?x=1"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // checkActivities(true) makes Robolectric's startActivity throw ActivityNotFoundException
        // when nothing resolves the intent, which mimics a device with no PDF viewer. The override
        // must still return true and show a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.fundtracker.example/factsheet.pdf"));
        assertEquals("No PDF viewer installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStepsThroughHistoryThenLeaves() {
        WebViewActivity page = open("marketUpdate", PAGE);
        WebView web = page.findViewById(R.id.webView);
        // The shadow's canGoBack drives the branch: true must call goBack once and keep the
        // activity, while false must finish it.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageErrorShowsToastAndCloses() {
        WebViewActivity page = open("marketUpdate", PAGE);
        WebView web = page.findViewById(R.id.webView);
        // Calling the client's error callback directly simulates a failed load, here a host lookup
        // error.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void offlineShowsToastAndCloses() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity toast and finish before loading anything, so no
        // URL is recorded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WebViewActivity page = open("marketUpdate", PAGE);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertNull(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
