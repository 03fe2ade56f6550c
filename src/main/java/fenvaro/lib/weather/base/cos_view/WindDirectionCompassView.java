/*
 * Draws a wind compass: dashed cross-hairs, a ring of 160 ticks, 16 point labels, a dashed blue
 * line and a pointer drawable turned to the wind angle, and an outer circle. init converts the dp
 * and sp sizes once and measures the widest label. onLayout turns the view size and text metrics
 * into the centre, radius and label baseline. onDraw reads only these fields, so until a layout
 * with changed set to true has run the radius is 0 and everything is drawn at the origin.
 * setDegree stores new angles and asks for a redraw.
 */
package fenvaro.lib.weather.base.cos_view;

import views.ViewFinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.res.DrawableIds;

import app.res2.DrawableCache;

@SuppressLint("AppCompatCustomView")
public class WindDirectionCompassView extends View {

    private static final String TAG = WindDirectionCompassView.class.getSimpleName();

    public WindDirectionCompassView(Context context) {
        super(context);
        init();
    }

    public WindDirectionCompassView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WindDirectionCompassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WindDirectionCompassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private static final int COLOR_RED = Color.RED;
    /**
     * Colour of the S label and of the wind line, alongside red for the N label.
     */
    private static final int COLOR_BLUE = 0xFF00B4FF;
    private static final int COLOR_LIGHT_GREY = 0xFFDDDDDD;
    private static final int COLOR_DARK_GREY = 0xFFAAAAAA;

    /**
     * Labels for the 16 compass points, shared by dashStr below.
     */
    public static final String N = "N";
    public static final String E = "E";
    public static final String S = "S";
    public static final String W = "W";
    public static final String NE = "NE";
    public static final String SE = "SE";
    public static final String SW = "SW";
    public static final String NW = "NW";
    public static final String NNE = "NNE";
    public static final String ENE = "ENE";
    public static final String ESE = "ESE";
    public static final String SSE = "SSE";
    public static final String SSW = "SSW";
    public static final String WSW = "WSW";
    public static final String WNW = "WNW";
    public static final String NNW = "NNW";

    /**
     * Set in onLayout to half the view's width and height; both stay 0 until the first changed
     * layout.
     */
    private float centerX, centerY;// 圆心坐标
    private float radius; // 半径
    private float gustDegree; // 阵风角度
    /**
     * Degrees passed straight to canvas.rotate, which turns clockwise on Android. At 0 the line
     * and pointer point up at the N label, and at 90 they point at E.
     */
    private float windDegree; // 风向角度

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCompassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DashPathEffect mDashPathEffect;

    /**
     * Pixel sizes converted from sp and dp in init, so they follow screen density and the user's
     * font scale.
     */
    private float TEXT_SIZE_DASH_LARGE, TEXT_SIZE_DASH_SMALL;
    private float STROKE_WIDTH_CIRCLE;
    private float STROKE_WIDTH_DASH_BOLD;
    private float STROKE_WIDTH_DASH_SLIM;
    private float STROKE_WIDTH_DASH_LINE;
    private float TEXT_PADDINGS;

    /**
     * Clockwise from N in 22.5 degree steps, so indexes 0, 4, 8 and 12 are the four cardinal
     * points that get the large text.
     */
    private final String[] dashStr = new String[]{N, NNE, NE, ENE, E, ESE, SE, SSE, S, SSW, SW, WSW, W, WNW, NW, NNW};

    /**
     * Width of the widest label, each measured at its own drawn size; onLayout keeps this much
     * room on each side of the ring.
     */
    private float maxTextWidth = 0;

    /**
     * Y of the label baseline for the top position, before any rotation; set in onLayout.
     */
    private float textBaseline;

    private Drawable pointerDrawable;

