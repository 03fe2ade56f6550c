/*
 * A single-line text view that scrolls its text endlessly. TextView runs a marquee only on a
 * focused or selected view, so this view reports itself as always focused. It re-applies the
 * marquee settings each time its window becomes visible.
 */
package fenvaro.lib.weather.remote_view.ui.cos_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class _MarqueeTextViewCopy extends AppCompatTextView {
    @Override
    public boolean isFocused() {
        return true;
    }

    public _MarqueeTextViewCopy(Context context) {
        super(context);
        init();
    }

    private void init() {
        // A limit of -1 repeats the marquee forever.
        super.setMarqueeRepeatLimit(-1);
        super.setSingleLine(true);
        super.setMaxLines(1);
        super.setHorizontalFadingEdgeEnabled(true);
        super.setEllipsize(TextUtils.TruncateAt.MARQUEE);// 缺少这句就不能出现跑马灯效果
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Settings are re-applied when the window is shown again, so the marquee restarts after
        // the view returns to the screen.
        if (visibility == VISIBLE)
            init();
    }

    public _MarqueeTextViewCopy(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _MarqueeTextViewCopy(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
