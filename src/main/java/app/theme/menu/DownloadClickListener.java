/*
 * Positive button of the download confirmation dialog. It queues the fragment's selectedTheme with
 * DownloadManager; the fragment sets that field before it shows the dialog, so no style is passed
 * in here.
 */
package app.theme.menu;

import android.content.DialogInterface;

import com.google.android.material.snackbar.Snackbar;

import app.weather3.DownloadManager;
import app.res.StringResources;
import app.widget.WidgetMigrator;

public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public final ThemePickerFragment fragment;

    public DownloadClickListener(ThemePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WidgetMigrator.ensureLocked();
        // A false result means the style wasn't queued, so a long Snackbar asks the user to wait;
        // Snackbar.make throws IllegalArgumentException when the view has no suitable parent, and
        // that is ignored.
        if (!DownloadManager.enqueue(fragment.selectedTheme)) {
            ThemePickerFragment fragment = this.fragment;
            try {
                Snackbar.make(fragment.recyclerView, StringResources.co_please_wait_download, Snackbar.LENGTH_LONG).show();
            } catch (IllegalArgumentException ignored) {}
        }
    }
}
