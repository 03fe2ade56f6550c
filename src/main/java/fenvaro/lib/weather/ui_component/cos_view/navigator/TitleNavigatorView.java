/*
 * Lays titles out on one horizontal line and scrolls it so the current title sits at the view
 * centre, sliding toward the next title as the position offset grows. A linear gradient, fixed to
 * the screen, keeps a band as wide as the focused title opaque and fades toward both edges. The
 * current title is drawn at full size and the others are shrunk, with an optional location icon
 * beside one title. Title widths and centres are measured lazily in onDraw, and a touch's hit test
 * reuses them. Both setTitleArray and font-scale changes clear them. While attached, the view sits
 * in AppUiHandler.listeners so it receives font-scale changes.
 */
package fenvaro.lib.weather.ui_component.cos_view.navigator;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.res2.DrawableIds;
import ui.AppUiHandler;
import ui.prefs.UiPrefs;

import java.util.ArrayList;

public class TitleNavigatorView extends ViewPagerNavigatorView implements UiPrefs.TextScalePrefs.TextScaleListener {
    private static final String TAG = TitleNavigatorView.class.getSimpleName();

    /**
     * These are the gradient stops: the ends are transparent and the middle two are opaque.
     * setColors replaces the middle pair and the end pair.
     */
    private final int[] colors = new int[]{
            0x00ffffff,
            0xffffffff,
            0xffffffff,
            0x00ffffff
    };
    /**
     * The positions are rewritten on every draw to match the focused title's width.
     */
    private final float[] positions = new float[4];

    private Paint mPaint;
    private final ArrayList<String> mTitleArray = new ArrayList<>();

    /**
     * Fixed 48dp gap left between neighbouring titles.
     */
    private float textMinMargin;
    private float textDescent;
    private float textAscent;
    /**
     * Centres are in content coordinates, with title 0 at half the view width. A null array means
     * the titles must be measured again.
     */
    private float[] textCenterXArray = null;
    private float[] textWidthArray = null;

    private Drawable locateIconDrawable;
    /**
     * An index of -1 matches no title, so no icon is drawn.
     */
    private int locatedCityPosition = -1;

    public TitleNavigatorView(Context context) {
        super(context);
        init();
    }

    private void init() {
        textMinMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);

        mPaint.setTextAlign(Paint.Align.CENTER);
        // Sets the text size from the preference before the font metrics are cached.
        onFontScaleChanged();
        textDescent = mPaint.descent();
        textAscent = mPaint.ascent();

