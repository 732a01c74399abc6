/*
 * A general page viewer: it shows the title extra and loads either the online-service URL resource
 * or the webUrl extra, with JavaScript enabled.
 */
package com.privitro.teacherqual.activity.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privitro.teacherqual.R;
import com.privitro.teacherqual.common.base.BaseActivity;

/** Shows the "title" extra and loads "webUrl", or the online-service page for style "online". */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links tapped in the page load inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // Calling equals on the constant handles a missing style extra, which falls through to
        // webUrl.
        webView.loadUrl("online".equals(getIntent().getStringExtra("style")) ? getString(R.string.online_url) : getIntent().getStringExtra("webUrl"));
    }
}
