/*
 * A radio-dialog setting for the same four data sources that switches immediately, with no ad. The
 * current choice is cached after the first lookup. Each new choice cancels any earlier
 * ApplySettingsTask and starts a new one. That task shows a loading dialog, schedules a 10 s
 * fallback cleanup on the main thread, and hands a runnable to an executor that writes the new
 * source and then posts the cleanup at once. Detaching the view cancels the latest task.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

import dialog.LoadingDialog;

import fenvaro.lib.weather.base.WeatherAppBase;

import java.util.ArrayList;
import java.util.Collections;

import app.res.StringResources;

import app.weather2.CityListManager;

public class DatasourceSettingsPremiumItem extends RadioDialogEntranceSettingsItem {

    private static final String TAG = DatasourceSettingsPremiumItem.class.getSimpleName();

    /**
     * Cached selection. It is filled on the first getCurrentSettings call and replaced on each
     * change, so later calls do not re-read CityListManager.
     */
    private RadioItem currentSettingsItem;

    /**
     * Holds the latest task so that a new selection or a detach can close its dialog.
     */
    private ApplySettingsTask onApplySettingsTask;

    public DatasourceSettingsPremiumItem(Context context) {
        super(context);
    }

    public DatasourceSettingsPremiumItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatasourceSettingsPremiumItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DatasourceSettingsPremiumItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        ArrayList<RadioItem> items = new ArrayList<>();
        items.add(new RadioItem(2, "World Weather Online"));
        items.add(new RadioItem(4, "OpenWeather"));
        items.add(new RadioItem(3, "Weather Bit"));
        items.add(new RadioItem(1, "AccuWeather"));
        // This comparator gives the same result as the non-premium one: the order stays 2, 4, 3,
        // 1.
        Collections.sort(items, new PremiumDatasourceOrderComparator());
        // World Weather Online is marked as recommended
        for (RadioItem item : items) {
            if (item.value == 2) {
                item.recommended = true;
            }
        }
        return items;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, @NonNull RadioItem current) {
        tvTitle.setText(StringResources.w_Settings_Datasource);
        tvValue.setText(current.label);
    }

    @NonNull
    @Override
    public RadioItem getCurrentSettings(ArrayList<RadioItem> items) {
        if (currentSettingsItem == null) {
            // The first item is the fallback if no value matches the stored source. The loop then
            // stops at the first match.
            currentSettingsItem = items.get(0);
            int dataSource = CityListManager.getDataSource();
            for (RadioItem item : items) {
                if (item.value == dataSource) {
                    currentSettingsItem = item;
                    break;
                }
            }
        }
        return currentSettingsItem;
    }

    @Override
    public void onApplySettings(@NonNull RadioItem item) {
        if (item.value != CityListManager.getDataSource()) {
            // The cache is updated right away, before the task writes the new source to
            // CityListManager.
            currentSettingsItem = item;
            if (onApplySettingsTask != null) {
                // Cancelling removes the old task's pending 10 s cleanup and dismisses its dialog
                // immediately.
                onApplySettingsTask.cancelTask();
            }
            // The constructor itself shows the dialog and starts both runnables, so no further
            // call is needed.
            onApplySettingsTask = new ApplySettingsTask(item.value, this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the latest task's dialog when the row leaves the window.
        if (onApplySettingsTask != null) {
            onApplySettingsTask.cancelTask();
        }
    }

    public static final class ApplySettingsTask {
        public final int datasourceId;
        /**
         * Bound to the main looper, so the cleanup touches the dialog on the UI thread even when
         * it is posted from the executor.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final TimeoutRunnable timeoutRunnable = new TimeoutRunnable();
        public final CleanupRunnable cleanupRunnable = new CleanupRunnable();

        /**
         * Becomes null after cleanup. The null checks make a second cleanup, or a post after
         * cancelTask, do nothing.
         */
        public LoadingDialog loadingDialog;

        public ApplySettingsTask(int datasourceId, DatasourceSettingsPremiumItem item) {
            this.datasourceId = datasourceId;
            loadingDialog = new LoadingDialog(item.mActivity);
            // Any pending timed dismiss is removed, so only the cleanup closes this dialog.
            loadingDialog.handler.removeCallbacks(loadingDialog.dismissTask);
            loadingDialog.tvMessage.setText(StringResources.w_common_updating_weather);
            loadingDialog.showLoading();

            handler.removeCallbacks(cleanupRunnable);
            // This is a fallback: if the runnable has not yet posted the cleanup, the dialog
            // closes after 10000 ms.
            handler.postDelayed(cleanupRunnable, 10000);
            // timeoutRunnable is handed to WeatherAppBase.logger, which is used here as an
            // executor.
            WeatherAppBase.logger.execute(timeoutRunnable);
        }

        private void cancelTask() {
            handler.removeCallbacks(cleanupRunnable);
            // The cleanup runs directly on the caller's thread. Both callers, onApplySettings and
            // onDetachedFromWindow, are view callbacks.
            cleanupRunnable.run();

        }

        private class TimeoutRunnable implements Runnable {
            @Override
            public void run() {
                // The source is written even if the dialog was already closed. Only the cleanup
                // post is skipped in that case.
                CityListManager.setDataSource(datasourceId);
                if (loadingDialog != null) {
                    // Replaces the delayed 10 s cleanup with an immediate one, so the dialog
                    // closes as soon as the source is set.
                    handler.removeCallbacks(cleanupRunnable);
                    handler.post(cleanupRunnable);
                }
            }
        }

        private class CleanupRunnable implements Runnable {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        }

    }

}
