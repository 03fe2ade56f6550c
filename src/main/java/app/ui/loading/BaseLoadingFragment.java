/*
 * Base fragment that shows a loading layout at once and swaps in real content once a subclass has
 * built it. Whichever of initActivity or onAttach runs first records the activity and hands a
 * ContentInflateTask to the WeatherUiGlobals.log executor; that task calls createContentView and
 * posts back through handler to set contentReady and call updateContent. updateContent is also
 * called from onCreateView and onDestroyView and acts only when both the container exists and
 * content is ready, so either finishing order works. It fires onContentVisible and onContentHidden
 * on changes of visible, and pops the fragment when no content was produced.
 */
package app.ui.loading;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.onboarding.SplashFragment;
import app.res2.LayoutIds;
import app.res2.LoadingResIds;
import app.res2.WeatherUiGlobals;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;

import java.util.HashMap;
import java.util.Objects;

public abstract class BaseLoadingFragment<T extends BaseFragmentActivity> extends Fragment {
    /**
     * Smoothed content-build time in nanoseconds per fragment subclass, written by
     * ContentInflateTask and shared by all instances.
     */
    public static final HashMap<Class<?>, Long> durations = new HashMap<>();
    public T activity;
    public FrameLayout container;
    public View contentView;
    /**
     * Created on the thread that constructs the fragment, so ContentInflateTask's posted callback
     * runs on that thread's looper.
     */
    public final Handler handler = new Handler();
    /**
     * Guards the one-time assignment of activity, which initActivity and onAttach may both
     * attempt.
     */
    public final Object lock = new Object();
    public boolean contentReady = false;
    public boolean visible = false;
    public boolean visibilityNotified = false;
    /**
     * Set when content turned out to be null while the fragment was not resumed, so onResume
     * performs the pop instead.
     */
    public boolean pendingResume = false;
    public boolean resumed = false;
    public long createTime = System.currentTimeMillis();

    public void onContentReady() {
    }

    public abstract void onContentVisible();

    public boolean shouldDelayLoad() {
        return false;
    }

    public void onContentViewReady(View view) {
    }

    public void onSizeChanged(int w, int h) {
    }

    /**
     * Receives a FakeContainer as parent, so implementations must inflate with attachToRoot false,
     * because adding a view to it throws once WeatherUiGlobals.initialized is set. Returning null
     * makes updateContent pop the fragment.
     */
    public abstract View createContentView(LayoutInflater layoutInflater, FakeContainer fakeContainer);

    public abstract void onContentHidden();

    /**
     * Sets arguments and activity and starts inflation without waiting for onAttach; does nothing
     * if activity is already set, so inflation starts only once per fragment.
     */
    public final void initActivity(T t, Bundle bundle) {
        synchronized (this.lock) {
            if (this.activity == null) {
                setArguments(bundle);
                this.activity = t;
                WeatherUiGlobals.log.execute(new ContentInflateTask(this));
            }
        }
    }

    public final void bindClickListener(CachedImageView cachedImageView) {
        cachedImageView.setOnClickListener(new BackPressClickListener(this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        synchronized (this.lock) {
            if (this.activity == null) {
                // With WeatherUiGlobals.initialized true, a context that is not a
                // BaseFragmentActivity is rejected with an explicit exception; with it false, the
                // explicit check is skipped.
                if (!WeatherUiGlobals.initialized || (context instanceof BaseFragmentActivity)) {
                    this.activity = (T) context;
                    WeatherUiGlobals.log.execute(new ContentInflateTask(this));
                } else {
                    throw new IllegalStateException("BaseLoadingFragment的子类只能显示在 BaseFragmentActivity的子类上");
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container2, Bundle savedInstanceState) {
        // The container is inflated once and kept across view destruction, so a recreated view
        // reuses it with the content view still attached.
        if (this.container == null) {
            // SplashFragment gets the layout without a progress bar; every other subclass gets the
            // one with it.
            this.container = (FrameLayout) inflater.inflate(!(this instanceof SplashFragment) ? LayoutIds._base_fragment_loading : LayoutIds._base_fragment_loading_no_progress, container2, false);
            // With the flag set, a debug label shows the concrete subclass name; 0 is
            // View.VISIBLE.
            if (WeatherUiGlobals.initialized) {
                AppCompatTextView appCompatTextView = (AppCompatTextView) this.container.findViewById(LoadingResIds._base_fg_loading_tv_debug);
                appCompatTextView.setText(getClass().getSimpleName());
                appCompatTextView.setVisibility(0);
            }
        }
        this.visible = true;
        updateContent();
        return this.container;
    }

    public final void updateContent() {
        Objects.toString(this.contentView);
        if (this.container != null && this.contentReady) {
            View view = this.contentView;
            if (view == null) {
                // Nothing to show: leave now, or as soon as the fragment is resumed
                if (this.resumed) {
                    getParentFragmentManager().popBackStack();
                    return;
                }
                this.pendingResume = true;
                return;
            } else if (view.getParent() == null) {
                long nanoTime = System.nanoTime();
                this.container.addView(this.contentView, -1, -1);
                View findViewById = this.container.findViewById(LoadingResIds._base_fg_loading_ProgressBar);
                if (findViewById != null) {
                    this.container.removeView(findViewById);
                }
                long nanoTime2 = System.nanoTime() - nanoTime;
            }
            // These two checks fire the visible and hidden callbacks only on a change of visible,
            // so repeated updateContent calls do not repeat them.
            if (this.visible && !this.visibilityNotified) {
                this.visibilityNotified = true;
                onContentVisible();
            }
            if (!this.visible && this.visibilityNotified) {
                this.visibilityNotified = false;
                onContentHidden();
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Clearing visible before updateContent delivers onContentHidden before the superclass
        // tears the view down.
        this.visible = false;
        updateContent();
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // Completes a pop that updateContent deferred because the fragment was not resumed at the
        // time.
        if (this.pendingResume) {
            this.pendingResume = false;
            getParentFragmentManager().popBackStack();
        }
    }
}
