/*
 * Embeds the JMA map page with its typhoon contents in a _BaseWebView, and adds a refresh button
 * and a loading indicator from JmaReportBinding. setWeatherData turns a location into the page
 * URL. The WebViewClient installed in onCreated swaps the refresh button for the loading view
 * while a page loads, and sends every clicked link to an outside app. onWebViewHeartbeat runs
 * script that hides and moves elements of the page. The binding made in init is used by both the
 * click handler and the client callbacks, so it must exist before any page loads.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.typhoon;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;


import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import app.resources.AppGlobals;
import app.util.AppUtils;
import app.weather.QuakeSource;
import app.weather2.WeatherData;

import app.binding.weather.JmaReportBinding;

import java.util.Locale;

public class _JpTyphoonWebView extends _BaseWebView {
    private static final String TAG = "_JpTyphoonWebView";
    private JmaReportBinding mViewBinding;

    public _JpTyphoonWebView(@NonNull Context context) {
        super(context);
        init();
    }

    public _JpTyphoonWebView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _JpTyphoonWebView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _JpTyphoonWebView(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here, so the binding's views are inflated into this view as parent
     * once per instance, whichever constructor is used.
     */
    private void init(){
        mViewBinding = JmaReportBinding.inflate(LayoutInflater.from(getContext()),this);
        mViewBinding.baseJmaWebBtnRefresh.setOnClickListener(v -> {
            // A click that AppGlobals.isRapidClick() flags is dropped, so quick repeated taps do
            // not start several reloads.
            if (AppGlobals.isRapidClick()){
                return;
            }
            reload();

        });

    }

    @Override
    public void onCreated(@NonNull WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Refresh and loading views are toggled as a pair so exactly one is visible:
                // loading between page start and finish, refresh otherwise.
                mViewBinding.baseJmaWebBtnRefresh.setVisibility(View.GONE);
                mViewBinding.baseJmaWebBtnLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mViewBinding.baseJmaWebBtnRefresh.setVisibility(View.VISIBLE);
                mViewBinding.baseJmaWebBtnLoading.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any non-null link is handed to an ACTION_VIEW intent and true is returned, so
                // the WebView itself never follows it. If no app can open the link, the exception
                // is dropped and the tap does nothing.
                if (url != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;//执行打开
                }
                else {
                    return super.shouldOverrideUrlLoading(view, url);//其他正常逻辑
                }
            }
        });
    }

    @Override
    public void onDestroyed(@NonNull WebView webView) {

    }

    @Override
    public boolean closeSettings() {
        return false;
    }

    @Override
    public void onWebViewHeartbeat() {
        // Each heartbeat call hides these two elements again and reapplies the size and position
        // overrides, so the overrides are restored whenever the base class calls this, not only
        // once.
        showHideElementById("unitmap-adsarea", false);
        showHideElementById("unitmap-header", false);
        resetElementsSize();
    }

    private void resetElementsSize(){
        // Every lookup is guarded, so an id missing from the page is skipped rather than failing
        // the script. Every element with the information-space class gets the same top offset.
        String js = "javascript:(function(){ console.log('resetElementsSize:');" +
                "var e;" +
                "e = document.getElementById('unitmap-contentsinfo');" +
                "if(e){e.style.maxHeight='80%';}" +
                "e = document.getElementById('unitmap-infotime');" +
                "if(e){e.style.top='5px';}" +
                "e = document.getElementById('unitmap');" +
                "if(e){e.style.top='0px';}" +
                "e = document.getElementById('unitmap-background-color');" +
                "if(e){e.style.top='0px';}" +
                "var ele = document.getElementsByClassName(\'unitmap-information-space\');" +
                "for (i = 0; i < ele.length; i++) {" +
                "ele[i].style.top='35px';" +
                "}" +
                "})();";
        loadJavaScript(js);
    }

    @Override
    public void onFullscreenOpened() {

    }

    @Override
    public void onFullscreenClosed() {

    }

    public void setWeatherData(QuakeSource weatherData) {
        if (weatherData != null) {
            // The cast needs the passed object to be a WeatherData at runtime; any other
            // QuakeSource throws ClassCastException. A null argument is ignored and keeps the
            // current page.
            WeatherData data = (WeatherData) weatherData;
            // Coordinates are formatted with Locale.US so the decimal separator is a dot. For
            // latitude 35.68951 and longitude 139.69171 the URL becomes
            // map.html#4/35.6895/139.6917/&elem=root&typhoon=all&contents=typhoon.
            loadUrl(AppUtils.newBuilderFiveStrings("https://www.jma.go.jp/bosai/map.html",
                            "#4/",
                            String.format(Locale.US, "%.4f",
                                    data.cityData.latitude),
                            "/",
                            String.format(Locale.US, "%.4f",
                                    data.cityData.longitude))
                    .append("/&elem=root&typhoon=all&contents=typhoon")
                    .toString()
            );
        }
    }
}