        locateIconDrawable = getResources().getDrawable(DrawableIds._base_ic_title_navigator_view_location);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A click fires on any ACTION_UP, with no check of where the gesture began.
        if (onItemClickListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            onItemClick(ev.getX(), ev.getY());
        }
        // With a listener set, this returns true, so the view claims the gesture from the parent
        // and still receives the ACTION_UP.
        return super.dispatchTouchEvent(ev) || onItemClickListener != null;
    }

    private void onItemClick(float touchX, float touchY) {
        // Taps are ignored until onDraw has built the arrays, and also when there is only one
        // title.
        if (textCenterXArray != null && textCenterXArray.length > 1) {
            // Điểm location bắt đầu ban đầu
            float start = textCenterXArray[mPosition] - (getWidth() / 2.0f);
            if (mPositionOffset > 0 && mPosition + 1 < textCenterXArray.length) {
                // Tính start theo text đích
                start = AppUtils.lerpScaled(textCenterXArray[mPosition + 1], textCenterXArray[mPosition],
                        mPositionOffset, start);
            }
            // touchX + start turns a view x into a content x. The first title whose measured span
            // contains that x wins. For example, with start 100 and touchX 150, x 250 falls inside
            // a title centred at 260 with width 60, whose span is 230 to 290.
            int i = 0;
            for (float item : textCenterXArray) {
                // textWidthArray and textCenterXArray are built from the same list, so the index
                // lines up.
                float textWidth = textWidthArray[i];
                if (touchX + start >= (item - (textWidth / 2.f)) && (touchX + start) <= (item + (textWidth / 2.f))) {
                    onItemClick(i);
                    break;
                } else {
                    i++;
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-reading the scale here picks up any change made while the view was detached.
        AppUiHandler.listeners.add(this);
        onFontScaleChanged();
    }

    @Override
    public void onDetachedFromWindow() {
        AppUiHandler.listeners.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFontScaleChanged() {
        // The layout editor uses case 0 and does not read the preference. Case 0 is in sp, so it
        // follows the system font scale. Cases 1 to 4 are fixed dp sizes from 20 to 26. Any other
        // value keeps the current text size.
        int fontScale = isInEditMode() ? 0 : UiPrefs.TextScalePrefs.getFontScale();
        float textSize;
        switch (fontScale) {
            case 0:
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                        getResources().getDisplayMetrics());
                break;
            case 1:
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                        getResources().getDisplayMetrics());
                break;
            case 2:
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22,
                        getResources().getDisplayMetrics());
                break;
            case 3:
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics());
                break;
            case 4:
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26,
                        getResources().getDisplayMetrics());
                break;
            default:
                textSize = mPaint.getTextSize();
        }
        mPaint.setTextSize(textSize);
        textDescent = mPaint.descent();
        textAscent = mPaint.ascent();
        // Clearing the cached centres forces onDraw to re-measure the titles with the new text
        // size, and the height follows it.
        textCenterXArray = null;
        requestLayout();
        invalidate();
    }

    /**
     * Non-focused titles are drawn at 1 - 0.25 = 0.75 of full size.
     */
    private static final float EXTRA_SIZE = 0.25f;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long lastTime = System.nanoTime();

        if (mCount == 0) {
            return;
        }

        float width = getWidth();
        float height = getHeight();

        // Each centre lies half of both widths plus the margin beyond the previous one, to the
        // left in RTL. For a width of 400 and title widths 100 and 60, the LTR centres are 200 and
        // 200 + 50 + 30 + 48 = 328. In RTL they are 200 and 72.
        if (textCenterXArray == null) {
            textWidthArray = new float[mTitleArray.size()];
            for (int i = 0; i < mTitleArray.size(); i++) {
                textWidthArray[i] = mPaint.measureText(mTitleArray.get(i));
            }
            textCenterXArray = new float[mTitleArray.size()];
            for (int i = 0; i < mTitleArray.size(); i++) {
                if (i == 0) {
                    textCenterXArray[0] = width / 2.0f;
                } else {
                    float lastTextWidth = textWidthArray[i - 1];
                    float currentTextWidth = textWidthArray[i];
                    if (isRtl()) {
                        textCenterXArray[i] = textCenterXArray[i - 1] - (lastTextWidth / 2.f)
                                - (currentTextWidth / 2.f)
                                - textMinMargin;
                    } else {
                        textCenterXArray[i] = textCenterXArray[i - 1] + (lastTextWidth / 2.f)
                                + (currentTextWidth / 2.f)
                                + textMinMargin;
                    }
                }
            }
        }

        canvas.save();
        float dx;
        {
            // dx is the content x that maps to the view's left edge. It puts the current title's
            // centre at mid-view. When the offset is above 0, both centres and mPositionOffset go
            // to AppUtils.lerpScaled to move toward the next title.
            dx = textCenterXArray[mPosition] - (width / 2.0f);
            if (mPositionOffset > 0 && mPosition + 1 < textCenterXArray.length) {
                dx = AppUtils.lerpScaled(textCenterXArray[mPosition + 1], textCenterXArray[mPosition],
                        mPositionOffset, dx);
            }
        }
        canvas.translate(-dx, 0);
        float currentWidth;
        // The focused width blends the two titles' widths: 100 and 60 at offset 0.5 give 80.
        if (mPositionOffset > 0 && mPosition + 1 < mTitleArray.size()) {
            currentWidth = textWidthArray[mPosition] * (1 - mPositionOffset) +
                    textWidthArray[mPosition + 1] * mPositionOffset;
        } else {
            currentWidth = textWidthArray[mPosition];
        }
        // The opaque band matches the focused width around mid-view. With width 400 and
        // currentWidth 80, the stops are 0, 0.4, 0.6 and 1. The gradient runs from dx to dx +
        // width in translated space, so it stays fixed on screen.
        float deltaCurrentWith = currentWidth / width / 2.0f;
        positions[0] = 0;
        positions[1] = 0.5f - deltaCurrentWith;
        positions[2] = 0.5f + deltaCurrentWith;
        positions[3] = 1;

        LinearGradient lgShader = new LinearGradient(dx, height / 2, dx + width, height / 2,
                colors, positions, Shader.TileMode.CLAMP);
        mPaint.setShader(lgShader);
        // ascent is negative, so this baseline centres the box from ascent to descent vertically
        // on the view.
        float baseY = ((textDescent - textAscent) / 2f) + height / 2f - textDescent;

        for (int i = 0; i < mTitleArray.size(); i++) {
            String text = mTitleArray.get(i);
            int savedCount = canvas.save();
            float salpha;
            int nextPosition;
            // The current title shrinks from 1 to 0.75 as the offset grows, and the next title
            // grows from 0.75 to 1. At offset 0.4 they are 0.9 and 0.85.
            if (i == mPosition) {
                salpha = 1 - mPositionOffset * EXTRA_SIZE;
            } else if (i == (nextPosition = mPosition + 1)) {
                salpha = 1 - (1 - mPositionOffset) * EXTRA_SIZE;
            } else {
                salpha = 1 - EXTRA_SIZE;
            }
            float textWidth = textWidthArray[i];
            // The scale is capped so that no drawn title is wider than the view.
            if (textWidth * salpha > width)
                salpha = width / textWidth;
            // Scaling pivots on the title's centre at the baseline, so it shrinks in place.
            canvas.scale(salpha, salpha, textCenterXArray[i], baseY);
            canvas.drawText(text, textCenterXArray[i], baseY, mPaint);
            if (i == locatedCityPosition) {
                // Draw location icon
                float currentTextWidth = textWidthArray[i];
                // The icon is a square as tall as the text, lowered by half the descent. It sits
                // just outside the title's unscaled left edge, or its right edge in RTL.
                float iconBottom = textDescent / 2 + baseY;
                float iconTop = textDescent / 2 + (textAscent + baseY);
                float textHeight = iconBottom - iconTop;

                if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    dx = textCenterXArray[i] + currentTextWidth / 2.f + textHeight / 2.f;
                } else {
                    dx = textCenterXArray[i] - currentTextWidth / 2.f - textHeight / 2.f;
                }
                locateIconDrawable.setBounds(
                        (int) (dx - textHeight / 2f + 0.5f),
                        (int) (iconTop + 0.5f),
                        (int) (dx + textHeight / 2f + 0.5f),
                        (int) (iconBottom + 0.5f)
                );
                // The icon fades with focus: fully opaque on the current title, fading in on the
                // next, hidden otherwise.
                if (locatedCityPosition == mPosition) {
                    locateIconDrawable.setAlpha((int) (255 * (1 - mPositionOffset)));
                } else if (locatedCityPosition == (mPosition + 1)) {
                    locateIconDrawable.setAlpha((int) (255 * mPositionOffset));
                } else {
                    locateIconDrawable.setAlpha(0);
                }
                locateIconDrawable.draw(canvas);
            }
            // This matches the save at the start of the loop, so each title's scale is undone
            // before the next one.
            canvas.restore();
        }

        // Removes the scroll translation.
        canvas.restore();

        lastTime = System.nanoTime() - lastTime;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // For wrap-content style specs, the height is the text height plus 4dp, capped by an
        // AT_MOST limit. An EXACTLY spec passes through unchanged.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            float height = mPaint.descent() - mPaint.ascent();
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())
                    + height;
            if (mode == MeasureSpec.AT_MOST)
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setColors(int middleColor, int endColor) {
        // middleColor fills the opaque band and endColor is reached at both view edges.
        colors[2] = colors[1] = middleColor;
        colors[3] = colors[0] = endColor;
        invalidate();
    }

    /**
     * The list is copied into mTitleArray. Clearing the centres makes the next draw measure the
     * new titles again.
     */
    public void setTitleArray(ArrayList<String> titles, int locatedCityPosition) {
        mTitleArray.clear();
        mTitleArray.addAll(titles);
        this.locatedCityPosition = locatedCityPosition;
        textCenterXArray = null;
        invalidate();
    }

    public TitleNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TitleNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void onItemClick(int position) {
        if(onItemClickListener != null){
            onItemClickListener.onItemClick2();
        }
    }

    private TitleNavigatorView.OnItemClickListener onItemClickListener;

    /**
     * Called with no arguments when an ACTION_UP lands on any title.
     */
    public interface OnItemClickListener {
        void onItemClick2();
    }

    /**
     * A non-null listener also makes dispatchTouchEvent report every touch as handled.
     */
    public void setOnItemClickListener(TitleNavigatorView.OnItemClickListener onItemClickListener){
         this.onItemClickListener = onItemClickListener;
    }
}
