/*
 * RecyclerView that decides, on each dispatched touch event, whether its parent may intercept the
 * gesture. When the first finger goes down it blocks parent interception. On that finger's first
 * move of more than 1 pixel it finds the dominant direction. If the list cannot scroll any further
 * that way, the parent may intercept again. Tracking then stops until a new down event.
 */
package fenvaro.lib.weather.ui_component.cos_view.nest_scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewCompat extends RecyclerView {
    private static final String TAG = RecyclerViewCompat.class.getSimpleName();


    public RecyclerViewCompat(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewCompat(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pointer id of the finger being tracked, or -1 when none is tracked.
     */
    private int compatScrollEventId = -1;
    private float compatScrollEventStartX;
    private float compatScrollEventStartY;

    private void compatScrollEvent(MotionEvent event) {

        // 跟踪第一个按下的手指，按滑动方向决定是否交还父布局拦截事件。
        int actionIndex = event.getActionIndex();
        // getAction() is unmasked, but DOWN, UP, MOVE and CANCEL carry no pointer-index bits, so
        // they match here while pointer down and pointer up events fall to default.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (compatScrollEventId == event.getPointerId(actionIndex)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    compatScrollEventId = -1;
                }

                break;
            case MotionEvent.ACTION_DOWN:

                if (compatScrollEventId == -1) {
                    compatScrollEventStartX = event.getX(actionIndex);
                    compatScrollEventStartY = event.getY(actionIndex);
                    compatScrollEventId = event.getPointerId(actionIndex);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // For ACTION_MOVE the action index is 0, so this compares the tracked id with the
                // pointer at index 0 only.
                if (compatScrollEventId == event.getPointerId(actionIndex)) {

                    float currentMoveXDistance = event.getX(actionIndex) - compatScrollEventStartX;
                    float currentMoveYDistance = event.getY(actionIndex) - compatScrollEventStartY;

                    float absCurrentMoveXDistance = Math.abs(currentMoveXDistance);
                    float absCurrentMoveYDistance = Math.abs(currentMoveYDistance);
                    // Moves of 1 pixel or less on both axes leave the decision open for a later
                    // event.
                    if (absCurrentMoveXDistance > 1 || absCurrentMoveYDistance > 1) {
                        // 从滑动的角度来确定父布局是否仍消费事件。
                        if (absCurrentMoveXDistance >= absCurrentMoveYDistance
                                && !canScrollHorizontally(currentMoveXDistance > 0 ? -1 : 1)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (absCurrentMoveXDistance <= absCurrentMoveYDistance
                                && !canScrollVertically(currentMoveYDistance > 0 ? -1 : 1)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        // The decision is made only once per gesture, and later moves of the same
                        // finger are not examined.
                        compatScrollEventId = -1;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs before super so the parent's interception flag is set before the list handles this
     * event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        compatScrollEvent(event);
        return super.dispatchTouchEvent(event);
    }


}
