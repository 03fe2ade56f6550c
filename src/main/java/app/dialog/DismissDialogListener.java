/*
 * Click listener that closes a dialog unless ClickGuard reports the click as a fast repeat.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.util2.ClickGuard;

public final class DismissDialogListener implements View.OnClickListener {
  /**
   * A one-element holder whose slot is read at click time, so the dialog can be stored after this
   * listener is built.
   */
  public final AlertDialog[] dialogs;

  public DismissDialogListener(AlertDialog[] dialogs) {
    this.dialogs = dialogs;
  }

  @Override
  public void onClick(View v) {
    if (ClickGuard.isFastClick()) return;
    dialogs[0].dismiss();
  }
}
