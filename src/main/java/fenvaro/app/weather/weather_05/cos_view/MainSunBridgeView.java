/*
 * Draws the sun and moon arcs for SunMoonView, which supplies the path, its PathMeasure and the
 * progress values through the draw callbacks. Each arc first draws the whole path as a thin dashed
 * track. It then draws a solid colored segment from the path start to the current point and places
 * the sun or moon icon there. A click outside the ClickGuard window replays a two second sweep
 * that drives setAnimSch.
 */
package fenvaro.app.weather.weather_05.cos_view;

import views.ViewFinder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.base.base_view.sunrise_bridge.SunMoonView;

import androidx.core.content.ContextCompat;

import app.util2.ClickGuard;

public class MainSunBridgeView extends SunMoonView {
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSunArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMoonArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch path and position array shared by both arc callbacks, so drawing allocates nothing
     * per frame.
     */
    private final Path path = new Path();
    private final float[] pos = new float[2];

    private VectorDrawable sun;
    private VectorDrawable moon;

    public MainSunBridgeView(Context context) {
        super(context);
        init();
    }

    public MainSunBridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainSunBridgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainSunBridgeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // Dashes are one width long with gaps of 1.5 widths; at a density of 2 that is 4 px on and
        // 6 px off.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{width, width * 1.5f}, 0);
        sun = (VectorDrawable) ContextCompat.getDrawable(getContext(),R.drawable.ic_ac_main_bridge_sun);
        moon = (VectorDrawable) ContextCompat.getDrawable(getContext(),R.drawable.ic_ac_main_bridge_moon);
        mArcPaint.setColor(getResources().getColor(R.color.text_color_sub));
        mArcPaint.setPathEffect(pathEffect);
        mBaseLinePaint.setColor(getResources().getColor(R.color.text_color_sub));
        mSunArcPaint.setColor(0xFFFFD902);
        mMoonArcPaint.setColor(0xFFBDC1C8);

        mArcPaint.setStyle(Paint.Style.STROKE);
        mBaseLinePaint.setStyle(Paint.Style.STROKE);
        mSunArcPaint.setStyle(Paint.Style.STROKE);
        mMoonArcPaint.setStyle(Paint.Style.STROKE);
        // The track and the base line use half the width; the colored progress arcs use the full
        // width.
        mArcPaint.setStrokeWidth(width / 2);
        mBaseLinePaint.setStrokeWidth(width / 2);
        mSunArcPaint.setStrokeWidth(width);
        mMoonArcPaint.setStrokeWidth(width);

        super.setOnClickListener((v) -> {
            // Rapid repeat clicks are dropped here before the sweep restarts.
            if (ClickGuard.isFastClick()) return;
            startAnim();
        });
    }

    @Override
    public void onDrawBaseLine(Canvas canvas, float l) {
        canvas.drawLine(0, l, getWidth(), l, mBaseLinePaint);
    }

    @Override
    public void onDrawSunArc(Canvas canvas, Path path, PathMeasure pathMeasure, float len, float progress) {
        canvas.drawPath(path, mArcPaint);
        // The solid part covers len times progress of the whole path; a 300 px path with len 0.5
        // and progress 0.8 gives 120 px.
        float length = pathMeasure.getLength() * len * progress;
        this.path.reset();
        // Passing true starts the extracted segment with a moveTo, so it begins at the arc origin.
        pathMeasure.getSegment(0, length, this.path, true);
        canvas.drawPath(this.path, mSunArcPaint);
        // Only the position at the segment end is read, not the tangent, and the sun icon is drawn
        // at that point.
        pathMeasure.getPosTan(length, pos, null);
        ViewFinder.drawAt(canvas, sun, pos[0], pos[1], getSunDrawableSize(), getSunDrawableSize());
    }

    @Override
    public void onDrawMoonArc(Canvas canvas, Path path, PathMeasure pathMeasure, float len, float progress) {
        canvas.drawPath(path, mArcPaint);
        // Same steps as the sun arc, using the moon paint and the moon drawable.
        float length = pathMeasure.getLength() * len * progress;
        this.path.reset();
        pathMeasure.getSegment(0, length, this.path, true);
        canvas.drawPath(this.path, mMoonArcPaint);
        pathMeasure.getPosTan(length, pos, null);
        ViewFinder.drawAt(canvas, moon, pos[0], pos[1], getMoonDrawableSize(), getMoonDrawableSize());
    }

    private ValueAnimator valueAnimator;

    public void startAnim() {
        // The animator is built on the first call and reused; each start runs it from 0 to 1 over
        // 2000 ms, slowing toward the end.
        if (this.valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.setDuration(2000);
            valueAnimator.addUpdateListener(animation -> setAnimSch(valueAnimator.getAnimatedFraction()));
        }
        valueAnimator.start();
    }
}
