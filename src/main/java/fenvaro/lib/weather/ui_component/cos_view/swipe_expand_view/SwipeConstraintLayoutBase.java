/*
 * Constraint layout that turns one-finger drags into swipe deltas for a subclass and works with
 * nested-scrolling parents. onInterceptTouchEvent starts intercepting once movement from the down
 * point passes the touch slop on an enabled axis. onTouchEvent then offers each move delta to the
 * parent first, gives the rest to handleSwipe and passes on what handleSwipe leaves. On release
 * while dragging, it computes the velocity and calls startFlipping. Both handlers share the
 * pointer id, touch positions, drag state and velocity tracker, so a gesture can be picked up by
 * either.
 */
package fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;

@SuppressWarnings("unused")
public abstract class SwipeConstraintLayoutBase extends ConstraintLayout implements NestedScrollingChild3 {
    private static final String TAG = SwipeConstraintLayoutBase.class.getSimpleName();

    public abstract boolean canSwipeHorizontally();

    public abstract boolean canSwipeVertically();

    /**
     * Receives the move delta after the parent's pre-scroll, positive when the finger moves left
     * or up. It must write the pixels it consumed into outDeltaPx[0] and [1]; the remainder is
     * dispatched to the parent.
     */
    public abstract void handleSwipe(int dx, int dy, int[] outDeltaPx);

    /**
     * Called with velocities in pixels per millisecond, signed like the deltas, or with zeros from
     * startSnapIfJustDragging.
     */
    public abstract void startFlipping(float velocityX, float velocityY);

    public SwipeConstraintLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SwipeConstraintLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeConstraintLayoutBase(Context context) {
        super(context);
        init();
    }

    public NestedScrollingChildHelper mNestedScrollingChildHelper;
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;

    private void init() {
        mNestedScrollingChildHelper = new NestedScrollingChildHelper(this);

        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Dividing by 10 and adding 1 keeps each limit at least 1; the maximum caps
        // computeCurrentVelocity on release.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() / 10 + 1;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity() / 10 + 1;
        // Distance in pixels a finger must move before the touch counts as a drag.
        mTouchSlop = vc.getScaledTouchSlop();

    }

    public static final int SWIPE_STATE_IDLE = 0;
    public static final int SWIPE_STATE_DRAGGING = 1;
    public static final int SWIPE_STATE_FLIPPING = 2;

    /**
     * Holds one of the SWIPE_STATE_ values; only setScrollState writes it, and this class sets
     * only IDLE and DRAGGING.
     */
    private int mScrollState = 0;

    public int getSwipeState() {
        return mScrollState;
    }

    /**
     * Holds -1 until the first down event; afterwards it is the pointer whose moves are tracked.
     */
    private int mScrollPointerId = -1;
    /**
     * The initial positions anchor the slop test during interception; move deltas in onTouchEvent
     * are measured from the last positions.
     */
    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mLastTouchX;
    private int mLastTouchY;
    // Used for reducing heap allocations when dispatching nested scrolling
    private final int[] mReusableIntPair = new int[2];

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        boolean enableX = canSwipeHorizontally();
        boolean enableY = canSwipeVertically();
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();
        // Created on first use and shared with onTouchEvent; after a gesture it is cleared, not
        // released.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);

