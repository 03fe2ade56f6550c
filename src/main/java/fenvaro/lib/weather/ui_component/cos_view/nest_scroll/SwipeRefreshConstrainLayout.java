/*
 * Pull-to-refresh layout. Once the target RecyclerView reaches an edge during a touch drag,
 * unconsumed vertical scroll becomes a damped translation of the list, capped at 10% of the list's
 * height. On release the translation is animated back to zero. If the pull reached 90% of that
 * cap, a trigger callback fires. Pulling up past the bottom, stored as a negative distance, works
 * only when enabled. Nested scrolls from any view other than the target are refused.
 */
package fenvaro.lib.weather.ui_component.cos_view.nest_scroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeRefreshConstrainLayout extends ConstraintLayoutNestScrollingParent {
    private static final String TAG = SwipeRefreshConstrainLayout.class.getSimpleName();
    RecyclerView targetRecyclerView;
    ValueAnimator reboundAnimator;
    /**
     * Allows negative dragDownDistance, meaning the list is pulled up past its bottom edge.
     */
    boolean mDragUpEnable = false;
    private TriggerUpdateListener mOnTriggerUpdateListener;

    private final NestScrollCallback mNestScrollingParentCallback = new NestScrollCallback() {
        @Override
        public boolean onStartNestedScroll(View child, View target, int axes, int type) {
            if (target == targetRecyclerView) {
                // Stops any running rebound so the new drag starts from the current translation
                // instead of the list jumping back.
                reboundAnimator.cancel();
                return true;
            }
            return false;
        }

        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
            // While the list is pulled out and the finger moves back toward rest, the layout takes
            // the scroll before the list does. Example: distance 40 and dy 15 consume 15, leaving
            // 25; dy 60 is clamped to 40, reaching 0, and the other 20 scrolls the list.
            if (target == targetRecyclerView && type == ViewCompat.TYPE_TOUCH
                    && (mDragUpEnable && dragDownDistance < 0 && dy < 0 || dragDownDistance > 0 && dy > 0)) {
                // 先收回已拖出的距离，最多收回到 0
                if (Math.abs(dragDownDistance) < Math.abs(dy)) {
                    dy = dragDownDistance;
                }
                consumed[1] += dy;
                dragDownDistance -= dy;
                handleDragDownUi();
            }
        }

        @Override
        public void handleNestedScroll(View target, int offset, int type) {
            if (target == targetRecyclerView && type == ViewCompat.TYPE_TOUCH) {
                // A negative offset means scroll left over past the top, so the list is pulled
                // down. A positive offset is a pull past the bottom and only counts when pull-up
                // is enabled.
                if (offset < 0 || (offset > 0 && mDragUpEnable)) {
                    int maxDistance = getMaxDragDownDistance();
                    if (Math.abs(dragDownDistance) < maxDistance) {
                        // Damping shrinks from a factor of 1.0 at rest toward 0.1 at the cap.
                        // Example: max 100, distance 50 and offset -20 give a factor of 0.55, so
                        // realScroll is -11 and the distance becomes 61.
                        int realScroll = (int) (offset * (0.1f + 0.9f * (1 - (float) Math.abs(dragDownDistance) / maxDistance)));
                        // Clamps the pull to the cap. Example: max 100, distance 0 and offset -150
                        // give realScroll -150, which is cut to -100, so the distance becomes
                        // exactly 100.
                        if (Math.abs(dragDownDistance - realScroll) > maxDistance) {
                            int remainderDistance = maxDistance - Math.abs(dragDownDistance);
                            realScroll = realScroll < 0 ? -remainderDistance : remainderDistance;
                        }
                        dragDownDistance -= realScroll;
                        handleDragDownUi();
                    }
                }
            }
        }

        @Override
        public void onStopNestedScroll(View target, int type) {
            // Every stop starts a rebound from the current distance, but only a touch stop can
            // fire a trigger, so a fling ending does not.
            if (dragDownDistance != 0) {
                reboundAnimator.setDuration(350L);
                reboundAnimator.setIntValues(dragDownDistance, 0);
                reboundAnimator.start();
                if (type == ViewCompat.TYPE_TOUCH) {
                    handleTriggerIfNeed();
                }
            }
        }

        @Override
        public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
            return false;
        }
    };
    /**
     * Current translation of the target list in pixels: positive when pulled down, negative when
     * pulled up.
     */
    int dragDownDistance = 0;


    public interface TriggerUpdateListener {

        void onDragDownProgress(float progress);

        void onDragUpProgress(float progress);

        void onDragDownTrigger();

        void onDragUpTrigger();
    }

    public SwipeRefreshConstrainLayout(Context context) {
        super(context);
        init();
    }

    public SwipeRefreshConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeRefreshConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int getMaxDragDownDistance() {
        // The cap is 10% of the list height; for example, a 1000-pixel list allows 100 pixels of
        // pull.
        return (int) (targetRecyclerView.getHeight() * 0.1f);

    }

    /**
     * Example: max 100 and distance 45 report pull-down progress 0.45 and pull-up progress 0. At
     * exactly 0 neither progress callback runs.
     */
    final void handleDragDownUi() {
        float maxDistance = getMaxDragDownDistance();
        float progress = dragDownDistance / maxDistance;
        targetRecyclerView.setTranslationY(dragDownDistance);
        if (mOnTriggerUpdateListener != null) {
            if (progress > 0) {
                mOnTriggerUpdateListener.onDragDownProgress(progress);
                mOnTriggerUpdateListener.onDragUpProgress(0f);
            }
            if (progress < 0) {
                mOnTriggerUpdateListener.onDragDownProgress(0f);
                mOnTriggerUpdateListener.onDragUpProgress(-progress);
            }
        }

    }

    final void handleTriggerIfNeed() {
        if (mOnTriggerUpdateListener != null) {
            // With a cap of 100, a release at a distance of 90 or more fires onDragDownTrigger,
            // and -90 or less fires onDragUpTrigger if pull-up is enabled.
            if (dragDownDistance >= getMaxDragDownDistance() * 0.9f) {
                mOnTriggerUpdateListener.onDragDownTrigger();
            }
            if (mDragUpEnable && dragDownDistance <= -(getMaxDragDownDistance() * 0.9f)) {
                mOnTriggerUpdateListener.onDragUpTrigger();
            }
        }
    }

    private void init() {
        setCallback(mNestScrollingParentCallback);
        // The start and end values are set again on each release, so the 0 to 0 range here is
        // never animated.
        reboundAnimator = ValueAnimator.ofInt(0, 0);
        reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animated value overwrites dragDownDistance and reapplies the translation
                // and progress, until it reaches 0.
                int offset = (int) animation.getAnimatedValue();
                reboundDragDown(offset);
            }
        });
    }


    private void reboundDragDown(int offset) {
        dragDownDistance = offset;
        handleDragDownUi();
    }


    public void setDragUpEnable(boolean dragUpEnable) {
        this.mDragUpEnable = dragUpEnable;
    }

    public void setOnTriggerUpdateListener(TriggerUpdateListener listener) {
        this.mOnTriggerUpdateListener = listener;
    }

    /**
     * Only nested scrolls whose target is this exact view are handled; until it is set, every
     * nested scroll is refused.
     */
    public void setTargetRecyclerView(RecyclerView targetRecyclerView) {
        this.targetRecyclerView = targetRecyclerView;
    }
}
