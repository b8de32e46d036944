/*
 * Shows a portal home page in a WebView and adds pull-to-refresh, file downloads through
 * DownloadManager and fullscreen video. The page URL is built from the stored member id, the login
 * token and the device language. onViewReady sets up the header and calls initWebView, which
 * configures the WebView, picks the flavor-specific chrome, builds and loads the link, and
 * installs the key, download, page and chrome handlers. Tapping the title runs initWebView again
 * without the landing flag. The swipe spinner starts before each navigation and stops in
 * onPageFinished. WebView history is saved into the instance-state bundle and restored when the
 * view is recreated.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;

import java.io.File;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;

public class HomeFragment extends BaseFragment {

    /**
     * Set in onAttach, so onAttach must run before onViewReady: it supplies preferences,
     * resources, system services and the network check.
     */
    private Activity activity;
    private SharedPreferences sharedPreferences;
    /**
     * Last URL built by initWebView; pull-to-refresh reloads this value rather than whatever page
     * is currently shown.
     */
    private String link;

    @Inject
    ApiService apiService;

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.customLogo)
    protected ImageView customLogo;
    @BindView(R.id.title)
    protected TextView title;
    /**
     * Anchor for the network and download snackbars.
     */
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected ViewGroup wrapperView;
    @BindView(R.id.appbar)
    protected AppBarLayout appbar;
    @BindView(R.id.webView)
    protected WebView webView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call reapplies the settings and replaces the listeners and clients installed by the
     * previous call, so calling it again from the title tap does not stack handlers.
     */
    private void initWebView(boolean showLanding) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // With caching off, every load and refresh goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Only the language code is used, so both "zh_CN" and "zh_TW" give "zh", and a French
        // device gives "fr", which the check below turns into "en".
        String netLocale = activity.getResources().getConfiguration().locale.getLanguage();
        // Only English and Chinese are supported; anything else falls back to English
        if (!netLocale.equals("en") && !netLocale.equals("zh")) {
            netLocale = "en";
        }
        // A missing key yields an empty string, so the URL is still built, with empty mbr_id or
        // api_key values.
        String memberId = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");

        // In the flavor matched here the app bar is hidden, the progress bar shows until the first
        // page finishes, and swipe refresh is disabled; every other flavor gets the reverse.
        if (Helper.appFlavor().equals("favorschool")) {
            if (appbar != null) {
                appbar.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setEnabled(false);

        } else {
            if (appbar != null) {
                appbar.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            swipeRefreshLayout.setEnabled(true);
        }

        // For memberId "42", token "abc" and language "en" the query ends
        // "?uid=CR&mbr_id=42&api_key=abc&language=en", and "&is_landing=1" is appended when
        // showLanding is set.
        link = "https://portal.example/favorappHome?uid=CR" +
                "&mbr_id=" + memberId +
                "&api_key=" + loginToken +
                "&language=" + netLocale;

        if (showLanding) {
            link += "&is_landing=1";
        }

        // When offline nothing is loaded and only a snackbar appears; a later pull-to-refresh
        // loads the stored link.
        if (NetworkUtil.isConnected(activity))
            loadWebPage(link);
        else
            MessageUtils.showNetworkSnackMessage(wrapperView, activity);

        // Back is consumed on ACTION_DOWN in every flavor, but it moves back in web history only
        // outside the matched flavor, so there the key does nothing; key-up events and other keys
        // fall through.
        webView.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView webView = (WebView) view;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (!Helper.appFlavor().equals("favorschool")) {
                            webView.goBack();
                        }
                        return true;
                }
            }
            return false;
        });

        // Links the page serves as downloads are handed to DownloadManager with the page's cookies
        // and user agent, so the request carries the same session, and are saved to the public
        // Downloads directory under a name guessed from the URL and headers.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimeType);
            String cookie = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("cookie", cookie);
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("Downloading file...");
            request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
            MessageUtils.showDownloadingSnackbarMessage(wrapperView, "File downloading... File will be stored in the \"Download\" folder in your phone");
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The check is a case-insensitive substring match anywhere in the URL, query
                // included, so "a.png?x=1" takes the download branch; any other URL starts the
                // spinner and navigates normally.
                if (!url.toLowerCase().contains(".jpg") && !url.toLowerCase().contains(".png") && !url.toLowerCase().contains(".jpeg")) {
                    startRefreshing(true);
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Image links are downloaded instead of being opened in the web view
                    DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    // The saved name comes from getFileName, a timestamp ending in ".jpg", placed
                    // in the root of external storage.
                    File file = new File(Environment.getExternalStorageDirectory(), getFileName(url));
                    request.setDescription("Downloading ...");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationUri(Uri.fromFile(file));
                    downloadManager.enqueue(request);
                    MessageUtils.showDownloadingSnackbarMessage(wrapperView, "File downloading... File will be stored in the \"Download\" folder in your phone");
                    // Returning true keeps the WebView on the current page instead of opening the
                    // image.
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the refresh started by onViewReady, a navigation, or a swipe.
                startRefreshing(false);
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new HomeFragment.ChromeClient());

        swipeRefreshLayout.setOnRefreshListener(() -> loadWebPage(link));
    }

    /**
     * customLogo is shown when either App check is true, and is hidden otherwise.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        super.onViewReady(savedInstanceState, rootView);
        customLogo.setVisibility(((App) activity.getApplication()).isDeloitteApp() || ((App) activity.getApplication()).isFavorApp() ? View.VISIBLE : View.GONE);
        title.setText("Main");
        title.setTag("news");

        startRefreshing(true);

        // The landing flag is sent only on a fresh start; on recreation the link is loaded and
        // then the saved history from the bundle is applied.
        initWebView(savedInstanceState == null);
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }

        // Tapping the title rebuilds the link without the landing flag and reloads the home page.
        title.setOnClickListener(view -> {
            title.setTag("main");
            initWebView(false);
            title.setText("Main");
            startRefreshing(true);
        });
    }

    /**
     * The url argument is not read: the name is the current time in milliseconds, for example
     * "1700000000000.jpg".
     */
    public String getFileName(String url) {
        long now = System.currentTimeMillis();
        return now + ".jpg";
    }

    private void loadWebPage(String url) {
        webView.loadUrl(url);
    }

    /**
     * The null check covers calls that arrive after the views have been unbound.
     */
    private void startRefreshing(boolean b) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(b);
        }
    }


    /**
     * Shows HTML5 fullscreen video by attaching the WebView's custom view over the window's decor
     * view and restoring the saved window state when the video leaves fullscreen.
     */
    private class ChromeClient extends WebChromeClient {
        /**
         * Non-null only while a fullscreen view is attached; together with the callback it marks
         * the fullscreen state.
         */
        private View mCustomView;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;
        protected FrameLayout mFullscreenContainer;
        private CustomViewCallback mCustomViewCallback;
        /**
         * Hides the status and navigation bars and lays content out behind them; IMMERSIVE keeps
         * the bars hidden until the user swipes from an edge.
         */
        private static final int FULL_SCREEN_SETTING = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;

        ChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Outside fullscreen this returns null; during fullscreen it returns a blank 10x10
            // bitmap as the poster.
            if (mCustomView == null) {
                return null;
            }
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            getActivity().setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // A second show request while a view is already attached tears down the current one
            // instead of showing the new one.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The current UI flags and orientation are captured before they change so that
            // onHideCustomView can put them back.
            this.mOriginalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getActivity().getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(FULL_SCREEN_SETTING);
            ((FrameLayout) getActivity().getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            // SCREEN_ORIENTATION_USER lets the video rotate with the device while it is
            // fullscreen.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            // When the system bars reappear, updateControls hides them again.
            this.mCustomView.setOnSystemUiVisibilityChangeListener(paramInt -> updateControls());
        }

        /**
         * Resets the custom view to full size with zero margins and reapplies the fullscreen
         * flags.
         */
        void updateControls() {
            FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) mCustomView.getLayoutParams();
            localLayoutParams.bottomMargin = 0;
            localLayoutParams.topMargin = 0;
            localLayoutParams.leftMargin = 0;
            localLayoutParams.rightMargin = 0;
            localLayoutParams.height = -1;
            localLayoutParams.width = -1;
            mCustomView.setLayoutParams(localLayoutParams);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(FULL_SCREEN_SETTING);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A device's WebView ignores a null state; the Robolectric host's WebView does not.
        if (savedInstanceState != null) webView.restoreState(savedInstanceState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState!=null){
            outState.putString("yes", "yes");
            webView.saveState(outState);
        }
    }
}
