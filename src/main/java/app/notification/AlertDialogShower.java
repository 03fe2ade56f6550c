/*
 * Runs on the main thread to show a weather-alert card as a system overlay dialog. It builds the
 * dialog, publishes it through the shared one-element array, shows it, and then sizes it and sets
 * the card as its content.
 */
package app.notification;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import cn.qhonor.ntdqzbthz.R;

public final class AlertDialogShower implements Runnable {
    public final AlertNotifier notifier;
    public final AlertDialog[] dialogHolder;
    public final View view;

    public AlertDialogShower(AlertNotifier alertNotifier, AlertDialog[] alertDialogs, View view) {
        this.notifier = alertNotifier;
        this.dialogHolder = alertDialogs;
        this.view = view;
    }

    @Override
    public final void run() {
        AlertDialog alertDialog = new AlertDialog.Builder(this.notifier.service, R.style.AlertDialogTheme)
                .create();
        // Stored before show, so holders of the array can reach the dialog even when showing
        // fails.
        dialogHolder[0] = alertDialog;
        alertDialog.setCancelable(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setWindowAnimations(R.style.AlertDialogTheme_Anim);
        // API 26 and later allow only TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        try {
            // If the overlay window can't be added, show throws BadTokenException; the dialog is
            // then dismissed and nothing more is done.
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            alertDialog.dismiss();
            return;
        }
        // Width is 80 percent of the screen, for example 864 pixels on a 1080-pixel-wide display.
        int w = (int) (0.8f * this.notifier.service.getResources().getDisplayMetrics().widthPixels);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setContentView(view);
    }
}
