/*
 * Draws a thick round-capped arc, the bridge, with a gap centred at the bottom, and a foreground
 * piece of the same arc. While loading, a short segment sweeps along the arc once per second.
 * After setProgress, the foreground covers the given fraction of the arc from its start. The dirty
 * flags are turned into paths inside onDraw via invalidatePath. pathMeasure holds the background
 * arc so foreground pieces can be cut from it. The animator is started only while loading and
 * attached, and cancelled on detach or once progress is set.
 */
package fenvaro.lib.weather.ui_helper.cos_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class _DashBridgeView extends View {
    public _DashBridgeView(Context context) {
        super(context);
        init();
    }

    /**
     * Length of the background arc, updated on each rebuild. Both the loading segment and the
     * progress piece are measured against it.
     */
    private float bgPathLength;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path pathBg = new Path();
    private final Path pathFg = new Path();
    private boolean invalidateBgPath = true;
    private boolean invalidateFgPath = true;
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Size in degrees of the bottom gap, always 360 minus the bridge degree.
     */
    private float mouthDegree = 60f;

    private float pathWidth;
    /**
     * Progress fraction, clamped to 0..1 by setProgress.
     */
    private float progressSch = 0f;
    //color
    private int bgColor = 0xffbcbcbc;
    private int fgColor = 0xff1bd49c;

    //数据加载动画的进度
    private float loadingAnimFraction;

    //数据加载动画
    private final ValueAnimator loadingAnim = ValueAnimator.ofFloat(0f, 1f);

    //标记当前是否在加载中
    private boolean isLoading = true;

    private void init() {
        //画笔
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        pathWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        paint.setStrokeWidth(pathWidth);
        paint.setColor(0xff666666);

        //加载中动画
        loadingAnim.setDuration(1000);
        loadingAnim.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnim.setInterpolator(new LinearInterpolator());
        loadingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                loadingAnimFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });
    }

    private void invalidatePath() {
        if (invalidateBgPath) {
            pathBg.reset();

            // The gap's end points lie r·cos(gap/2) below the centre and the top lies r above it,
            // so the arc is r·(1 + cos) tall. Setting the centre at height/(1 + cos) makes it fill
            // the height exactly when r equals that value. For a 60° gap and a height of 186.6,
            // centreY is 100.
            float cos = (float) Math.cos(Math.toRadians(mouthDegree / 2));
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / (cos + 1);

            // Pulled in by the full stroke width so the thick stroke stays inside the view.
            float radius = Math.min(centerX, centerY) - pathWidth;
            // Angles run clockwise from 3 o'clock, so 90 points straight down. With a 60° gap the
            // arc starts at 120° and sweeps 300° round to 60°, leaving the gap symmetric around
            // the bottom.
            pathBg.addArc(
                    centerX - radius, centerY - radius,
                    centerX + radius, centerY + radius,
                    90 + mouthDegree / 2,
                    360 - mouthDegree);

            pathMeasure.setPath(pathBg, false);
            bgPathLength = pathMeasure.getLength();

            invalidateBgPath = false;
            // A new background length changes where the progress piece ends, so that piece must be
            // rebuilt too.
            invalidateFgPath = true;
        }
        if (isLoading) {
            pathFg.reset();
            //加载动画：一段长度为背景周长1/10的前景线段沿背景路径移动，loadingAnimFraction的区间：0-1
            if (loadingAnimFraction > 0f) {
                float cutLength = bgPathLength / 10f;
                float clipLength = cutLength + bgPathLength + pathWidth;
                // enter runs from −pathWidth/2 to L + L/10 + pathWidth/2, so the segment starts
                // and ends fully off the arc, with its round caps hidden. For L = 100 and a width
                // of 10, clipLength is 120. At fraction 0.5, enter is 55 and exit is 45.
                float enter = clipLength * loadingAnimFraction - pathWidth / 2;
                float exit = enter - cutLength;
                // getSegment clips to the arc; when the window lies wholly outside it nothing is
                // drawn for that frame.
                if (enter > 0 && exit < bgPathLength) {
                    pathMeasure.getSegment(exit, enter, pathFg, true);
                }
            }
        } else {
            // Unlike the loading segment, which is rebuilt every frame, the progress piece is
            // rebuilt only when flagged.
            if (invalidateFgPath) {
                pathFg.reset();
                if (progressSch > 0) {
                    float clipLength = progressSch * bgPathLength;
                    pathMeasure.getSegment(0, clipLength, pathFg, true);
                }
                invalidateFgPath = false;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isLoading) {
            loadingAnim.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frame updates while the view cannot be drawn. onAttachedToWindow restarts them if
        // still loading.
        loadingAnim.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //path
        invalidatePath();

        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            canvas.save();
            // Mirrors about the vertical centre so the bridge fills from the other side in
            // right-to-left layouts.
            canvas.scale(-1, 1, getWidth() / 2f, 0);
        }

        //bg
        paint.setColor(bgColor);
        canvas.drawPath(pathBg, paint);
        //fg
        paint.setColor(fgColor);
        canvas.drawPath(pathFg, paint);

        if (isRtl) {
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            //大小变化需要重绘路径
            invalidateBgPath = true;
            invalidate();
        }
    }

    /**
     * 设置桥（圆弧）的角度，取值0-360，开口角度为360减去该值
     */
    public void setBridgeDegree(float degree) {
        // Accepts 0 and 360 inclusive. 360 gives no gap, a full circle, and 0 gives an arc with no
        // sweep.
        if (degree < 0 || degree > 360) {
            throw new IllegalArgumentException("_DashBridgeView 的角度必须大于0°小于360°：" + degree);
        }
        this.mouthDegree = 360 - degree;

        invalidateBgPath = true;
        invalidate();
    }

    /**
     * 设置桥的宽度
     *
     * @param width 单位dp
     */
    public void setBridgeStrokeWidth(float width) {
        // A new width also changes the radius computed in invalidatePath, so the background must
        // be rebuilt.
        pathWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        paint.setStrokeWidth(pathWidth);

        //重新构建path
        invalidateBgPath = true;
        invalidate();
    }

    public void setColor(@ColorInt int fgColor, @ColorInt int bgColor) {
        if (fgColor != this.fgColor || bgColor != this.bgColor) {
            this.fgColor = fgColor;
            this.bgColor = bgColor;
            invalidate();
        }
    }

    public void setLoading() {
        if (!isLoading) {
            this.isLoading = true;
            // When not attached, onAttachedToWindow starts the animator later.
            if (isAttachedToWindow()) {
                loadingAnim.start();
            }
        }
    }

    public void setProgress(double value, double maxValue) {
        //sch范围:0-1
        float sch = (float) (value / maxValue);
        if (sch > 1f) {
            sch = 1f;
        }
        if (sch < 0) {
            sch = 0;
        }
        // The isLoading test makes the first call leave loading mode even if the fraction equals
        // the previous value, such as 0 at start.
        if (sch != progressSch || isLoading) {
            isLoading = false;
            loadingAnim.cancel();
            progressSch = sch;
            //重新构建path
            invalidateFgPath = true;
            invalidate();
        }
    }

    public _DashBridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _DashBridgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _DashBridgeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
