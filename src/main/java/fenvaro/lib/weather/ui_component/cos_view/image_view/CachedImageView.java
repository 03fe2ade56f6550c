/*
 * Image view that loads resources through DrawableCache and skips repeated calls for the resource
 * id it last set. When the cache has no drawable for the id, or the view is in the layout editor,
 * it falls back to the framework's own resource loading.
 */
package fenvaro.lib.weather.ui_component.cos_view.image_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.res2.DrawableCache;
import app.res2.WeatherUiGlobals;

public class CachedImageView extends AppCompatImageView {
    private static final String TAG = CachedImageView.class.getSimpleName();

    private int lastId = 0;

    public CachedImageView(Context context) {
        super(context);
    }

    public CachedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CachedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        // lastId starts at 0 and is changed only here, so setting the same id twice in a row does
        // no work.
        if (resId == lastId)
            return;
        lastId = resId;
        if (WeatherUiGlobals.initialized) {
            String type = getResources().getResourceTypeName(resId);
            String name = getResources().getResourceEntryName(resId);
        }
        Drawable drawable = DrawableCache.getDrawable(resId);
        // The layout editor preview always takes the framework path, whatever the cache returns.
        if (isInEditMode() || drawable == null) {
            super.setImageResource(resId);
            return;
        }
        super.setImageDrawable(drawable);
    }
}
