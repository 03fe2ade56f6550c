/*
 * Invisible spacer view whose height follows the status bar. init seeds statusHeight from the
 * system dimension, or 0 in the layout editor, and each attached instance sits in a static set.
 * FitsSystemHelperView calls notifyStatusBarHeightUpdate with a new height. onMeasure then prefers
 * the helper's static statusHeight and forces that height unless the parent already gave an exact
 * size.
 */
package fenvaro.app.weather.weather_05.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.HashSet;

public class FitsStatusBarView extends View {
    private static final String TAG = FitsStatusBarView.class.getSimpleName();
    /**
     * Holds only views that are currently attached: onAttachedToWindow adds and
     * onDetachedFromWindow removes, so detached views are never notified.
     */
    private static final HashSet<FitsStatusBarView> attachedSet = new HashSet<>();
    private int statusHeight;

    public FitsStatusBarView(Context context) {
        super(context);
        init();
    }

    public FitsStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FitsStatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FitsStatusBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId != 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            // 没有找到设置状态栏高度为25dp
            statusHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
        }
        // The editor preview gets no spacer height, though onMeasure still takes the helper's
        // value whenever it is 0 or more.
        if (isInEditMode()) {
            statusHeight = 0;
        }
    }

    public static void notifyStatusBarHeightUpdate(int statusHeight) {
        for (FitsStatusBarView fitsStatusBarView : attachedSet) {
            // Only views whose cached height differs are laid out again; statusHeight itself is
            // updated later, in onMeasure.
            if (statusHeight != fitsStatusBarView.statusHeight) {
                fitsStatusBarView.postUpdateLayout();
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
        int newHeight = FitsSystemHelperView.statusHeight;
        // The helper's value stays -1 until its first layout pass, so until then the height from
        // init is kept.
        if (newHeight >= 0) {
            statusHeight = newHeight;
        }
        // EXACTLY specs pass through unchanged. Example: statusHeight 80 with AT_MOST 60 gives
        // exactly 60, and with UNSPECIFIED it gives exactly 80.
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(statusHeight, MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.AT_MOST:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(statusHeight, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY);
                break;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
