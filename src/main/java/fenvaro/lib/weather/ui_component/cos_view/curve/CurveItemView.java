/*
 * Draws one item's slice of a data curve, with optional extras: a gradient fill under it, a dot at
 * the data point, a vertical line from the bottom up to that point, and a text label above or
 * below it. The base class builds the slice into path and computes mDataPointY during
 * super.onDraw. This class strokes that slice with the canvas shifted so the item's own part lands
 * in view, then adds the extras at the horizontal centre. It also overrides setPaddingTopBottom so
 * the base reserves room above and below the curve for the strokes and the label.
 */
package fenvaro.lib.weather.ui_component.cos_view.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.chart.CurvePath;

import androidx.core.graphics.ColorUtils;

/**
 * item 的曲线绘制
 */

public class CurveItemView extends CurveItemViewBase {
    //绘制曲线的画笔
    private final Paint mCurvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //绘制普通数据的画笔
    private final Paint mNorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //绘制渐变的画笔
    private final Paint mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //绘制顶点的画笔
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //绘制文本的画笔
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused in onDraw to find the slice's end points when closing the gradient area.
     */
    private final PathMeasure mPathMeasure = new PathMeasure();
    private final float[] mTempPos = new float[2];

    //渐变着色器相关
    private LinearGradient gradientShader;    // 创建或获取渐变效果

    private int gradientColor;         // 渐变的颜色


    private String text;
    private boolean textAboveCurve = true;
    /**
     * Only affects padding: when true, room for a text line is reserved on both sides of the
     * curve.
     */
    private boolean doubleText = false;
    private boolean showText = false;
    /**
     * Extra gap between the strokes and the label, used both in the text offset and in the
     * reserved padding.
     */
    private float textPadding = 0;
    private boolean showPoint = false;
    private boolean showGradient = false;// 是否显示渐变色

    private boolean showShowNormalLine = false;// 是否展示普通数据线



    public CurveItemView(Context context) {
        super(context);
        init();
    }



    public CurveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CurveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CurveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mCurvePaint.setStyle(Paint.Style.STROKE);
        mCurvePaint.setStrokeCap(Paint.Cap.ROUND);

        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mGradientPaint.setStyle(Paint.Style.FILL);

        // Default curve: opaque white with a 2 dp stroke.
        setCurve(0xFFFFFFFF, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Must run first, since it rebuilds path and mDataPointY, which everything below reads.
        super.onDraw(canvas);
        //得到中心点
        float centerX = getWidth() / 2f;

        // 创建或获取渐变效果
        if (gradientShader == null && showGradient) {
            // 创建从上到下的渐变效果
            gradientShader = new LinearGradient(
                    0, 0, 0, getHeight(),
                    new int[]{ColorUtils.setAlphaComponent(gradientColor, 77), ColorUtils.setAlphaComponent(gradientColor, 13)},
                    null, Shader.TileMode.CLAMP);
            // The shader spans the view's full height, so it is cached until a layout change or
            // setGradient clears it; alpha goes from 77 at the top to 13 at the bottom out of 255,
            // roughly 30% to 5%.
            mGradientPaint.setShader(gradientShader);
        }

        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            // RTL 布局时水平镜像绘制
            canvas.save();
            // Mirrors about the vertical centre line so the curve, line and dot flip together; the
            // text is drawn after the restore, so it is not mirrored.
            canvas.scale(-1, 1, centerX, 0);
        }

        int postOffsetCanvasCheckPoint = canvas.save();
        // The slice uses x positions across the whole list, with item i centred at i*width +
        // width/2, so shifting left by mPosition widths puts this item's centre at centerX; for
        // example, position 3 with width 100 moves x 350 to 50.
        canvas.translate(-mPosition * getWidth(), 0);
        // Stroked before the gradient step appends edges to path, so the stroke never includes the
        // vertical and bottom sides.
        canvas.drawPath(path, mCurvePaint);

        // 渐变路径
        if (showGradient) {
            mPathMeasure.setPath(path, false);
            // Turns the open slice into a closed area: down from its last point to the bottom,
            // across to below its first point, then closed back to the start.
            mPathMeasure.getPosTan(mPathMeasure.getLength(), mTempPos, null);
            path.lineTo(mTempPos[0], getHeight());
            mPathMeasure.getPosTan(0, mTempPos, null);
            path.lineTo(mTempPos[0], getHeight());
            path.close();
            canvas.drawPath(path, mGradientPaint);
        }

        canvas.restoreToCount(postOffsetCanvasCheckPoint);// 回到原始位置，不需要偏移，所以不能写在偏移的里面

