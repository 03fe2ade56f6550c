/*
 * Subclasses supply the hooks: onCreated and onDestroyed bracket the WebView's life,
 * onWebViewHeartbeat gets the periodic tick, and the fullscreen hooks follow each move. The
 * WebView lives in child slot 0, alone or inside webViewParent(), and destroy removes that slot
 * again. currentUrl outlives the WebView, so a URL set while none exists is loaded by the next
 * create. oldParent doubles as the fullscreen flag.
 */
package fenvaro.lib.weather.ui_helper.cos_view.web_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Container that owns one WebView: the subclass's own widgets are laid over it. create() builds
 * the WebView (placed in webViewParent() when one is given), destroy() releases it. While it
 * exists, onWebViewHeartbeat runs once a second so a subclass can tidy the loaded page. Fullscreen
 * moves the container into the activity's content view and back.
 */
public abstract class _BaseWebView extends ConstraintLayout {

    /**
     * Heartbeat period in ms, used for the first post and for every repost.
     */
    public static final long HEARTBEAT_MS = 1000;

    public WebView webView;
    public String currentUrl;
    public ViewGroup oldParent;
    public int oldIndex;
    public ViewGroup.LayoutParams oldLayoutParams;

    /**
     * Reposts itself only while webView is set, so the chain ends on the first tick after destroy
     * even if the callback was still queued.
     */
    public final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (webView != null) {
                onWebViewHeartbeat();
                postDelayed(this, HEARTBEAT_MS);
            }
        }
    };

    public _BaseWebView(Context context) {
        super(context);
    }

    public _BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public _BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public _BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void create() {
        // Repeat calls are ignored, so there is at most one WebView and one heartbeat chain at a
        // time.
        if (webView != null) {
            return;
        }
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // create adds a returned holder to this container, so the holder must not already have a
        // parent; destroy removes it together with the WebView.
        ViewGroup holder = webViewParent();
        if (holder != null) {
            holder.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Index 0 puts the page under the widgets inflated by the subclass.
        addView(holder != null ? holder : webView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The hook runs after the WebView is added but before the saved URL loads, so a subclass
        // can set up clients and settings first.
        onCreated(webView);
        if (currentUrl != null) {
            webView.loadUrl(currentUrl);
        }
        postDelayed(heartbeat, HEARTBEAT_MS);
    }

    public void destroy() {
        if (webView == null) {
            return;
        }
        // Fullscreen is closed first, so oldParent is cleared and the subclass hears
        // onFullscreenClosed before onDestroyed.
        if (isFullscreen()) {
            closeFullscreen();
        }
        removeCallbacks(heartbeat);
        onDestroyed(webView);
        webView.stopLoading();
        // Relies on the WebView or its holder still being child 0, where create put it.
        removeViewAt(0);
        // Destroyed after it is detached. Nulling the field turns the other methods into no-ops
        // and stops the heartbeat.
        webView.destroy();
        webView = null;
    }

    /** Loads url now, or when the WebView is created. */
    public void loadUrl(String url) {
        // Also kept for reload and getCurrentUrl; links followed inside the page never update it.
        currentUrl = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void reload() {
        if (webView != null && currentUrl != null) {
            webView.loadUrl(currentUrl);
        }
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Runs a javascript: URL through loadUrl without touching currentUrl, so reload reloads the
     * page and not the script. Ignored while no WebView exists.
     */
    public void loadJavaScript(String script) {
        if (webView != null) {
            webView.loadUrl(script);
        }
    }

    /** idName goes into the script as it is: callers pass constants without quotes. */
    public void showHideElementById(String idName, boolean visible) {
        // Example: "header" with false builds document.getElementById('header') and sets its
        // display to 'none'; the if skips a missing element.
        loadJavaScript("javascript:(function(){var e=document.getElementById('" + idName
                + "');if(e){e.style.display='" + (visible ? "block" : "none") + "';}})();");
    }

    public void showHideElementsByClassName(String className, boolean visible) {
        // Same pattern for every element with the class; when nothing matches, the loop runs zero
        // times.
        loadJavaScript("javascript:(function(){var ele=document.getElementsByClassName('" + className
                + "');for(var i=0;i<ele.length;i++){ele[i].style.display='" + (visible ? "block" : "none") + "';}})();");
    }

    /**
     * oldParent is set only between openFullscreen and closeFullscreen, so it serves as the flag.
     */
    public boolean isFullscreen() {
        return oldParent != null;
    }

    public void openFullscreen() {
        Activity activity = findActivity(getContext());
        // Ignored when already fullscreen, when no activity can be reached from the context, or
        // when there is no ViewGroup parent to return to.
        if (isFullscreen() || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        oldParent = (ViewGroup) getParent();
        // The index and layout params are saved so closeFullscreen can put the view back in the
        // same slot with the same sizing.
        oldIndex = oldParent.indexOfChild(this);
        oldLayoutParams = getLayoutParams();
        oldParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Added as the last child of the content frame, so the container is drawn over the
        // activity's other views.
        content.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        onFullscreenOpened();
    }

    public void closeFullscreen() {
        if (!isFullscreen()) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        // Put back at the saved index with the saved params; clearing the fields afterwards turns
        // isFullscreen false.
        oldParent.addView(this, oldIndex, oldLayoutParams);
        oldParent = null;
        oldLayoutParams = null;
        onFullscreenClosed();
    }

    /** The group the WebView is placed in, or null to place it in this container directly. */
    public ViewGroup webViewParent() {
        return null;
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper around the activity, until an
     * Activity is found; a context that is neither gives null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public abstract void onCreated(WebView webView);

    public abstract void onDestroyed(WebView webView);

    /**
     * Called on the main thread once per HEARTBEAT_MS while the WebView exists; the first call
     * comes one period after create.
     */
    public abstract void onWebViewHeartbeat();

    /** Closes an open settings panel; true when one was open. */
    public abstract boolean closeSettings();

    public abstract void onFullscreenOpened();

    public abstract void onFullscreenClosed();
}
