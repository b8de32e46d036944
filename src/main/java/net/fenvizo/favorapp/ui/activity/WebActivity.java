/*
 * start packs url, title and browseBack into extras, and onViewReady reads them, sets up the
 * WebView and loads the url. The WebView client shows and hides the progress bar and may copy in
 * the page title, and the chrome client fills in the percentage. onBackPressed handles both the
 * toolbar's back icon and the system back key.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;

/**
 * Shows a web page (a survey, a document viewer, a payment cart, terms) inside the app, under the
 * given title or, when that is empty, the page's own title. With browseBack set, back first steps
 * back through the pages visited.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;
    private boolean browseBack;

    public static void start(Activity activity, String url, String title, boolean browseBack) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("browseBack", browseBack);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // Defaults to false, so a caller that leaves the extra out gets a back that simply closes
        // the screen.
        browseBack = intent.getBooleanExtra("browseBack", false);

        ImageView back = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        back.setOnClickListener(v -> onBackPressed());
        // Decided once here: with a non-empty title, the page's own title never replaces it.
        boolean fixedTitle = title != null && !title.isEmpty();
        titleView.setText(fixedTitle ? title : "");

        // These settings let loaded pages run scripts and use DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // The bar shows at every page start, including redirects and steps back, and hides
                // when the page finishes.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                progressBar.setVisibility(View.GONE);
                if (!fixedTitle && view.getTitle() != null) {
                    titleView.setText(view.getTitle());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        // A missing url leaves the WebView blank under the given title.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back only when browseBack is on and the WebView has history; otherwise, or if
        // onViewReady has not yet set webView, the activity closes normally.
        if (browseBack && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
