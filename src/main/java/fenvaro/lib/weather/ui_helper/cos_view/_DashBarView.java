/*
 * Draws a single vertical bar with a label above it. A round-capped line grows up from the bottom
 * edge to the height set by setValue, and the text sits just above its top. Each setter updates a
 * field or paint and invalidates only when the value really changes. onDraw works out all geometry
 * from the current size on every frame.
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

import java.util.Objects;

public class _DashBarView extends View {
    public _DashBarView(Context context) {
        super(context);
        init();
    }

    //color
    private int barColor;
    private int textColor;
    //weight
    private float barWeight = 0.25F;
    /**
     * barBias puts the bar's centre at this fraction of the width, and barWeight sets its stroke
     * width as a fraction of the width.
     */
    private float barBias = 0.5f;
    private float textPadding;

    private float textSizeOrigin;
    private float textSizeScale = 1f;
    //值进度
    private float valueSch = 1f;
    //显示的文字
    private String text = "--";
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private void init() {
        //初始化默认属性
        barColor = 0xff666666;
        textColor = Color.WHITE;
        textSizeOrigin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        //文本设置
        textPaint.setTextSize(textSizeOrigin * textSizeScale);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        //bar线设置
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    public void onDraw(Canvas canvas) {
        //bar背景
        float barStrokeWidth = getWidth() * barWeight;
        float barCenterX = getWidth() * barBias;
        barPaint.setStrokeWidth(barStrokeWidth);
        //高度进度算法：bar从底部向上延伸，文字永远在bar顶端的上方，并为文字预留高度
        float offsetHeight = textPaint.descent() - textPaint.ascent() + textPadding;
        float contentHeight = getHeight() - offsetHeight;
        float contentHeight1 = contentHeight * valueSch;
        // A round cap sticks out half the stroke width past each end, so both ends are moved
        // inward by that amount to keep the bar inside the view. For a view 20 wide and 100 high,
        // with a 20 px text band and valueSch 0.575, the stroke is 5 and the content height is 80.
        // The bar then runs from y 97.5 up to 100 − 46 + 2.5 = 56.5.
        float strokeOffset = barStrokeWidth / 2f;
        float startY = getHeight() - strokeOffset;
        float endY = getHeight() - contentHeight1 + strokeOffset;
        // When the bar would be shorter than its stroke width, both ends meet and it is drawn as a
        // round dot at the bottom.
        if (endY > startY) {
            endY = startY;
        }
        canvas.drawLine(
                barCenterX, startY,
                barCenterX, endY, barPaint);

        //文本
        float textOffsetY = endY - textPadding - textPaint.descent();
        canvas.drawText(text, barCenterX, textOffsetY, textPaint);
    }

    public void setBarColor(@ColorInt int color) {
        if (color != barColor) {
            barColor = color;
            barPaint.setColor(barColor);

            invalidate();
        }
    }

    /**
     * Both arguments are fractions of the view width: stroke thickness and horizontal centre.
     */
    public void setBarWeight(float barWeight, float barBias) {
        if (barWeight != this.barWeight || this.barBias != barBias) {
            this.barWeight = barWeight;
            this.barBias = barBias;

            invalidate();
        }
    }

    public void setText(String text) {
        if (!Objects.equals(this.text, text)) {
            this.text = text;

            invalidate();
        }
    }

    /**
     * scale multiplies the fixed 12 dp base size.
     */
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
     * @param value    数值
     * @param minValue 最小值
     * @param maxValue 最大值
     * @param schRange 最范围映射，曲线占绘制区域的高度，取值0-1，一般都等于1(占满)
     */
    public void setValue(double value, double minValue, double maxValue, float schRange) {
        // Maps the value into 0.15..1 of the content height, e.g. value 5 in 0..10 with schRange 1
        // gives 0.5*0.85+0.15 = 0.575. A max below min is replaced by min; when the range is then
        // empty the value is treated as sitting at the top of the range.
        double range = (maxValue < minValue ? minValue : maxValue) - minValue;
        float height = (float) ((range > 0 ? (value - minValue) / range : 1d) * 0.85f * schRange + 0.15f);
        if (valueSch != height) {
            valueSch = height;
            invalidate();
        }
    }

    public _DashBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _DashBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _DashBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
