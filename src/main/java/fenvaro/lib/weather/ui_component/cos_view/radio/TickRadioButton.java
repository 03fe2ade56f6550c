/*
 * Abstract radio-style view that turns a click into a selection on its group and animates between
 * unchecked and checked. The click handler finds this view in the group's buttons and calls select
 * with its key. Attaching while checked, or setChecked while attached, restarts a 350 ms animator
 * whose fraction becomes mSch. onDraw maps mSch to a 0–1 progress for the subclass's onDrawImp.
 */
package fenvaro.lib.weather.ui_component.cos_view.radio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import ui.radio.TickRadioGroup;

public abstract class TickRadioButton extends View {

    public boolean mChecked = false;
    public ValueAnimator checkChangeAnimator;

    /**
     * Animation progress from 0 to 1. It starts at 1, so a view that has not animated draws its
     * final state.
     */
    public float mSch = 1f;
    /**
     * Set through setTickRadioButtonGroup; while it is null, clicks do nothing.
     */
    public TickRadioGroup mTickRadioButtonGroup;

    public TickRadioButton(Context context) {
        super(context);
        init();
    }

    public TickRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TickRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TickRadioButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            TickRadioGroup tickRadioGroup = TickRadioButton.this.mTickRadioButtonGroup;
            if (tickRadioGroup == null) return;
            // Searches the group's buttons by identity and stops at the first match; that entry's
            // key, not its index, is passed to select.
            for (int i = 0; i < tickRadioGroup.buttons.size(); i++) {
                if (tickRadioGroup.buttons.valueAt(i) == TickRadioButton.this) {
                    tickRadioGroup.select(tickRadioGroup.buttons.keyAt(i));
                    break;
                }
            }
        });

        checkChangeAnimator = ValueAnimator.ofFloat(0, 1);
        checkChangeAnimator.setDuration(350);
        ValueAnimator animator = checkChangeAnimator;
        // Each frame stores the animated fraction, 0 to 1, and redraws.
        animator.addUpdateListener(animation -> {
            mSch = animation.getAnimatedFraction();
            invalidate();
        });
    }

    public void setTickRadioButtonGroup(TickRadioGroup tickRadioButtonGroup) {
        this.mTickRadioButtonGroup = tickRadioButtonGroup;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A checked view replays its check animation when it comes on screen; an unchecked one
        // keeps mSch and draws fully unchecked.
        if (mChecked) {
            checkChangeAnimator.cancel();
            checkChangeAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        checkChangeAnimator.cancel();
        // Resetting to 1 makes the next draw show the finished state for the current mChecked
        // instead of a half-done frame.
        mSch = 1f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Checking runs the progress from 0 to 1 and unchecking from 1 to 0 on the same animator;
        // for example, a fraction of 0.2 while unchecking draws with 0.8.
        onDrawImp(canvas, mChecked ? mSch : 1 - mSch);
    }

    public abstract void onDrawImp(Canvas canvas, float sch);// 0-1

    public void setChecked(boolean checked) {
        if (checked != this.mChecked) {
            this.mChecked = checked;
            // Off screen the flag changes with no animation and mSch is left as it is.
            if (isAttachedToWindow()) {
                checkChangeAnimator.cancel();
                // cancel then start restarts from fraction 0 even if an animation was under way.
                checkChangeAnimator.start();
            }
        }
    }

}
