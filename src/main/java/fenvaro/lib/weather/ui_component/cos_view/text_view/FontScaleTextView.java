package fenvaro.lib.weather.ui_component.cos_view.text_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import ui.AppUiHandler;
import ui.prefs.UiPrefs;

/**
 * TextView whose text size follows the app's text size setting: the size from the layout is the
 * size at the system font scale, and it is rescaled whenever the setting changes.
 */
public class FontScaleTextView extends AppCompatTextView implements UiPrefs.TextScalePrefs.TextScaleListener {
    private float baseTextSize;

    public FontScaleTextView(Context context) {
        super(context);
        init();
    }

    public FontScaleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontScaleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        baseTextSize = getTextSize();
        applyTextScale();
    }

    private void applyTextScale() {
        if (isInEditMode()) {
            return;
        }
        float systemScale = getResources().getConfiguration().fontScale;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize / systemScale * AppUiHandler.getTextScale());
    }

    @Override
    public void setTextSize(int unit, float size) {
        baseTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        applyTextScale();
    }

    @Override
    public void onFontScaleChanged() {
        applyTextScale();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppUiHandler.listeners.add(this);
        applyTextScale();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppUiHandler.listeners.remove(this);
    }
}
