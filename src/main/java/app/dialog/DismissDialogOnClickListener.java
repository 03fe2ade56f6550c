/*
 * Click listener that dismisses the dialog in the holder's first slot and ignores fast repeat
 * clicks.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.util2.ClickGuard;

public final class DismissDialogOnClickListener implements View.OnClickListener {
    /**
     * The dialog is read from slot 0 on each click, so the slot must be filled before any click
     * happens.
     */
    public final AlertDialog[] dialogs;

    public DismissDialogOnClickListener(AlertDialog[] dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        dialogs[0].dismiss();
    }
}