        boolean intercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                mInitialTouchX = mLastTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY() + 0.5f);
                // axes: 2 vertical, 1 horizontal; type 0: touch
                startNestedScroll((enableY ? 2 : 0) | (enableX ? 1 : 0), 0);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer and re-anchors both positions, so its
                // movement is measured from where it landed.
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = mLastTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY(actionIndex) + 0.5f);
                break;

            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(mScrollPointerId);
                // The tracked pointer is not in this event, so the event is left to the children.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                if (mScrollState != SWIPE_STATE_DRAGGING) {
                    boolean startScroll = false;
                    // Measured from the down point rather than the last move, so slow movement
                    // still adds up until it passes the slop.
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    if (enableX && Math.abs(dx) > mTouchSlop) {
                        // Only an axis that passed the slop has its last position moved up. The
                        // first delta in onTouchEvent then starts here on that axis, while the
                        // other axis still counts from the down point.
                        mLastTouchX = x;
                        startScroll = true;
                    }
                    if (enableY && Math.abs(dy) > mTouchSlop) {
                        mLastTouchY = y;
                        startScroll = true;
                    }
                    if (startScroll) {
                        setScrollState(SWIPE_STATE_DRAGGING);
                    }
                }
            }
            break;

            case MotionEvent.ACTION_POINTER_UP: {
                if (e.getPointerId(actionIndex) == mScrollPointerId) {
                    // Pick a new pointer to pick up the slack.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mScrollPointerId = e.getPointerId(newIndex);
                    mInitialTouchX = mLastTouchX = (int) (e.getX(newIndex) + 0.5f);
                    mInitialTouchY = mLastTouchY = (int) (e.getY(newIndex) + 0.5f);
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                // A drag released while still in interception goes to startFlipping with zero
                // velocity.
                startSnapIfJustDragging();
                mVelocityTracker.clear();
                stopNestedScroll(0);
            }
            break;

            case MotionEvent.ACTION_CANCEL:
                startSnapIfJustDragging();
                // Unlike UP, cancel also returns the state to idle.
                resetScroll();
                break;
        }

        // Returning true once dragging sends this and later events to onTouchEvent, and the
        // framework sends the child a cancel.
        if (mScrollState == SWIPE_STATE_DRAGGING) {
            intercept = true;
        }
        return intercept;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean enableX = canSwipeHorizontally();
        boolean enableY = canSwipeVertically();
        final int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        boolean eventAddedToVelocityTracker = false;
        // The copy goes to the velocity tracker once: either in the release path or at the end. It
        // is recycled before returning.
        final MotionEvent vtev = MotionEvent.obtain(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = event.getPointerId(0);
                mInitialTouchX = mLastTouchX = (int) (event.getX() + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (event.getY() + 0.5f);
                // axes: 2 vertical, 1 horizontal; type 0: touch
                startNestedScroll((enableY ? 2 : 0) | (enableX ? 1 : 0), 0);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = event.getPointerId(actionIndex);
                mInitialTouchX = mLastTouchX = (int) (event.getX(actionIndex) + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (event.getY(actionIndex) + 0.5f);
                break;

            case MotionEvent.ACTION_MOVE: {
                final int index = event.findPointerIndex(mScrollPointerId);
                if (index < 0) {
                    return false;
                }

                final int x = (int) (event.getX(index) + 0.5f);
                final int y = (int) (event.getY(index) + 0.5f);
                // Deltas are last minus current, so moving the finger left or up gives positive
                // values; for example, last x 100 and x 80 give dx 20.
                int dx = mLastTouchX - x;
                int dy = mLastTouchY - y;

                if (mScrollState != SWIPE_STATE_DRAGGING) {
                    boolean startScroll = false;
                    // On a drag that starts here, the slop is taken off the delta toward zero, so
                    // the view does not jump by the slop distance. With a slop of 8, dx 20 becomes
                    // 12 and dx 5 becomes 0.
                    if (enableX) {
                        if (dx > 0) {
                            dx = Math.max(0, dx - mTouchSlop);
                        } else {
                            dx = Math.min(0, dx + mTouchSlop);
                        }
                        if (dx != 0) {
                            startScroll = true;
                        }
                    }
                    if (enableY) {
                        if (dy > 0) {
                            dy = Math.max(0, dy - mTouchSlop);
                        } else {
                            dy = Math.min(0, dy + mTouchSlop);
                        }
                        if (dy != 0) {
                            startScroll = true;
                        }
                    }
                    if (startScroll) {
                        setScrollState(SWIPE_STATE_DRAGGING);
                    }
                }

                if (mScrollState == SWIPE_STATE_DRAGGING) {
                    mReusableIntPair[0] = 0;
                    mReusableIntPair[1] = 0;
                    // The parent gets first claim on the delta of enabled axes; what it takes is
                    // subtracted before the view sees the rest.
                    if (dispatchNestedPreScroll(enableX ? dx : 0, enableY ? dy : 0, mReusableIntPair, null, 0)) {
                        dx -= mReusableIntPair[0];
                        dy -= mReusableIntPair[1];
                        // Nested pre-scroll was consumed by parent
                        if (getParent() != null) {
                            // Keeps ancestors from taking the gesture away mid-drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }

                    }
                    // Last positions advance only while dragging, so before that, deltas keep
                    // growing from the anchor until the slop is passed.
                    mLastTouchX = x;
                    mLastTouchY = y;

                    // Zeroed again because handleSwipe may leave an axis slot unwritten.
                    mReusableIntPair[0] = 0;
                    mReusableIntPair[1] = 0;
                    handleSwipe(dx, dy, mReusableIntPair);
                    final int consumedX = mReusableIntPair[0];
                    final int consumedY = mReusableIntPair[1];
                    // Whatever handleSwipe did not use is passed up, so a parent can scroll with
                    // it.
                    final int unconsumedX = dx - mReusableIntPair[0];
                    final int unconsumedY = dy - mReusableIntPair[1];

                    if (mReusableIntPair[0] != 0 || mReusableIntPair[1] != 0) {
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }

                    }

                    // Here the array serves as the consumed output of the final dispatch; it is
                    // not read afterwards.
                    mReusableIntPair[0] = 0;
                    mReusableIntPair[1] = 0;
                    dispatchNestedScroll(consumedX, consumedY, unconsumedX, unconsumedY, null, 0, mReusableIntPair);

                }
            }

            break;

            case MotionEvent.ACTION_POINTER_UP: {
                if (event.getPointerId(actionIndex) == mScrollPointerId) {
                    // Pick a new pointer to pick up the slack.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mScrollPointerId = event.getPointerId(newIndex);
                    mInitialTouchX = mLastTouchX = (int) (event.getX(newIndex) + 0.5f);
                    mInitialTouchY = mLastTouchY = (int) (event.getY(newIndex) + 0.5f);
                }
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only a drag ends in startFlipping; a tap or a slop-sized move goes straight to
                // reset.
                if (mScrollState == SWIPE_STATE_DRAGGING) {
                    // The release event is added before computing, so its final movement counts
                    // toward the velocity.
                    mVelocityTracker.addMovement(vtev);
                    eventAddedToVelocityTracker = true;
                    // Units of 1 give pixels per millisecond, capped at mMaxFlingVelocity in each
                    // direction.
                    mVelocityTracker.computeCurrentVelocity(1, mMaxFlingVelocity);

                    // Negated to match the delta sign, so a finger flung left gives a positive x
                    // velocity; disabled axes report 0.
                    float xVelocity = enableX ? -mVelocityTracker.getXVelocity(mScrollPointerId) : 0;
                    float yVelocity = enableY ? -mVelocityTracker.getYVelocity(mScrollPointerId) : 0;

                    startFlipping(xVelocity, yVelocity);
                }
                resetScroll();
            }
            break;
        }

        if (!eventAddedToVelocityTracker) {
            mVelocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        // Every event is consumed, so once a gesture reaches this view, the view keeps receiving
        // it.
        return true;
    }

    /**
     * Hands an active drag to startFlipping with no velocity; when not dragging, it does nothing.
     */
    public void startSnapIfJustDragging() {
        if (mScrollState == SWIPE_STATE_DRAGGING) {
            startFlipping(0, 0);
        }
    }

    private VelocityTracker mVelocityTracker;

    /**
     * Ends a gesture: the tracker is cleared but kept for reuse, nested scrolling stops and the
     * state goes back to idle.
     */
    private void resetScroll() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
        stopNestedScroll(0);
        setScrollState(SwipeConstraintLayoutBase.SWIPE_STATE_IDLE);
    }

    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
    }

    // Nested Scrolling Child

    @Override
    public boolean startNestedScroll(int axes, int type) {
        // All nested-scrolling calls go through the helper, which tracks the parent that accepted
        // startNestedScroll for each type.
        return mNestedScrollingChildHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        mNestedScrollingChildHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return mNestedScrollingChildHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow, int type) {
        return mNestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                     int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        // This form also lets the parent report what it consumed, through the consumed array.
        mNestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow,
                                           int type) {
        return mNestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

}
