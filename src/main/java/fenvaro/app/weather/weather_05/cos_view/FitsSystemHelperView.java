/*
 * Measures system bar heights indirectly: an invisible FrameLayout holds one full-size child
 * FrameLayout. Each time that child is laid out, its position gives the status and navigation
 * heights, which are stored in static fields and pushed to the attached spacer views.
 */
package fenvaro.app.weather.weather_05.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FitsSystemHelperView extends FrameLayout {
    private static final String TAG = FitsSystemHelperView.class.getSimpleName();
    /**
     * -1 means no layout has happened yet; both spacer classes ignore negative values.
     */
    public static int statusHeight = -1;
    public static int navHeight = -1;

    public FitsSystemHelperView(Context context) {
        super(context);
        init();
    }

    public FitsSystemHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FitsSystemHelperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FitsSystemHelperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setVisibility(INVISIBLE);
        View view = new FrameLayout(getContext());
        attachViewToParent(view, 0, new LayoutParams(-1, -1));
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // The child's top offset is taken as the status height and the gap below its bottom as
            // the navigation height. For example, height 2000, top 80 and bottom 1874 give 80 and
            // 126.
            statusHeight = top;
            navHeight = getHeight() - bottom;
            FitsStatusBarView.notifyStatusBarHeightUpdate(statusHeight);
            FitsNavigationBarView.notifyStatusBarHeightUpdate(navHeight);
        });
    }
}