        //绘制分割线
        if (showShowNormalLine) {
            // Drawn outside the translation because centerX is already the data point's x in view
            // coordinates.
            canvas.drawLine(centerX, getHeight(), centerX, mDataPointY, mNorLinePaint);
        }

        //绘制顶点
        if (showPoint) {
            // With a round cap, a single point draws as a dot as wide as the stroke.
            canvas.drawPoint(centerX, mDataPointY, mPointPaint);
        }
        if (isRtl) {
            canvas.restore();
        }

        //绘制文本
        if (showText) {
            // Gap between the data point and the label is CurvePath.maxOf of the point and curve
            // stroke widths, plus 1, plus textPadding; this is the same base figure the padding
            // override uses.
            float offset = (float) (CurvePath.maxOf(mPointPaint.getStrokeWidth(), mCurvePaint.getStrokeWidth()) + 1.0) + textPadding;
            float y;
            if ((textAboveCurve)) {
                // Above the curve, the baseline sits offset plus descent above the point so glyph
                // bottoms clear it; for example, point 100, offset 8 and descent 5 give baseline
                // 87.
                y = mDataPointY - offset - mTextPaint.descent();
            } else {
                // Below the curve, ascent is negative, so subtracting it lowers the baseline by
                // the text height above the baseline and puts glyph tops offset below the point.
                y = mDataPointY + offset - mTextPaint.ascent();
            }
            canvas.drawText(text, centerX, y, mTextPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed){
            // The cached shader was built for the old height.
            gradientShader=null;
        }
    }

    /**
     * 设置曲线的颜色
     *
     * @param curveColor 颜色值 #ff0000
     */
    public void setCurve(int curveColor, float strokeWidth) {
        mCurvePaint.setColor(curveColor);
        mCurvePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * 设置渐变色
     *
     * @param gradientColor 颜色
     */
    public void setGradient(boolean showGradient, int gradientColor) {
        // Cleared so onDraw rebuilds the shader with the new color.
        this.gradientShader = null;
        this.showGradient = showGradient;
        this.gradientColor = gradientColor;
        invalidate();
    }

    /**
     * 设置顶点
     *
     * @param pointColor 顶点的颜色
     */
    public void setPoint(boolean showPoint, int pointColor, float strokeWidth) {
        mPointPaint.setColor(pointColor);
        mPointPaint.setStrokeWidth(strokeWidth);
        this.showPoint = showPoint;
        invalidate();
    }



    public void setShowNormalLine(boolean show, int color, float strokeWidth) {
        mNorLinePaint.setColor(color);
        mNorLinePaint.setStrokeWidth(strokeWidth);
        showShowNormalLine = show;
        invalidate();
    }

    /**
     * 设置文本
     *
     * @param textColor 文本的颜色
     * @param textSize  文本的大小
     */
    public void setText(boolean showText, int textColor, float textSize, float textPadding, boolean fakeBold) {
        this.showText = showText;
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTypeface(fakeBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        this.textPadding = textPadding;
        invalidate();
    }

    /**
     * 设置文本
     *
     * @param text           text
     * @param textAboveCurve text是否在曲线上面
     */
    public void setText(String text, boolean textAboveCurve, boolean doubleText) {
        this.text = text;
        this.textAboveCurve = textAboveCurve;
        this.doubleText = doubleText;
        // Hidden text needs no redraw.
        if (showText) {
            invalidate();
        }
    }


    @Override
    public void setPaddingTopBottom() {
        // Both sides start with the stroke clearance that matches the text offset used in onDraw.
        mPaddings[0] = mPaddings[1] = (float) (CurvePath.maxOf(mPointPaint.getStrokeWidth(), mCurvePaint.getStrokeWidth()) + 1.0);

        if (showText) {
            // 要根据双行文本来调整上下边距
            if (doubleText||textAboveCurve){
                // One text line's height (descent minus ascent) plus textPadding is reserved at
                // the top when the label sits above or two lines are used; the bottom gets the
                // same in the mirrored case.
                mPaddings[0] += (mTextPaint.descent() - mTextPaint.ascent()) + textPadding;
            }
            if (doubleText||!textAboveCurve){
                mPaddings[1] += (mTextPaint.descent() - mTextPaint.ascent()) + textPadding;
            }
        }
    }

    /**
     * 设置虚线
     *
     * @param dash 是否虚线
     */
    public void setPathEffect(boolean dash) {
        if (dash) {
            float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            // Dashes 2 dp long with 6 dp gaps, starting at phase 0.
            mCurvePaint.setPathEffect(new DashPathEffect(new float[]{dp, dp * 3}, 0));
        } else {
            mCurvePaint.setPathEffect(null);
        }
    }
}
