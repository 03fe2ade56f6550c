/*
 * Shows a report web page with a refresh button that gives way to a loading indicator while a page
 * loads. On each heartbeat from the base class it hides the page's header, breadcrumb, plugin,
 * back-to-top and footer elements. Link taps never navigate inside the view: each non-null URL is
 * handed to another app through ACTION_VIEW. Zoom is turned on once the web view is created.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.jma;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import android.net.Uri;

import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import app.resources.AppGlobals;

import app.binding.weather.JmaReportBinding;

public class _JmaReportWebView extends _BaseWebView {

    private static final String TAG = "_JmaReportWebView";
    private JmaReportBinding mViewBinding;

    public _JmaReportWebView(Context context) {
        super(context);
        init();
    }

    public _JmaReportWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _JmaReportWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _JmaReportWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The binding is created once per instance and holds the refresh and loading buttons that
        // the page callbacks in onCreated switch between.
        mViewBinding = JmaReportBinding.inflate(LayoutInflater.from(getContext()), this);
        mViewBinding.baseJmaWebBtnRefresh.setOnClickListener(view -> {
            // Taps inside the rapid-click window are dropped, so a burst of presses triggers a
            // single reload.
            if (AppGlobals.isRapidClick()) {
                return;
            }
            reload();
        });
    }

    @Override
    public boolean closeSettings() {
        return false;
    }

    @Override
    public void onFullscreenClosed() {

    }

    @Override
    public void onFullscreenOpened() {

    }

    @Override
    public void onWebViewHeartbeat() {
        // The same elements are hidden again each time the heartbeat fires. Class names such as
        // "plugin clr" are passed on exactly as written.
        showHideElementById("header_area", false);
        showHideElementsByClassName("breadcrumb2", false);
        showHideElementsByClassName("plugin clr", false);
        showHideElementsByClassName("totop", false);
        showHideElementById("footer_area", false);
    }

    @Override
    public void onCreated(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Finishing a load shows refresh and hides loading, and onPageStarted does the
                // reverse, so only one of the two is visible at a time.
                mViewBinding.baseJmaWebBtnRefresh.setVisibility(VISIBLE);
                mViewBinding.baseJmaWebBtnLoading.setVisibility(GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mViewBinding.baseJmaWebBtnRefresh.setVisibility(GONE);
                mViewBinding.baseJmaWebBtnLoading.setVisibility(VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any non-null URL goes to an external app, and returning true keeps this view on
                // the report page.
                if (url != null) {
                    Intent getUrl = new Intent();
                    getUrl.setAction(Intent.ACTION_VIEW);
                    getUrl.setData(Uri.parse(url));
                    try {
                        getContext().startActivity(getUrl);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can open this link; stay on the report page.
                    }
                    // True is returned even when no app could take the link, so the view still
                    // does not navigate.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // Built-in zoom controls work together with zoom support, so both are switched on.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
    }

    @Override
    public void onDestroyed(WebView webView) {

    }
}
