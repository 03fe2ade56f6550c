/*
 * Click handler for the daily option of the preview's type selection dialog; it reaches the
 * preview fragment through the dialog it is given.
 */
package ui.preview;

import android.view.View;

import app.util2.ClickGuard;

public final class TypeDailyClickListener implements View.OnClickListener {
    /**
     * The dialog whose fragment is switched, and which is dismissed, on click.
     */
    public final PreviewFragment.TypeSelectionDialog typeDialog;

    public TypeDailyClickListener(PreviewFragment.TypeSelectionDialog typeDialog) {
        this.typeDialog = typeDialog;
    }

    @Override
    public final void onClick(View v) {
        // Taps that ClickGuard reports as a fast double click are dropped. Otherwise the daily
        // cards are shown and the dialog is closed.
        if (ClickGuard.isFastClick()) return;
        typeDialog.fragment.showType(2);
        typeDialog.dismiss();
    }
}
