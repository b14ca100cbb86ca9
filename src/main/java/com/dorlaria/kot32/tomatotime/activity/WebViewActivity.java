/*
 * In-app browser. initLocalData reads the "URL" and "title" extras, initView binds the views, and
 * initController sets the toolbar title and loads the page.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;

public class WebViewActivity extends com.kot32.ksimplelibrary.a.c.a.a implements com.kot32.ksimplelibrary.a.b.a {
    private WebView webView;
    private String url;
    private Button backButton;
    private String title;
    private TextView titleText;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    public int initLocalData() {
        // Missing extras give null. initLocalData must run before initController, because
        // initController uses these fields.
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("title");
        return 0;
    }

    @Override
    public void initView(ViewGroup contentView) {
        webView = ((WebView) contentView.findViewById(R.id.webView));
        backButton = ((Button) findViewById(R.id.toolbar_back));
        titleText = ((TextView) findViewById(R.id.toolbar_title));
    }

    @Override
    public void initController() {

        titleText.setText(title);

        // LOAD_NO_CACHE makes the page load from the network instead of a cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(url);

        // WebBackListener is given this activity.
        backButton.setOnClickListener(new WebBackListener(this));
    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View view) {

    }
}
