/*
 * Dialog button handler that calls cancel() rather than dismiss(), so any OnCancelListener set on
 * the dialog also runs.
 */
package app.ui.loading;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
