/*
 * Swipe layout that splits each drag delta by axis and handles only the axes the subclass enables.
 * It calls onSwipeChange when anything was consumed. Each axis keeps its own SwipeData instance,
 * which is passed into the per-axis calculation.
 */
package fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class SwipeConstraintLayout extends SwipeConstraintLayoutBase {

    public static final class SwipeData {
    }

    private SwipeData horizontalSwipeData = new SwipeData();
    private SwipeData verticalSwipeData = new SwipeData();

    public SwipeConstraintLayout(Context context) {
        super(context);
    }

    public SwipeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void handleSwipe(int dx, int dy, int[] outDeltaPx) {
        // A disabled axis leaves its slot untouched; the base class zeroes the array before
        // calling, so that slot reads as nothing consumed.
        if (canSwipeHorizontally()) {
            outDeltaPx[0] = calculateAndHandleAxisDeltaPx(dx, false, horizontalSwipeData);
        }
        if (canSwipeVertically()) {
            outDeltaPx[1] = calculateAndHandleAxisDeltaPx(dy, true, verticalSwipeData);
        }
        if (outDeltaPx[0] != 0 || outDeltaPx[1] != 0) {
            onSwipeChange();
        }
    }

    public void onSwipeChange() {

    }

    private int calculateAndHandleAxisDeltaPx(int dxy, boolean isVertical, SwipeData swipeData) {
        return 0;
    }

}
