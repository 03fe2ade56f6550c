/*
 * Negative button of the download dialog; it does nothing, so the dialog just closes.
 */
package app.theme.menu;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
