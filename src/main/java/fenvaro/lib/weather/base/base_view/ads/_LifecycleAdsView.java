/*
 * Ties an ad view's create and destroy hooks to an androidx Lifecycle. On attach, if nothing is
 * bound yet, it finds the top-level fragment whose view contains this view and binds that
 * fragment's lifecycle or its view owner's, or the activity's lifecycle if no fragment matches.
 * One observer maps ON_CREATE to createAdsInternal, and ON_DESTROY to destroyAdsInternal plus
 * unbinding, so a later attach binds again.
 */
package fenvaro.lib.weather.base.base_view.ads;

import app.ui.loading.BaseLoadingFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.List;

@SuppressWarnings("all")
public abstract class _LifecycleAdsView extends FrameLayout {

    private static final String TAG = _LifecycleAdsView.class.getSimpleName();

    private Lifecycle currentBindLifecycle;

    @NonNull
    private final LifecycleEventObserver lifecycleEventObserver = (source, event) -> {
        switch (event) {
            case ON_CREATE: {
                createAdsInternal();
                break;
            }
            // destroyAdsInternal runs here and again inside unbindLifecycle, so implementations
            // get two calls for one destroy event.
            case ON_DESTROY: {
                destroyAdsInternal();
                unbindLifecycle();
                break;
            }
        }
    };

    public _LifecycleAdsView(Context context) {
        super(context);
    }

    public abstract void createAdsInternal();

    public abstract void destroyAdsInternal();


    public _LifecycleAdsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public _LifecycleAdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public _LifecycleAdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Binds only when currentBindLifecycle is null, so a lifecycle set earlier through
     * bindLifecycle is kept across reattaches. Unbinding on ON_DESTROY is what lets the next
     * attach pick a new owner.
     */
    private void bindLifecycleImplicit() {
        if (currentBindLifecycle == null) {
            bindLifecycle(findAttachObserver());
        }
    }

    private Lifecycle findAttachObserver() {
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            Fragment fragment = findFragment(activity, this);
            if (fragment == null) {
                return activity.getLifecycle();
            } else {
                // A fragment with no view, or a BaseLoadingFragment, is followed through its own
                // lifecycle. Any other fragment uses its view owner's lifecycle, which ends when
                // the fragment's view is destroyed.
                if (fragment.getView() == null
                        || fragment instanceof BaseLoadingFragment) {
                    return fragment.getLifecycle();
                } else {
                    return fragment.getViewLifecycleOwner().getLifecycle();
                }
            }
        } else {
            // Any other context yields null, and bindLifecycle(null) on an unbound view does
            // nothing.
            return null;
        }
    }

    @SuppressWarnings("RestrictedApi")
    private static Fragment findFragment(@NonNull FragmentActivity lifecycleOwner, View v) {
        // Only fragments listed directly by the activity's fragment manager are searched, in list
        // order. The first one whose view is an ancestor of v wins.
        List<Fragment> fragments = lifecycleOwner.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            View view = fragment.getView();
            if (view != null && isContainedByParent(v, view))
                return fragment;
        }
        return null;
    }

    /**
     * Walks up the parent chain and is true only for a strict ancestor. It returns false once the
     * chain reaches a parent that is not a View.
     */
    private static boolean isContainedByParent(View currentView, View parent) {
        if (currentView.getParent() instanceof View) {
            View pv = (View) currentView.getParent();
            if (pv == parent)
                return true;
            else
                return isContainedByParent(pv, parent);
        } else {
            return false;
        }
    }

    private void unbindLifecycle() {
        if (currentBindLifecycle != null) {
            currentBindLifecycle.removeObserver(lifecycleEventObserver);
            currentBindLifecycle = null;
        }
        destroyAdsInternal();
    }

    /**
     * Passing the lifecycle already bound does nothing. A different one first unbinds, which calls
     * destroyAdsInternal, and then adds the observer. LifecycleRegistry replays events up to its
     * current state, so an owner that is already created triggers createAdsInternal at once.
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        if (currentBindLifecycle != lifecycle) {
            unbindLifecycle();
            if (lifecycle != null) {
                currentBindLifecycle = lifecycle;
                lifecycle.addObserver(lifecycleEventObserver);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindLifecycleImplicit();
    }
}
