/*
 * Shows a bundled HTML page in a WebView under a fixed action-bar title, picking the page by the
 * device language, and closes on the back button.
 */
package com.dranolix.android.zkbiobl.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.util.AppUtils;

public class MoreActivity extends ZKBaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_more);

        webView = (WebView) findViewById(R.id.webview_more);
        // Chinese is checked first, then Portuguese; any other language gets the English page.
        if(AppUtils.isLanguage(this,"zh")){
            webView.loadUrl("file:///android_asset/web_about/about_china.html");
        }else if(AppUtils.isLanguage(this,"pt")){
            webView.loadUrl("file:///android_asset/web_about/about_portuguese.html");
        }else{
            webView.loadUrl("file:///android_asset/web_about/about_english.html");
        }

        TextView tvTitle = (TextView) findViewById(R.id.action_bar_title);
        tvTitle.setText(R.string.menu_more);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onKeyBackBtn(View view) {
        // The base implementation already calls finish, so finish runs twice here.
        super.onKeyBackBtn(view);
        finish();
    }
}
