/*
 * Base view for one item of a horizontally scrolling curve, where each item shows the part of one
 * curve around its own data point. It reads normalized values and control points from a CurvePath
 * helper. When the item size or padding changes, it rebuilds the helper's full path of cubic
 * segments, then cuts from it the slice between the previous and next data points into path for
 * subclasses to draw. On attach it finds its enclosing RecyclerView, so computeCursorPos can map
 * the list's scroll fraction to a point on the curve and derive the cursor's index, offset and
 * data value. A debug mode draws the slice, cursor and bounds in red.
 */
package fenvaro.lib.weather.ui_component.cos_view.curve;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.CurvePath;

import app.res2.WeatherUiGlobals;

public class CurveItemViewBase extends View {
    /**
     * Index of this item's data point in the helper's arrays; an out-of-range value leaves path as
     * it was and mDataPointY at 0.
     */
    public int mPosition;

    public float mDataPointY;
    /**
     * Must be set before the first draw, because onDraw reads its fields directly.
     */
    public CurvePath<?> mCurveHelper;
    /**
     * Top and bottom padding, refreshed by setPaddingTopBottom on every draw and copied into the
     * helper.
     */
    public final float[] mPaddings = new float[2];

    private RecyclerView mRecyclerViewParent;

    /**
     * Output of computeCursorPos: position and tangent on the full path, in whole-list
     * coordinates.
     */
    public final float[] mCursorPos = new float[2];
    public final float[] mCursorTan = new float[2];

    /**
     * Single-element arrays used as out parameters for computeCursorPos: the item index, the
     * fractional offset past it, and the data value.
     */
    public final int[] mCursorIndex = new int[1];
    public final float[] mCursorIndexOffset = new float[1];
    public final double[] mCursorValue = new double[1];

    /**
     * This item's slice of the helper path, rebuilt on each draw.
     */
    public final Path path = new Path();
    /**
     * Debug drawing is on only for a plain CurveItemViewBase instance, unless setDebug changes it.
     */
    private boolean debug=getClass()== CurveItemViewBase.class;
    private Paint debugPaint;

    public CurveItemViewBase(Context context) {
        super(context);
    }

    public CurveItemViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveItemViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CurveItemViewBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCurveHelper(CurvePath<?> curveHelper) {
        mCurveHelper = curveHelper;
        invalidate();
    }


