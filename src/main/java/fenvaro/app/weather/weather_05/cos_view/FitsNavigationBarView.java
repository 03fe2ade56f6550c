/*
 * Invisible spacer view whose height follows the navigation bar. init seeds navHeight from the
 * system dimension, and each attached instance sits in a static set. FitsSystemHelperView calls
 * notifyStatusBarHeightUpdate with a new height. onMeasure then prefers the helper's static
 * navHeight over the seeded value and forces that height unless the parent already gave an exact
 * size.
 */
package fenvaro.app.weather.weather_05.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.HashSet;

public class FitsNavigationBarView extends View {
    private static final String TAG = FitsNavigationBarView.class.getSimpleName();
    /**
     * Holds only views that are currently attached: onAttachedToWindow adds and
     * onDetachedFromWindow removes, so detached views are never notified.
     */
    private static final HashSet<FitsNavigationBarView> attachedSet = new HashSet<>();
    private int navHeight;

    public FitsNavigationBarView(Context context) {
        super(context);
        init();
    }


    public FitsNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FitsNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FitsNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId != 0) {
            navHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            // 没有找到设置底部虚拟按键高度为48dp
            navHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        }
        setVisibility(INVISIBLE);
    }

    public static void notifyStatusBarHeightUpdate(int navHeight) {
        for (FitsNavigationBarView fitsNavigationBarView : attachedSet) {
            // Only views whose cached height differs are laid out again; the cached value itself
            // is updated later, in onMeasure.
            if (navHeight != fitsNavigationBarView.navHeight) {
                fitsNavigationBarView.postUpdateLayout();
            }
        }
    }


    private final Runnable postUpdateLayoutRunnable = () -> requestLayout();

    private void postUpdateLayout() {
        // Posting defers requestLayout to the view's message queue instead of calling it inside
        // the notification loop.
        post(postUpdateLayoutRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedSet.add(this);
    }

    @Override
    public void onDetachedFromWindow() {
        attachedSet.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 优先使用FitsSystemHelperView测得的高度
        int newHeight = FitsSystemHelperView.navHeight;
        // The helper's value stays -1 until its first layout pass, so until then the height from
        // init is kept.
        if (newHeight >= 0) {
            navHeight = newHeight;
        }
        // EXACTLY specs pass through unchanged. Example: navHeight 126 with AT_MOST 100 gives
        // exactly 100, and with UNSPECIFIED it gives exactly 126.
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(navHeight, MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.AT_MOST:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(navHeight, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY);
                break;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
