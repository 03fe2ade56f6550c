/*
 * ConstraintLayout that acts as a nested-scrolling parent and passes nested scroll and fling
 * events to an optional NestScrollCallback. With no callback it accepts every nested scroll and
 * consumes none of it, and flings fall back to ConstraintLayout's own handling. Accepting a scroll
 * and reporting its axes go through NestedScrollingParentHelper, whether or not a callback is set.
 */
package fenvaro.lib.weather.ui_component.cos_view.nest_scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;

public class ConstraintLayoutNestScrollingParent extends ConstraintLayout implements NestedScrollingParent3 {
    private static final String TAG = ConstraintLayoutNestScrollingParent.class.getSimpleName();
    private NestedScrollingParentHelper mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
    private final int[] consumed = new int[2];


    private NestScrollCallback mCallback;

    // 设置后，嵌套滑动交由回调处理
    public interface NestScrollCallback {

        boolean onStartNestedScroll(View child, View target, int axes, int type);

        /**
         * Implementations add what they use to consumed, where index 1 is the vertical amount
         * reported back to the child.
         */
        void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

        /**
         * Receives only the vertical distance the child left unconsumed; horizontal values are not
         * passed on.
         */
        void handleNestedScroll(View target, int offset, int type);

        void onStopNestedScroll(View target, int type);

        boolean onNestedPreFling(View target, float velocityX, float velocityY);

        boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed);
    }

    public ConstraintLayoutNestScrollingParent(Context context) {
        super(context);
        init();
    }

    public ConstraintLayoutNestScrollingParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConstraintLayoutNestScrollingParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * Returning true with no callback means any descendant's nested scroll is accepted.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        if (mCallback != null) {
            return mCallback.onStartNestedScroll(child, target, axes, type);
        }
        return true;
    }

    /**
     * Records the accepted axes in the helper so getNestedScrollAxes can report them; the callback
     * is not told about this step.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        if (mCallback != null) {
            mCallback.onStopNestedScroll(target, type);
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (mCallback != null) {
            mCallback.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }

    /**
     * Both overloads forward just dyUnconsumed. The consumed array of the newer overload is left
     * untouched, so the child sees nothing as consumed by this parent.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (mCallback != null) {
            mCallback.handleNestedScroll(target, dyUnconsumed, type);
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        if (mCallback != null) {
            mCallback.handleNestedScroll(target, dyUnconsumed, type);
        }
    }

    /**
     * A callback fully takes over pre-fling and fling; otherwise the ConstraintLayout defaults
     * decide.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (mCallback != null) {
            return mCallback.onNestedPreFling(target, velocityX, velocityY);
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (mCallback != null) {
            return mCallback.onNestedFling(target, velocityX, velocityY, consumed);
        }
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    /**
     * Replaces any earlier callback; passing null restores the default behaviour above.
     */
    public void setCallback(NestScrollCallback nestScrollingCallback) {
        this.mCallback = nestScrollingCallback;
    }

}
