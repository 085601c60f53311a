package com.cydanix.singlewikia.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydanix.commons.ui.BaseToolbarActivity;
import com.cydanix.singlewikia.R;

/**
 * Screen that shows a web page in the app's web view.
 */
public class WebViewActivity extends BaseToolbarActivity {

    private static final String EXTRA_URL = "url";

    public static Intent getIntent(Context context, String url) {
        return new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton();
        if (savedInstanceState == null) {
            addFragment(WebViewFragment.newInstance(getIntent().getStringExtra(EXTRA_URL)), "webView");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    public String getTrackingName() {
        return "WebViewActivity";
    }
}