    /**
     * Walks up through ViewGroup parents and returns null at the first parent that is not a
     * ViewGroup, such as the view root or a missing parent.
     */
    private RecyclerView findRecyclerParent() {
        View view = this;
        while (true) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof RecyclerView) {
                return (RecyclerView) viewParent;
            }
            if (viewParent instanceof ViewGroup) {
                view = (View) viewParent;
            } else {
                return null;
            }
        }
    }

    public void setPosition(int position) {
        mPosition = position;
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cached for computeCursorPos, which returns false while it is null.
        mRecyclerViewParent = findRecyclerParent();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRecyclerViewParent = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called first so a subclass can reserve room for its strokes and text before the sizes
        // are compared.
        setPaddingTopBottom();

        CurvePath<?> curveHelper = mCurveHelper;
        float width = getWidth();
        float height = getHeight();
        float paddingTop = mPaddings[0];
        float paddingBottom = mPaddings[1];
        // 尺寸或边距变化时标记曲线需要重新生成
        if (curveHelper.itemWidth != width || curveHelper.height != height || curveHelper.paddingTop != paddingTop || curveHelper.paddingBottom != paddingBottom) {
            curveHelper.itemWidth = width;
            curveHelper.height = height;
            curveHelper.paddingTop = paddingTop;
            curveHelper.paddingBottom = paddingBottom;
            // Vertical space left for the curve; for example, height 200 with paddings 30 and 12
            // gives 158.
            curveHelper.drawHeight = height - paddingTop - paddingBottom;
            // The rebuild below runs only while pathDirty is set, so later draws with the same
            // size and padding reuse the helper's cached path, lengths and measure.
            curveHelper.pathDirty = true;
        }

        // Zero whenever a size is not positive or mPosition is outside the data.
        mDataPointY = !(curveHelper.itemWidth <= 0) && !(curveHelper.height <= 0) && !(curveHelper.drawHeight <= 0)
                && mPosition >= 0 && mPosition < curveHelper.normalized.length ? curveHelper.getPointY(mPosition) : 0f;

        if (!(curveHelper.itemWidth <= 0) && !(curveHelper.height <= 0) && !(curveHelper.drawHeight <= 0)
                && mPosition >= 0 && mPosition < curveHelper.normalized.length) {
            if (curveHelper.pathDirty) {
                System.nanoTime();
                curveHelper.pathDirty = false;
                curveHelper.path.reset();
                float[] dataPointY = curveHelper.normalized;
                // segmentLengths[i] holds the path length from the start to data point i, used
                // both for slicing and for the cursor.
                curveHelper.segmentLengths = new float[dataPointY.length];
                float itemWidth = curveHelper.itemWidth;
                if (!(itemWidth <= 0) && !(curveHelper.height <= 0) && !(curveHelper.drawHeight <= 0) && dataPointY.length > 0) {
                    if (dataPointY.length == 1) {
                        // With a single point the path is just a move to the item centre, so both
                        // lengths are 0.
                        curveHelper.path.moveTo(itemWidth * 0.5f + 0 * itemWidth, curveHelper.getPointY(0));
                        curveHelper.pathMeasure.setPath(curveHelper.path, false);
                        curveHelper.segmentLengths[0] = curveHelper.pathMeasure.getLength();
                        curveHelper.pathMeasure.setPath(curveHelper.path, false);
                        curveHelper.pathLength = curveHelper.pathMeasure.getLength();
                    } else {
                        float[] controlPointY = curveHelper.controlPoints;
                        // Each data point carries two control Y values: index 2i for the curve
                        // arriving at it and 2i+1 for the curve leaving it, both scaled by
                        // drawHeight and offset by the top padding.
                        if (controlPointY != null && controlPointY.length == dataPointY.length * 2) {
                            curveHelper.path.moveTo(itemWidth * 0.5f + 0 * itemWidth, curveHelper.getPointY(0));
                            curveHelper.pathMeasure.setPath(curveHelper.path, false);
                            curveHelper.segmentLengths[0] = curveHelper.pathMeasure.getLength();
                            // 相邻两个数据点之间用三次贝塞尔曲线连接，并记录到每个点的路径长度
                            for (int i = 1; i < curveHelper.normalized.length; i++) {
                                int prev = i - 1;
                                float w = curveHelper.itemWidth;
                                float[] controls = curveHelper.controlPoints;
                                float drawHeight = curveHelper.drawHeight;
                                float top = curveHelper.paddingTop;
                                // Both control x values equal i*w, the boundary between the two
                                // items, and the end point is item i's centre at w/2 + i*w; for
                                // example, w 100 and i 2 put the start at x 150, the controls at x
                                // 200 and the end at x 250.
                                curveHelper.path.cubicTo(prev * w + w, controls[prev * 2 + 1] * drawHeight + top,
                                        i * w, top + controls[i * 2] * drawHeight,
                                        w * 0.5f + i * w, curveHelper.getPointY(i));
                                curveHelper.pathMeasure.setPath(curveHelper.path, false);
                                // Measuring the path after each segment gives the cumulative
                                // length up to point i.
                                curveHelper.segmentLengths[i] = curveHelper.pathMeasure.getLength();
                            }
                            curveHelper.pathMeasure.setPath(curveHelper.path, false);
                            curveHelper.pathLength = curveHelper.pathMeasure.getLength();
                            System.nanoTime();
                        } else {
                            // With bad control data the path stays empty and totalLength is 0, so
                            // the slices come out empty while the UI globals are not set up.
                            if (WeatherUiGlobals.initialized) {
                                throw new IllegalStateException("controlPointY == null || controlPointY.length != dataPointY.length \u8fd9\u79cd\u60c5\u51b5\u662f\u6709bug\u7684");
                            }
                            curveHelper.pathMeasure.setPath(curveHelper.path, false);
                            curveHelper.pathLength = 0f;
                        }
                    }
                } else {
                    // When a size is not positive or there is no data, the measure is pointed at
                    // the reset, empty path.
                    curveHelper.pathMeasure.setPath(curveHelper.path, false);
                }
            }
            System.nanoTime();
            // 截取当前位置前后各一个点范围内的曲线
            path.reset();
            // The slice spans one point on either side, clamped at the ends; for example, position
            // 0 of 5 points gives 0 to 1, and position 4 gives 3 to 4.
            int startIndex = mPosition - 1;
            int endIndex = mPosition + 1;
            if (startIndex < 0) {
                startIndex = 0;
            }
            float[] dataPointY = curveHelper.normalized;
            if (endIndex > dataPointY.length - 1) {
                endIndex = dataPointY.length - 1;
            }
            float startDistance = startIndex < 0 ? 0f : curveHelper.segmentLengths[startIndex];
            float endDistance = endIndex >= dataPointY.length ? curveHelper.pathLength : curveHelper.segmentLengths[endIndex];
            // startWithMoveTo true makes the slice begin with a moveTo, so path is an open curve
            // of its own in whole-list coordinates.
            curveHelper.pathMeasure.getSegment(startDistance, endDistance, path, true);
            System.nanoTime();
        }

        if (!isInEditMode()&&debug) {
            if (debugPaint==null){
                debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                debugPaint.setColor(Color.RED);
                debugPaint.setStyle(Paint.Style.STROKE);
                debugPaint.setStrokeWidth(1);
            }

            boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            if (isRtl) {
                // RTL 布局时水平镜像绘制
                canvas.save();
                canvas.scale(-1, 1, getWidth()/2f, 0);
            }
            int postOffsetCanvasCheckPoint = canvas.save();
            // Same shift as the subclass uses: it brings this item's part of the whole-list slice
            // into view.
            canvas.translate(-mPosition * getWidth(), 0);
            canvas.drawPath(path, debugPaint);
            // Marks the cursor with a 40 px cross.
            if (computeCursorPos()) {
                float cursorX = mCursorPos[0];
                float cursorY = mCursorPos[1];
                canvas.drawLine(cursorX - 20, cursorY - 20, cursorX + 20, cursorY + 20, debugPaint);
                canvas.drawLine(cursorX - 20, cursorY + 20, cursorX + 20, cursorY - 20, debugPaint);
            }
            canvas.restoreToCount(postOffsetCanvasCheckPoint);// 回到原始位置，不需要偏移，所以不能写在偏移的里面

            // Short tick at the data point, followed by the four edges of the view.
            canvas.drawLine(getWidth() / 2f, mDataPointY - 10, getWidth() / 2f, mDataPointY + 10, debugPaint);
            canvas.drawLine(0, 0, getWidth(), 0, debugPaint);
            canvas.drawLine(0, 0, 0, getHeight(), debugPaint);
            canvas.drawLine(getWidth(), getHeight(), getWidth(), 0, debugPaint);
            canvas.drawLine(getWidth(), getHeight(), 0, getHeight(), debugPaint);
            if (isRtl) {
                canvas.restore();
            }
        }
    }


    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setPaddingTopBottom() {
        // Base padding of 10 px on each side; subclasses replace this with their own values.
        mPaddings[0] = mPaddings[1] = 10;
    }

    public boolean computeCursorPos() {
        if (mRecyclerViewParent == null) {
            return false;
        }
        float computeHorizontalScrollRange = mRecyclerViewParent.computeHorizontalScrollRange();
        float computeHorizontalScrollExtent = mRecyclerViewParent.computeHorizontalScrollExtent();
        float computeHorizontalScrollOffset = mRecyclerViewParent.computeHorizontalScrollOffset();

        // Scroll fraction is the offset divided by the scrollable distance, range minus extent;
        // for example, offset 300, range 1300 and extent 1000 give 0.3. An offset of 0
        // short-circuits to 0 without dividing.
        float fraction = computeHorizontalScrollOffset == 0 ? 0f : (float) computeHorizontalScrollOffset / (float) (computeHorizontalScrollRange - computeHorizontalScrollExtent);

        CurvePath<?> curveHelper = mCurveHelper;
        float[] outCursorPos = mCursorPos;
        float[] outCursorTan = mCursorTan;
        int[] outCursorIndex = mCursorIndex;
        float[] outCursorIndexOffset = mCursorIndexOffset;
        double[] outCursorValue = mCursorValue;

        float percent = fraction;
        if (percent < 0f) {
            percent = 0f;
        }
        if (percent > 1f) {
            percent = 1f;
        }

        // With fewer than two points or no usable size, returns true and leaves the outputs as
        // they were.
        if (curveHelper.normalized.length <= 1 || curveHelper.itemWidth <= 0 || curveHelper.height <= 0 || curveHelper.drawHeight <= 0
                ) {
            return true;
        }

        System.nanoTime();

        // Index of the segment the fraction falls in; for example, 5 points and percent 0.6 give
        // (int)(4*0.6) = 2.
        int currentIndex = (int) ((curveHelper.normalized.length - 1) * percent);

        // At percent 1 the index would land on the last point, which has no next point, so it is
        // pulled back by one.
        if (currentIndex >= curveHelper.normalized.length - 1) {
            currentIndex = curveHelper.normalized.length - 2;// 因为要取下一个
        }

        float minFraction = 0 + currentIndex;
        float maxFraction = currentIndex + 1;

        // Segment bounds as fractions of the whole: segmentLengths has one entry per point, so
        // with 5 points, segment 2 spans 0.5 to 0.75.
        minFraction /= curveHelper.segmentLengths.length - 1;
        maxFraction /= curveHelper.segmentLengths.length - 1;

        float min = curveHelper.segmentLengths[currentIndex];// 当前帧左边索引对应的长度
        float max = curveHelper.segmentLengths[currentIndex + 1];// 当前帧右边索引对应的长度

        // 转换当前帧在min,max范围内的分数
        float scaleFraction = (percent - minFraction) / (maxFraction - minFraction);
        // 计算当前中线移动的距离
        min = AppUtils.lerpScaled(max, min, scaleFraction, min);

        // The interpolated value is a distance along the full path; for percent 0.6 in segment 2,
        // scaleFraction is (0.6 - 0.5) / 0.25 = 0.4.
        curveHelper.pathMeasure.getPosTan(min, outCursorPos, outCursorTan);

        // Converts the cursor x back to item units counted from the first item's centre; for
        // example, itemWidth 100 and x 275 give 2.25, so index 2 and offset 0.25.
        float cursorHalfWidthOffset = outCursorPos[0] - curveHelper.itemWidth / 2f;

        float scaletX = cursorHalfWidthOffset / curveHelper.itemWidth;

        int index = (int) scaletX;

        float indexOffset = scaletX - index;// 小数部分

        if (outCursorIndex != null && outCursorIndex.length > 0) {
            outCursorIndex[0] = index;
        }
        if (outCursorIndexOffset != null && outCursorIndexOffset.length > 0) {
            outCursorIndexOffset[0] = indexOffset;
        }
        if (outCursorValue != null && outCursorValue.length > 0) {
            float py = outCursorPos[1] - curveHelper.paddingTop;
            double p = py / curveHelper.drawHeight;
            // Y grows downward, so the top of the draw area maps to max and the bottom to min; for
            // example, p 0.25 with max 30 and min 10 gives 25.
            outCursorValue[0] = curveHelper.max - (curveHelper.max - curveHelper.min) * p;// 最大值跟最小值对调
        }
        System.nanoTime();
        return true;
    }
}
