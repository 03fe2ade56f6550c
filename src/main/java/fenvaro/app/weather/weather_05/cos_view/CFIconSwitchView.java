/*
 * Draws a Celsius/Fahrenheit switch as two overlapping unit icons, using the isTempC flag and sch
 * value inherited from CFSwitchView. init loads both drawables once. onDraw rebuilds two layout
 * rectangles only when the size changes, then calls drawIcon twice: the icon for the current unit
 * gets sch and the other gets 1 - sch. The second icon drawn paints over the first.
 */
package fenvaro.app.weather.weather_05.cos_view;

import app.util.AppUtils;

import views.ViewFinder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.ui_component.cos_view.cf_switch_view.CFSwitchView;

import androidx.core.content.ContextCompat;

import app.res2.DrawableCache;

public class CFIconSwitchView extends CFSwitchView {

    private Drawable CDrawable;
    private Drawable FDrawable;

    public CFIconSwitchView(Context context) {
        super(context);
        init();
    }

    public CFIconSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CFIconSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CFIconSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private final RectF fontPosition = new RectF();
    private final RectF backPosition = new RectF();
    private int width;
    private int height;

    private void init() {
        // In the layout editor the drawables come straight from ContextCompat; at runtime they
        // come through DrawableCache.
        if (isInEditMode()) {
            CDrawable = ContextCompat.getDrawable(getContext(),R.drawable.ic_ac_main_menu_unit_c);
            FDrawable = ContextCompat.getDrawable(getContext(),R.drawable.ic_ac_main_menu_unit_f);
        }else {
            CDrawable = DrawableCache.getDrawable(R.drawable.ic_ac_main_menu_unit_c);
            FDrawable = DrawableCache.getDrawable(R.drawable.ic_ac_main_menu_unit_f);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        // width and height start at 0, so the rectangles are first filled on the first draw with a
        // nonzero size and kept until the size changes. For a 100 x 40 view, backPosition is (50,
        // 20, 100, 40) and fontPosition is (0, 0, 90, 36).
        if (width != getWidth() || height != getHeight()) {
            width = getWidth();
            height = getHeight();
            backPosition.set(width * 0.5f, height * 0.5f, width, height);
            fontPosition.set(0, 0, width * 0.9f, height * 0.9f);
        }
        // When isTempC is false the roles swap, so the F icon gets sch and the C icon gets 1 -
        // sch.
        final Drawable cDrawable = isTempC ? this.CDrawable : FDrawable;
        final Drawable fDrawable = isTempC ? FDrawable : this.CDrawable;
        drawIcon(canvas, cDrawable, sch);
        drawIcon(canvas, fDrawable, 1f - sch);
    }

    private void drawIcon(Canvas canvas, Drawable drawable, float animationFraction) {
        final float left = AppUtils.lerpScaled(fontPosition.left, backPosition.left, animationFraction, backPosition.left);
        final float top = AppUtils.lerpScaled(fontPosition.top, backPosition.top, animationFraction, backPosition.top);
        final float right = AppUtils.lerpScaled(fontPosition.right, backPosition.right, animationFraction, backPosition.right);
        final float bottom = AppUtils.lerpScaled(fontPosition.bottom, backPosition.bottom, animationFraction, backPosition.bottom);
        // A fraction of 1 gives alpha 255, and a fraction of 0 gives (int) 76.5 = 76, so an icon
        // never fades below about 30%.
        drawable.setAlpha((int) ((animationFraction * 0.7f + 0.3f) * 255));
        ViewFinder.drawInRect(canvas, drawable, left, top, right, bottom);
    }
}
