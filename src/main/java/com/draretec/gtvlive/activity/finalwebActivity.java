/*
 * Builds a JavaScript-enabled WebView in code, with no layout file, and loads the URL from the
 * launching intent; gtvActivity and radioActivity reuse this unchanged.
 */
package com.draretec.gtvlive.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the page whose URL comes under "gtvkey"; links on it load in place. */
public class finalwebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a client set, WebView hands clicked links to an outside browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("gtvkey"));
    }
}
