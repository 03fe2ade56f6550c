/*
 * Draws one point of a line chart: a dot at the height of the current value, straight lines toward
 * the previous and next values, and a label above the dot. setValue turns three raw values into
 * height fractions through getValueSch, where NaN means there is no neighbour on that side. onDraw
 * maps those fractions into the space between the text band at the top and the bottom edge. In
 * right-to-left layout the previous and next sides swap.
 */
package fenvaro.lib.weather.ui_helper.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.Objects;

public class _DashCurveView extends View {
    public _DashCurveView(Context context) {
        super(context);
        init();
    }

    //color
    private int textColor;
    private int curveColor;
    /**
     * Not set in init, so it stays 0, fully transparent, until setCurveColor is called.
     */
    private int pointColor;
    //weight
    private float textPadding;
    private float curveWidth;
    /**
     * Diameter of the dot. Half of it is also kept free at the top and bottom of the curve area so
     * the dot never crosses the edges.
     */
    private float pointWidth;

    private float textSizeOrigin;
    private float textSizeScale = 1f;
    //当前点的高度比例，取值范围：0-1
    private float heightSchCurrent;
    //后一个点的高度比例，取值范围：0-1
    private float heightSchNext;
    //前一个点的高度比例，取值范围：0-1
    private float heightSchPre;
    //显示的文字
    private String text = "--";
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private void init() {
        //初始化默认属性
        textColor = Color.WHITE;
        curveColor = Color.WHITE;
        textSizeOrigin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        curveWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        pointWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        //文本设置
        textPaint.setTextSize(textSizeOrigin * textSizeScale);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        //曲线设置
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        //点位置
        //高度进度算法：文字永远在当前点的上方，前一个点在当前位置的左，后一个点在当前位置的右，顶部为文字预留高度
        //x是中心点，y是从底部减去高度比例乘以可用高度得来
        float offsetHeight = textPaint.descent() - textPaint.ascent() + textPadding;
        // For a view 100 high with a 20 px text band and an 8 px dot, curveTop is 24 and pointY is
        // 96, giving a curve height of 72. A fraction of 0.5 then puts the dot at y 60.
        float curveTop = pointWidth / 2 + offsetHeight;
        float pointY = getHeight() - pointWidth / 2;
        float curveHeight = pointY - curveTop;
        float centerX = getWidth() / 2f;
        //当前点的位置
        float curveY = pointY - heightSchCurrent * curveHeight;

        //方向
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;


        //曲线
        curvePaint.setStrokeWidth(curveWidth);
        curvePaint.setColor(curveColor);
        //pre
        if (!Float.isNaN(heightSchPre)) {
            int parentW = getWidth();
            // Ends one full view width from the centre (centerX − width = −width/2). The slope is
            // therefore the change in value over one view width.
            canvas.drawLine(
                    centerX, curveY,
                    isRtl ? centerX + parentW : -parentW / 2f, pointY - heightSchPre * curveHeight,
                    curvePaint);
        }
        //next
        if (!Float.isNaN(heightSchNext)) {
            int parentW = getWidth();
            canvas.drawLine(
                    centerX, curveY,
                    isRtl ? -parentW / 2f : centerX + parentW, pointY - curveHeight * heightSchNext,
                    curvePaint);
        }

        //当前点
        curvePaint.setStrokeWidth(pointWidth);
        curvePaint.setColor(curveColor);
        // With the round cap the point is drawn as a circle. A second, 70% circle in pointColor on
        // top leaves a ring of curveColor around it.
        canvas.drawPoint(
                centerX,
                curveY,
                curvePaint);

        //内容点
        curvePaint.setStrokeWidth(pointWidth * 0.7f);
        curvePaint.setColor(pointColor);
        canvas.drawPoint(
                centerX,
                curveY,
                curvePaint);

        //文本
        float offsetY = curveY - pointWidth / 2 - textPadding - textPaint.descent();
        canvas.drawText(text, centerX, offsetY, textPaint);
    }

    public void setCurveColor(@ColorInt int curveColor, @ColorInt int pointColor) {
        if (curveColor != this.curveColor || pointColor != this.pointColor) {
            this.curveColor = curveColor;
            this.pointColor = pointColor;
            invalidate();
        }
    }

    public void setText(String text) {
        if (!Objects.equals(this.text, text)) {
            this.text = text;

            invalidate();
        }
    }

    public void setTextStyle(@ColorInt int color, float scale) {
        if (color != this.textColor || scale != this.textSizeScale) {
            this.textColor = color;
            this.textSizeScale = scale;
            textPaint.setTextSize(this.textSizeOrigin * scale);
            textPaint.setColor(color);

            invalidate();
        }
    }

    /**
     * @param preValue  前一个数值
     * @param nowValue  当前数值
     * @param nextValue 后一个数值
     * @param minValue  最小值
     * @param maxValue  最大值
     * @param schRange  最范围映射，曲线占绘制区域的高度，取值0-1，一般都等于1(占满)
     */
    public void setValue(double preValue, double nowValue, double nextValue, double minValue, double maxValue, float schRange) {
        // A max below min is replaced by min; getValueSch then places every value at the bottom.
        double max = maxValue < minValue ? minValue : maxValue;
        float height1Sch = getValueSch(preValue, minValue, max, schRange);
        float height2Sch = getValueSch(nowValue, minValue, max, schRange);
        float height3Sch = getValueSch(nextValue, minValue, max, schRange);
        // NaN never equals itself, so a NaN previous or next value makes this check pass and
        // redraw on every call.
        if (height1Sch != this.heightSchPre || height2Sch != heightSchCurrent || height3Sch != this.heightSchNext) {
            this.heightSchPre = height1Sch;
            this.heightSchCurrent = height2Sch;
            this.heightSchNext = height3Sch;
            invalidate();
        }
    }

    private float getValueSch(double value, double minValue, double maxValue, float schRange) {
        if (Double.isNaN(value)) {
            return Float.NaN;
        }
        double range = (maxValue < minValue ? minValue : maxValue) - minValue;
        // An empty range puts the value at the bottom rather than dividing by zero.
        if (range == 0) {
            return 0f;
        }
        // Not clamped: with min 10, max 20 and schRange 1, the value 15 gives 0.5, while 25 gives
        // 1.5 and is drawn above the curve area.
        float valueSch = (float) ((float) (value - minValue) / range * schRange);
        return valueSch;
    }

    public _DashCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _DashCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _DashCurveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
