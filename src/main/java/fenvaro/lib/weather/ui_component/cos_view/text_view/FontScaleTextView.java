package fenvaro.lib.weather.ui_component.cos_view.text_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import ui.AppUiHandler;
import ui.prefs.UiPrefs;

/**
 * A text view whose text size follows the app's text size setting: the size it was given is
 * multiplied by the setting's scale, again whenever the setting changes while it is shown.
 */
public class FontScaleTextView extends AppCompatTextView implements UiPrefs.TextScalePrefs.TextScaleListener {
    public final float baseTextSize;

    public FontScaleTextView(Context context) {
        this(context, null);
    }

    public FontScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize() / context.getResources().getConfiguration().fontScale;
        if (!isInEditMode()) {
            onFontScaleChanged();
        }
    }

    @Override
    public void onFontScaleChanged() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * AppUiHandler.get());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppUiHandler.listeners.add(this);
        onFontScaleChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        AppUiHandler.listeners.remove(this);
        super.onDetachedFromWindow();
    }
}
