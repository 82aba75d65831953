/*
 * Hosts a web page inside lnWeb using AgentWeb, choosing the address and title from the pageValue
 * intent extra. Values 1, 2 and 4 load fixed pages, and 3 uses the caller's web_url and web_title.
 * A WebChromeClient sets the progress bar's value. A WebViewClient shows the bar while a page
 * loads, hides it when loading finishes, and hands links ending in .apk to another app through
 * ACTION_VIEW. The activity's pause, resume and destroy callbacks are passed on to AgentWeb's web
 * lifecycle, so agentWeb must have been created in initView first.
 */
package com.quareren.pgf.whze;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

public class NetWebActivity extends BaseActivity {

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.lnWeb)
    public LinearLayout lnWeb;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    /**
     * Starts empty and stays empty when pageValue matches no case; whatever it holds is what
     * AgentWeb is asked to load.
     */
    public String url = "";

    public AgentWeb agentWeb;

    /**
     * Progress values reported by the WebView, from 0 to 100, are copied straight to the bar.
     * Nothing happens while the bar field is null.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("webViewActivity", "onProgressChanged: " + newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }
    };

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String html) {
            Log.i("webViewActivity", "onPageFinished: ");
            super.onPageFinished(view, html);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        // Together with onPageFinished, this keeps the bar visible only while a page is loading.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("webViewActivity", "onPageStarted: " + url);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

        }

        // A link whose full URL text ends in .apk is handed to the system as an ACTION_VIEW
        // intent, and true is returned so the WebView does not load it. Because any query string
        // is part of the text, a.apk?v=1 does not match. All other URLs follow the default
        // handling.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            String url = webResourceRequest.getUrl().toString();
            Log.i("webViewActivity", "shouldOverrideUrlLoading: " + url);
            if (url.endsWith(".apk")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_net_web;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Writes "zh" under the key language in SPUtils' default preferences each time this page
        // is set up.
        SPUtils.getInstance().put("language", "zh");

        // pageValue defaults to -1, which matches no case, leaving url empty and the title
        // unchanged.
        int pageValue = getIntent().getIntExtra("pageValue", -1);
        String web_url = getIntent().getStringExtra("web_url");
        String web_title = getIntent().getStringExtra("web_title");
        switch (pageValue) {
            case 1:
                tvPageTitle.setText("用户协议");
                url = "https://h5.site-a.example/privacy/service-protocol.html";
                break;
            case 2:
                tvPageTitle.setText("隐私政策");
                url = "https://h5.site-b.example/privacy/index-cn.html?appId=" + BFYConfig.getStaticticalAppid();
                break;
            case 3:
                // TextUtils.isEmpty treats a null web_url and a zero-length one alike, replacing
                // either with a fixed page. web_title falls back to the app name only when it is
                // null, so an empty title stays empty.
                if (TextUtils.isEmpty(web_url))
                    web_url = "https://m.site-b.example/detail.html?operateAppId=" + 77;
                url = web_url;
                if (web_title == null) {
                    web_title = AppUtils.getAppName();
                }
                tvPageTitle.setText(web_title);
                break;

            case 4:
                url = "https://game.hdbaichuan.cn/show.htm?app_key=YOUR_APP_KEY";
                tvPageTitle.setText(AppUtils.getAppName());
                break;
        }
        // The WebView is created inside lnWeb and fills it. closeIndicator turns off AgentWeb's
        // own indicator, leaving progressBar as the only one. ASK makes it prompt the user before
        // a link opens in another app.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(lnWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .closeIndicator()
                .setWebChromeClient(webChromeClient)//设置WebChromeClient对象
                .setWebViewClient(webViewClient)//设置WebViewClient对象
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .createAgentWeb()
                .ready()
                .go(url);

    }

    @OnClick(R.id.ivBack)
    public void onClick() {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
        try {
            WebView webView = new WebView(this);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pause and resume are passed on so that AgentWeb pauses and resumes its WebView together with
     * the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }

}
