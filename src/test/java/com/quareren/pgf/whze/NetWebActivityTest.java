/*
 * Opens NetWebActivity with pageValue, web_url and web_title extras. It checks the page title and
 * the URL its WebView loads, that a link to an .apk is passed to the system viewer, and that
 * pause, resume and destroy reach the WebView.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NetWebActivityTest extends TestSupport {

    static NetWebActivity open(int pageValue, String url, String title) {
        return start(NetWebActivity.class, new Intent().putExtra("pageValue", pageValue).putExtra("web_url", url).putExtra("web_title", title));
    }

    static WebView web(NetWebActivity activity) {
        // The WebView is the first child of lnWeb, where the AgentWeb builder adds it.
        return (WebView) activity.lnWeb.getChildAt(0);
    }

    @Test
    public void eachPageHasItsTitleAndAddress() {
        // Pages 1, 2 and 4 have fixed titles and URLs. Page 3 uses a given url and title, but an
        // empty url falls back to the default detail address. An empty title stays empty, as the
        // fifth row shows.
        Object[][] pages = {
                {open(1, null, null), "用户协议", "https://h5.site-a.example/privacy/service-protocol.html"},
                {open(2, null, null), "隐私政策", "https://h5.site-b.example/privacy/index-cn.html?appId=APP_ID"},
                {open(3, null, null), "电池寿命专家", "https://m.site-b.example/detail.html?operateAppId=77"},
                {open(3, "https://example.com/a", "标题"), "标题", "https://example.com/a"},
                {open(3, "", ""), "", "https://m.site-b.example/detail.html?operateAppId=77"},
                {open(4, null, null), "电池寿命专家", "https://game.hdbaichuan.cn/show.htm?app_key=YOUR_APP_KEY"}};
        for (Object[] page : pages) {
            NetWebActivity activity = (NetWebActivity) page[0];
            assertEquals(page[1], activity.tvPageTitle.getText().toString());
            // getLastLoadedUrl reports the last URL passed to WebView.loadUrl.
            assertEquals(page[2], shadowOf(web(activity)).getLastLoadedUrl());
        }
    }

    @Test
    public void apkLinkGoesToTheSystemViewer() {
        NetWebActivity activity = open(3, null, null);
        String apk = "https://example.com/app.apk";
        // The proxy answers every WebResourceRequest method with the apk Uri, so only getUrl()
        // gives a usable result.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(apk));
        // Returning true keeps the WebView from loading the link. Instead an ACTION_VIEW intent
        // carrying the same URL is started.
        assertTrue(activity.webViewClient.shouldOverrideUrlLoading(web(activity), request));
        Intent view = next(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(apk, view.getDataString());
    }

    @Test
    public void pauseResumeDestroyReachTheWebView() {
        // setup() runs create through resume, so the WebView's onResume has already been called
        // before any check.
        ActivityController<NetWebActivity> controller = Robolectric.buildActivity(NetWebActivity.class, new Intent().putExtra("pageValue", 1)).setup();
        WebView webView = web(controller.get());
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        // destroy() is expected to reach WebView.destroy.
        controller.stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
