/*
 * Snackbar action that applies a style whose download has just finished. On tap it calls
 * WidgetMigrator.ensureLocked, passes the style to the fragment's applyTheme, then refreshes the
 * style list so its rows redraw with the new choice.
 */
package app.theme.menu;

import android.view.View;

import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;

public final class ApplyClickListener implements View.OnClickListener {
    public final ThemePickerFragment fragment;
    public final WidgetStyle theme;

    public ApplyClickListener(ThemePickerFragment fragment, WidgetStyle theme) {
        this.fragment = fragment;
        this.theme = theme;
    }

    @Override
    public final void onClick(View view) {
        ThemePickerFragment fragment = this.fragment;
        WidgetStyle theme = this.theme;
        WidgetMigrator.ensureLocked();
        fragment.applyTheme(theme);
        fragment.themeCallback.notifyDataSetChanged();
    }
}
