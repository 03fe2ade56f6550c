/*
 * Spinner dialog with a main-thread handler that can close it after a delay.
 */
package dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A dialog with a spinner and a message, closed by its owner or after a timeout. */
public class LoadingDialog extends BaseDialog {
    public final TextView messageView;
    /**
     * tvMessage and messageView are the same TextView.
     */
    public final TextView tvMessage;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whatever thread
     * schedules it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable dismissTask = this::dismiss;

    public LoadingDialog(Activity activity) {
        super(activity);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setPadding(padding, padding, padding, padding);
        container.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        messageView.setPadding(padding, 0, 0, 0);
        tvMessage = messageView;
        container.addView(messageView);
    }

    public void showLoading() {
        show();
    }

    /** Closes the dialog after the given time unless it is closed before. */
    public void setTimeout(long millis) {
        dismissDelayed(millis);
    }

    public void dismissDelayed(long millis) {
        // Any earlier timeout is dropped first, so only the last delay set counts; e.g. 5000 then
        // 2000 closes after 2000.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, millis);
    }

    @Override
    public void dismiss() {
        // A pending timeout is cancelled so it does not fire after an explicit dismiss.
        handler.removeCallbacks(dismissTask);
        super.dismiss();
    }
}