    private void init() {


        pointerDrawable = DrawableCache.getDrawable(DrawableIds.base_ic_wind_direction);

        float pathWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // Dash pattern of 2dp on and 3dp off; at density 2 that is 4px drawn and 6px gap.
        mDashPathEffect = new DashPathEffect(new float[]{pathWidth, pathWidth * 1.5f}, 0);

        mCompassPaint.setStyle(Paint.Style.STROKE);
        mCompassPaint.setStrokeCap(Paint.Cap.ROUND);
        TEXT_SIZE_DASH_LARGE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        TEXT_SIZE_DASH_SMALL = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        STROKE_WIDTH_CIRCLE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        STROKE_WIDTH_DASH_BOLD = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        STROKE_WIDTH_DASH_SLIM = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        STROKE_WIDTH_DASH_LINE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        TEXT_PADDINGS = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        // Uses the same size rule as onDraw, so maxTextWidth matches what is really drawn.
        for (int i = 0, length = dashStr.length; i < length; i++) {
            String item = dashStr[i];
            if (i % 4 == 0)
                mTextPaint.setTextSize(TEXT_SIZE_DASH_LARGE);
            else
                mTextPaint.setTextSize(TEXT_SIZE_DASH_SMALL);
            float textWidth = mTextPaint.measureText(item);
            maxTextWidth = Math.max(maxTextWidth, textWidth);
        }

        mTextPaint.setColor(COLOR_DARK_GREY);
        // Centre alignment makes the x passed to drawText the label's middle, so labels sit on the
        // vertical axis before rotation.
        mTextPaint.setTextAlign(Paint.Align.CENTER);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDraw(Canvas canvas) {
        // dashed line
        mCompassPaint.setPathEffect(mDashPathEffect);
        // Four dashed radii from the centre to the ring form a cross under the rest of the dial.
        mCompassPaint.setColor(COLOR_LIGHT_GREY);
        mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_LINE);
        canvas.drawLine(centerX, centerY, centerX - radius, centerY, mCompassPaint);
        canvas.drawLine(centerX, centerY, centerX + radius, centerY, mCompassPaint);
        canvas.drawLine(centerX, centerY, centerX, centerY + radius, mCompassPaint);
        canvas.drawLine(centerX, centerY, centerX, centerY - radius, mCompassPaint);

        // The dash effect must be cleared here, or the ticks would inherit the dashed stroke.
        mCompassPaint.setPathEffect(null);
        // dash
        for (int i = 0, stroke = 160; i < stroke; i++) { // 每隔2.25度绘制一个刻度
            // 160 ticks at 2.25 degrees each cover 360 degrees. Every tenth tick is 22.5 degrees
            // apart, long and bold, and lines up with one label; for example i = 40 gives 90
            // degrees, the E position.
            float dashLength;
            if (i % 10 == 0) { // 大刻度

                dashLength = radius * 0.1f;
                mCompassPaint.setColor(COLOR_DARK_GREY);
                mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_BOLD);
            } else {
                dashLength = radius * 0.05f;
                mCompassPaint.setColor(COLOR_LIGHT_GREY);
                mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_SLIM);
            }
            // Each rotation is wrapped in save and restore, so the angles do not add up from one
            // tick to the next.
            canvas.save();
            canvas.rotate(i * 2.25f, centerX, centerY);
            // The tick is drawn at the top, from the ring inward, and the rotation carries it to
            // its place.
            canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + dashLength, mCompassPaint);
            canvas.restore();
        }


        //text
        for (int i = 0, length = dashStr.length; i < length; i++) {
            // N is red, S is blue and every other label is dark grey.
            if (i == 0) {
                mTextPaint.setColor(COLOR_RED);
            } else if (i == 8) {
                mTextPaint.setColor(COLOR_BLUE);
            } else if (i % 4 == 0) {
                mTextPaint.setColor(COLOR_DARK_GREY);
            } else {
                mTextPaint.setColor(COLOR_DARK_GREY);
            }

            int isLarge = i % 4;
            if (isLarge == 0) { // 大字体
                mTextPaint.setTextSize(TEXT_SIZE_DASH_LARGE);
                mTextPaint.setFakeBoldText(true);
            } else {
                mTextPaint.setTextSize(TEXT_SIZE_DASH_SMALL);
                mTextPaint.setFakeBoldText(false);
            }

            // 22.5 degrees per label; for example i = 4 gives 90 degrees.
            float scaleDegree = i * 360f / dashStr.length;

            canvas.save();
            // Small labels keep this rotation, so they read along the ring.
            canvas.rotate(scaleDegree, centerX, centerY);
            if (isLarge == 0) {
                // Cardinal labels are turned back by the same angle around their own vertical
                // middle, so they stay upright at their rotated spot. With ascent -12 and descent
                // 3, the pivot is baseline + 3 - 7.5, which is 4.5px above the baseline.
                canvas.rotate(-scaleDegree, centerX, textBaseline + mTextPaint.descent() - (mTextPaint.descent() - mTextPaint.ascent()) / 2);
            }
            // Drawn above the ring at the top position; the canvas rotation moves it into place.
            canvas.drawText(dashStr[i], centerX, textBaseline, mTextPaint);
            canvas.restore();

            mTextPaint.setFakeBoldText(false);
        }

        // wind direction
        mCompassPaint.setPathEffect(mDashPathEffect);
        // Dashed line from the ring to the centre at the wind angle, drawn under the circle and
        // the pointer.
        mCompassPaint.setColor(COLOR_BLUE);
        mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_LINE);
        canvas.save();
        canvas.rotate(windDegree, centerX, centerY);
        canvas.drawLine(centerX, centerY - radius, centerX, centerY, mCompassPaint);
        canvas.restore();

        // circle
        mCompassPaint.setPathEffect(null);
        mCompassPaint.setColor(COLOR_DARK_GREY);
        mCompassPaint.setStrokeWidth(STROKE_WIDTH_CIRCLE);
        // Drawn after the ticks and the wind line, so the ring covers their outer ends.
        canvas.drawCircle(centerX, centerY, radius, mCompassPaint);


        // The pointer is a quarter of the radius on each side, so it scales with the dial.
        float iconSize = radius / 4;

        // draw pointer
        int saveCount = canvas.save();
        // The pointer turns with the same angle as the wind line; restoreToCount undoes only this
        // rotation.
        canvas.rotate(windDegree, centerX, centerY);
        ViewFinder.drawCursor(canvas, pointerDrawable,
                centerX, centerY, iconSize, iconSize);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are worked out only when the bounds change, and draws in between reuse the stored
        // values.
        if (changed) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;

            // Sets the large size so the ascent and descent below belong to the top N label.
            mTextPaint.setTextSize(TEXT_SIZE_DASH_LARGE);


            // The radius is the smaller of two limits. Across, it is half the width less padding,
            // the widest label and half the stroke. Down, it is half the height less padding, half
            // the stroke and one text line. For 400x400 with padding 2, label 30, stroke 4 and
            // text height 32, that is min(166, 164) = 164.
            radius = Math.min(centerX - (TEXT_PADDINGS + maxTextWidth + STROKE_WIDTH_CIRCLE / 2),
                    centerY - (TEXT_PADDINGS + STROKE_WIDTH_CIRCLE / 2 + mTextPaint.descent() - mTextPaint.ascent()));

            // Places the label's descent just clear of the ring's full stroke plus padding above
            // the circle's top.
            textBaseline = centerY - radius - STROKE_WIDTH_CIRCLE - TEXT_PADDINGS - mTextPaint.descent();
        }
    }

    /**
     * Stores both angles as given, without wrapping them into 0..360, and invalidate schedules
     * onDraw to use them.
     */
    public void setDegree(float windDegree, float gustDegree) {

        this.windDegree = windDegree;
        this.gustDegree = gustDegree;

        invalidate();
    }
}
