/*
 * Opens the fragment's type dialog when the type button is tapped, dropping taps that ClickGuard
 * flags as too quick.
 */
package ui.preview;

import android.view.View;

import app.util2.ClickGuard;

public final class TypeButtonClickListener implements View.OnClickListener {
    public final PreviewFragment fragment;

    public TypeButtonClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        this.fragment.typeDialog.show();
    }
}
