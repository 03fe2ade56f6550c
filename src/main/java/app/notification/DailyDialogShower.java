/*
 * Runs on the main thread to show the daily weather card as a system overlay dialog, following the
 * same steps as the alert dialog. It uses WeatherAppBase.instance as the dialog context and the
 * scheduler's service only for the screen width.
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

import fenvaro.lib.weather.base.WeatherAppBase;
import cn.qhonor.ntdqzbthz.R;

public final class DailyDialogShower implements Runnable {
    public final DailyPushScheduler scheduler;
    public final View view;
    public final AlertDialog[] dialogHolder;

    public DailyDialogShower(DailyPushScheduler scheduler, AlertDialog[] alertDialogs, View view) {
        this.scheduler = scheduler;
        this.dialogHolder = alertDialogs;
        this.view = view;
    }

    @Override
    public final void run() {
        AlertDialog alertDialog = new AlertDialog.Builder(WeatherAppBase.instance, R.style.AlertDialogTheme)
                .create();
        // Published before show, so holders of the array can reach the dialog even if showing
        // fails.
        dialogHolder[0] = alertDialog;
        alertDialog.setCancelable(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setWindowAnimations(R.style.AlertDialogTheme_Anim);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Any Throwable from show, not only BadTokenException, dismisses the dialog and ends the
        // run before sizing.
        try {
            alertDialog.show();
        } catch (Throwable e) {
            alertDialog.dismiss();
            return;
        }
        // Width is 80 percent of the screen; a 720-pixel-wide screen gives 576 pixels.
        int w = (int) (0.8f * scheduler.service.getResources().getDisplayMetrics().widthPixels);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setContentView(view);
    }
}
