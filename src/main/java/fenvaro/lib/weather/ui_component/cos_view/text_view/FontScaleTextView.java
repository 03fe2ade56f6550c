/*
 * The size is captured once at construction with the system scale divided out. onFontScaleChanged
 * then sets that base times AppUiHandler.get() in pixels. The view sits in the shared
 * AppUiHandler.listeners only while attached, and is removed on detach.
 */
package fenvaro.lib.weather.ui_component.cos_view.text_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import ui.AppUiHandler;
import ui.prefs.UiPrefs;

/**
 * A text view that follows the app's text size setting: its size from the layout is scaled by
 * AppUiHandler's factor instead of the system font scale, and again when the setting changes.
 */
public class FontScaleTextView extends AppCompatTextView implements UiPrefs.TextScalePrefs.TextScaleListener {
    /** The size from the layout without the system font scale, in px. */
    private float baseTextSize;

    public FontScaleTextView(Context context) {
        super(context);
        init();
    }

    public FontScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Example: 16sp at density 2 and system scale 1.3 reads 41.6 px; dividing gives 32 px,
        // which a factor of 1.5 turns into 48 px.
        baseTextSize = getTextSize() / getResources().getConfiguration().fontScale;
        onFontScaleChanged();
    }

    @Override
    public void onFontScaleChanged() {
        // Skipped in the layout editor, so the preview keeps the layout size.
        if (!isInEditMode()) setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * AppUiHandler.get());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppUiHandler.listeners.add(this);
        // Applied again on attach, so a change made while the view was detached and not listening
        // still shows.
        onFontScaleChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        AppUiHandler.listeners.remove(this);
        super.onDetachedFromWindow();
    }
}
