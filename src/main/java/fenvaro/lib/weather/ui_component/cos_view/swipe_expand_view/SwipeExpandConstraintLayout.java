/*
 * Tracks how far a swipe-revealed panel is open, as a distance from zero up to a maximum supplied
 * by CalculateExpandDistanceCallback, and notifies the ExpandChangeListener after each change.
 * handleSwipe moves the distance by a drag delta and writes the unused part back into its out
 * array. startFlipping turns release velocities into a snap, and setDoExpandOrCollapse animates to
 * fully open or closed; both share one ValueAnimator. Each entry point re-reads the maximum first,
 * and handleSwipe and startFlipping keep the open fraction when that maximum changes.
 * setExpandDirection picks the single axis and sense that counts as opening.
 */
package fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SwipeExpandConstraintLayout extends SwipeConstraintLayoutBase {

    private static final String TAG = "SwipeExpandConstraintLayout";

    /**
     * Duration in milliseconds of a full-range snap; startFlipping also derives its base velocity
     * from it, so that velocity covers the whole maximum in this time.
     */
    public static final int SNAP_DURATION = 500;

    //这些ID，值的大小具有实际意义
    public static final int EXPAND_SWIPE_DIRECTION_START = 1;
    public static final int EXPAND_SWIPE_DIRECTION_END = 2;
    public static final int EXPAND_SWIPE_DIRECTION_LEFT = 3;
    public static final int EXPAND_SWIPE_DIRECTION_RIGHT = 4;

    /**
     * Negative values select the vertical axis and positive ones the horizontal axis, which is
     * exactly what canSwipeVertically and canSwipeHorizontally test.
     */
    public static final int EXPAND_SWIPE_DIRECTION_UP = -1;
    public static final int EXPAND_SWIPE_DIRECTION_DOWN = -2;


    public static final int EXPAND_STATE_COLLAPSED = 0;
    public static final int EXPAND_STATE_EXPANDED = 1;
    public static final int EXPAND_STATE_EXPANDING = 2;
    public static final int EXPAND_STATE_COLLAPSING = 3;


    public SwipeExpandConstraintLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SwipeExpandConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeExpandConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int mExpandState = EXPAND_STATE_COLLAPSED;
    public interface ExpandChangeListener {
        void onExpandChanged();
    }
    public ExpandChangeListener mOnExpandChangeListener;
    public void setOnExpandChangeListener(ExpandChangeListener listener) {
        mOnExpandChangeListener = listener;
    }

    /**
     * Runs after every change to the distance, including each animation frame; the listener
     * receives no arguments.
     */
    private void callback() {
        if (mOnExpandChangeListener != null) {
            mOnExpandChangeListener.onExpandChanged();
        }
    }



    /**
     * Supplies the maximum open distance; it is queried at the start of every drag step, fling,
     * setExpandSch and setDoExpandOrCollapse call, and a missing callback or a result of zero
     * means nothing can open.
     */
    public interface CalculateExpandDistanceCallback {
        float getExpandDistance();
    }
    public CalculateExpandDistanceCallback mCalculateExpandDistanceCallback;

    @Override
    public boolean canSwipeHorizontally() {
        // START and END are resolved to LEFT or RIGHT before being stored, so only those two
        // positive values reach this test.
        return mExpandDirection > 0;
    }

    @Override
    public boolean canSwipeVertically() {
        return mExpandDirection < 0;
    }


    private float mMaxDistance;
    /**
     * Stays within 0 to mMaxDistance while over-dragging is off; mMaxDistance caches the
     * callback's last result so the current distance can be turned into an open fraction before
     * the next refresh.
     */
    private float mCurrentDistance;
    private int mExpandDirection;


    /**
     * Defaults to opening toward the layout's start edge, resolved to LEFT or RIGHT.
     */
    private void init(){
        setExpandDirection(EXPAND_SWIPE_DIRECTION_START);
    }


    /**
     * If overridden to return true, handleSwipe lets finger travel run past either end by up to
     * half the maximum, applied to the distance at 0.2 damping.
     */
    public boolean canOverExpand() {
        return false;
    }


    private ValueAnimator mSnapAnimator;

    /**
     * Creates the animator once with a decelerating curve and cancels it on every call, so a drag
     * step or a new snap stops any running snap at the current distance; callers set values and
     * duration before starting it.
     */
    private void resetSnapAnimator(){
        if (mSnapAnimator == null) {
            mSnapAnimator = ValueAnimator.ofFloat(mCurrentDistance, mMaxDistance);
            mSnapAnimator.setDuration(SNAP_DURATION);
            mSnapAnimator.setInterpolator(new DecelerateInterpolator(2f));
            mSnapAnimator.addUpdateListener(animation -> {
                mCurrentDistance = (float) animation.getAnimatedValue();
                callback();
            });
        }
        mSnapAnimator.cancel();
    }

    @Override
    public void startFlipping(float velocityX, float velocityY) {

        // Fraction open against the old maximum, so if the callback now reports a different
        // maximum the panel stays equally open, e.g. 150 of 300 becomes 200 of 400.
        float expansion = 0f;
        if (mMaxDistance > 0f) {
            expansion = mCurrentDistance / mMaxDistance;
        }

        if (mCalculateExpandDistanceCallback != null) {
            mMaxDistance = mCalculateExpandDistanceCallback.getExpandDistance();
        } else
            mMaxDistance = 0f;

        //如果最大抽屉深度是0的话就不用折叠了
        if (mMaxDistance == 0f) return;

        mCurrentDistance = expansion * mMaxDistance;

        // Speed that crosses the full range in SNAP_DURATION; with a maximum of 1000 it is 2 per
        // millisecond.
        float baseVelocity = mMaxDistance / (float) SNAP_DURATION;

        // A release slower than a fifth of baseVelocity (0.4 in that example) counts as no fling
        // and snaps to the nearer end: at 0.5 or more open the sign points in the opening sense,
        // otherwise the closing one. Between a fifth and baseVelocity the sign is kept but the
        // speed is raised to baseVelocity, so a snap from within range never lasts longer than
        // SNAP_DURATION.
        if (Math.abs(velocityX) < baseVelocity / 5f){
            velocityX = (expansion >= 0.5f) == (mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT) ? baseVelocity : - baseVelocity;
        } else if (Math.abs(velocityX) < baseVelocity) {
            velocityX = velocityX > 0 ? baseVelocity : - baseVelocity;
        }

        // Same normalisation for the vertical velocity; both are adjusted, but only the one on the
        // active axis is used below.
        if (Math.abs(velocityY) < baseVelocity / 5f){
            velocityY = (expansion >= 0.5f) == (mExpandDirection == EXPAND_SWIPE_DIRECTION_UP) ? baseVelocity : - baseVelocity;
        } else if (Math.abs(velocityY) < baseVelocity) {
            velocityY = velocityY > 0 ? baseVelocity : - baseVelocity;
        }

        int duration;
        float endValue;
        // The end is fully open when the velocity points in the opening sense, positive for UP and
        // LEFT and negative for DOWN and RIGHT, and closed otherwise.
        if (canSwipeVertically()) {
            if (mExpandDirection == EXPAND_SWIPE_DIRECTION_UP) {
                endValue = velocityY > 0 ? mMaxDistance : 0f;
            } else {
                endValue = velocityY < 0 ? mMaxDistance : 0f;
            }
            // Time is remaining distance over speed, rounded: 700 left at 2 per millisecond gives
            // 350 ms.
            duration = (int) (Math.abs((endValue - mCurrentDistance) / velocityY) + 0.5f);
        } else {
            if (mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT) {
                endValue = velocityX > 0 ? mMaxDistance : 0f;
            } else {
                endValue = velocityX < 0 ? mMaxDistance : 0f;
            }
            duration = (int) (Math.abs((endValue - mCurrentDistance) / velocityX) + 0.5f);
        }

        resetSnapAnimator();
        mSnapAnimator.setFloatValues(mCurrentDistance, endValue);
        mSnapAnimator.setDuration(duration);
        mSnapAnimator.start();

    }

    @Override
    public void handleSwipe(int baseDx, int baseDy, int[] out) {

        // A new drag step stops any snap so the finger controls the distance.
        resetSnapAnimator();

        float expansion = 0f;
        if (mMaxDistance > 0f) {
            expansion = mCurrentDistance / mMaxDistance;
        }

        if (mCalculateExpandDistanceCallback != null) {
            mMaxDistance = mCalculateExpandDistanceCallback.getExpandDistance();
        } else
            mMaxDistance = 0f;

        //如果最大抽屉深度是0的话就不用折叠了
        if (mMaxDistance == 0f) {
            // With nothing to reveal the distance is forced to zero and the listener is told; out
            // is not written.
            mCurrentDistance = 0f;
            callback();
            return;
        }

        mCurrentDistance = expansion * mMaxDistance;

        float maxDragPadding;
        if (canOverExpand()) {
            maxDragPadding = mMaxDistance * 0.5f;
        } else {
            maxDragPadding = 0f;
        }


        if (canSwipeVertically()) {
            // dy is expressed in the opening sense: for UP a positive raw delta opens, for DOWN a
            // negative one does.
            float dy = mExpandDirection == EXPAND_SWIPE_DIRECTION_UP ? baseDy : -baseDy;
            float startDistance = mCurrentDistance;

            // 判断是否超过最大可以滑动距离
            float translateY = startDistance + dy;
            float inRangeDy;
            float overDragDy;
            // Past the open end, only the part up to the maximum counts as in range and the rest
            // is over-drag, capped at maxDragPadding, which is zero unless canOverExpand returns
            // true; the branch below mirrors this past zero.
            if (translateY > mMaxDistance) {
                if (expansion < 1f) {
                    inRangeDy = mMaxDistance - startDistance;
                } else {
                    inRangeDy = 0f;
                }
                overDragDy = dy - inRangeDy;
                if (overDragDy > maxDragPadding) {
                    overDragDy = maxDragPadding;
                }
            } else {
                overDragDy = 0f;
                inRangeDy = dy;
            }
            if (translateY < 0f) {
                if (expansion > 0f) {
                    inRangeDy = -startDistance;
                } else {
                    inRangeDy = 0f;
                }
                overDragDy = dy - inRangeDy;
                if (overDragDy < -maxDragPadding) {
                    overDragDy = -maxDragPadding;
                }
            }

            // 越界部分按0.2的阻尼计入
            mCurrentDistance = 0.2f * overDragDy + (startDistance + inRangeDy);

            // Everything counted as in range or over-drag is consumed; out[1] keeps the rest in
            // the raw sign, so for DOWN the consumed part is flipped back before subtracting, and
            // the result is truncated to int.
            float consumedDy = inRangeDy + overDragDy;
            out[1] = (int) (baseDy - (mExpandDirection != EXPAND_SWIPE_DIRECTION_UP ? -consumedDy : consumedDy));

        } else {
            // Opening sense is positive for LEFT and negative for RIGHT.
            float dx = mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT ? baseDx : -baseDx;
            float startDistance = mCurrentDistance;

            // 判断是否超过最大可以滑动距离
            float translateX = startDistance + dx;
            float inRangeDx;
            float overDragDx;
            if (translateX > mMaxDistance) {
                if (expansion < 1f) {
                    inRangeDx = mMaxDistance - startDistance;
                } else {
                    inRangeDx = 0f;
                }
                overDragDx = dx - inRangeDx;
                if (overDragDx > maxDragPadding) {
                    overDragDx = maxDragPadding;
                }
            } else {
                overDragDx = 0f;
                inRangeDx = dx;
            }
            if (translateX < 0f) {
                if (expansion > 0f) {
                    inRangeDx = -startDistance;
                } else {
                    inRangeDx = 0f;
                }
                overDragDx = dx - inRangeDx;
                if (overDragDx < -maxDragPadding) {
                    overDragDx = -maxDragPadding;
                }
            }

            // 越界部分按0.2的阻尼计入
            mCurrentDistance = 0.2f * overDragDx + (startDistance + inRangeDx);

            // Example with LEFT, maximum 1000, distance 900 and baseDx 300: translateX is 1200,
            // inRangeDx 100, overDragDx 200 capped to 0, so the distance becomes 1000 and out[0]
            // is 200. Only the active axis's slot of out is written.
            float consumedDx = inRangeDx + overDragDx;
            out[0] = (int) (baseDx - (mExpandDirection != EXPAND_SWIPE_DIRECTION_LEFT ? -consumedDx : consumedDx));
        }

        // The listener is told after every step, even when the distance did not move.
        callback();

    }


    /**
     * -1000 marks the layout direction as not yet read; it is read on the first setExpandDirection
     * call and reused afterwards, so START and END always resolve against that first value.
     */
    private int layoutDirection = -1000;
    public void setExpandDirection(int expandDirection) {
        if (layoutDirection == -1000) {
            layoutDirection = getResources().getConfiguration().getLayoutDirection();
        }
        //将START/END转成LEFT/RIGHT
        if (expandDirection == EXPAND_SWIPE_DIRECTION_START) {
            if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                expandDirection = EXPAND_SWIPE_DIRECTION_RIGHT;
            } else {
                expandDirection = EXPAND_SWIPE_DIRECTION_LEFT;
            }
        } else if (expandDirection == EXPAND_SWIPE_DIRECTION_END) {
            if (layoutDirection != LAYOUT_DIRECTION_RTL) {
                expandDirection = EXPAND_SWIPE_DIRECTION_RIGHT;
            } else {
                expandDirection = EXPAND_SWIPE_DIRECTION_LEFT;
            }
        }
        // UP, DOWN and any other value are stored unchanged, and their sign decides the axis.
        mExpandDirection = expandDirection;
    }

    // 按比例设置展开程度
    public void setExpandSch (float sch) {
        // Sets the distance at once to sch times the maximum, e.g. 0.5 of 800 gives 400; a sch
        // outside 0..1 is used as given and nothing is animated.
        if (mCalculateExpandDistanceCallback != null) {
            mMaxDistance = mCalculateExpandDistanceCallback.getExpandDistance();
        } else {
            mMaxDistance = 0f;
        }

        if (mMaxDistance == 0f) {
            mCurrentDistance = 0f;
        } else {
            mCurrentDistance = mMaxDistance * sch;
        }
        callback();
    }

    public void setCalculateExpandDistanceCallback(CalculateExpandDistanceCallback callback) {
        mCalculateExpandDistanceCallback = callback;
    }



    /**
     * Animates to fully open when true or closed when false, and does nothing when the maximum is
     * zero or the panel already sits exactly at that end.
     */
    public void setDoExpandOrCollapse(boolean doExpand) {
        if (mCalculateExpandDistanceCallback != null) {
            mMaxDistance = mCalculateExpandDistanceCallback.getExpandDistance();
        } else {
            mMaxDistance = 0f;
        }
        if (mMaxDistance == 0f) return;

        float expansion = 0f;
        if (mMaxDistance > 0f) {
            expansion = mCurrentDistance / mMaxDistance;
        }

        if (doExpand) {
            if (expansion == 1f) return;
        } else {
            if (expansion == 0f) return;
        }
        mCurrentDistance = expansion * mMaxDistance;
        // Duration scales with the fraction still to travel: at 0.25 open, expanding takes 0.75 ×
        // 500 = 375 ms and collapsing 125 ms.
        int duration = (int) (doExpand ? (1f - expansion) * SNAP_DURATION : expansion * SNAP_DURATION);
        resetSnapAnimator();
        mSnapAnimator.setFloatValues(mCurrentDistance, doExpand ? mMaxDistance : 0f);
        mSnapAnimator.setDuration(duration);
        mSnapAnimator.start();
    }



}
