package ui.preview;

import android.view.View;

import app.util.ClickGuard;

public final class TypeButtonClickListener implements View.OnClickListener {
    public final PreviewFragment fragment;

    public TypeButtonClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Taps that ClickGuard reports as a fast double click are dropped, so the dialog is not
        // shown twice.
        if (ClickGuard.isFastDoubleClick()) return;
        this.fragment.typeDialog.show();
    }
}
