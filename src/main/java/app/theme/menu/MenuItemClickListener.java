/*
 * Handles a tap in the theme popup menu, acting on the style the fragment stored in selectedTheme.
 * The row id comes from ThemeMenuAdapter.getItemId, which is the MenuItem type: 1 queues a
 * download, 2 cancels a queued or running one, 3 applies the style and 4 deletes it after moving
 * widgets off it. The popup is dismissed at the end in every case, even when no style is selected.
 */
package app.theme.menu;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.weather3.DownloadManager;
import app.weather3.IdleNotifier;
import app.res.StringResources;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;
import app.widget2.BaseWidget;
import app.widget2.WidgetUpdateTask;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final ThemePickerFragment fragment;

    public MenuItemClickListener(ThemePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThemePickerFragment fragment = this.fragment;
        WidgetStyle style = fragment.selectedTheme;
        if (style != null) {
            // Ids match the MenuItem constants; any other id falls to default and does nothing.
            switch ((int) id) {
                default:
                    break;
                case 1:
                    WidgetMigrator.ensureLocked();
                    // Same as the dialog's Download button: a refused enqueue gives a wait message
                    // instead of queuing a duplicate.
                    if (!DownloadManager.enqueue(style)) {
                        try {
                            Snackbar.make(fragment.recyclerView, StringResources.co_please_wait_download, Snackbar.LENGTH_LONG).show();
                        } catch (IllegalArgumentException ignored) {}
                    }
                    break;
                case 2:
                    // The contains, get and remove calls run under the queue's monitor, so no
                    // other code that locks it can change the queue between them.
                    synchronized (DownloadManager.queue) {
                        if (DownloadManager.queue.contains(style)) {
                            WidgetStyle style0 = DownloadManager.queue.get(0);
                            // The head of the queue is the running download
                            if (style0.equals(style)) {
                                // The head entry stays in the queue; only its status becomes 3 and
                                // an IdleNotifier for the zip name is posted to the main handler.
                                if (style0.themeInfo != null) {
                                    style0.themeInfo.status = 3;
                                    String zipName = style.zipName;
                                    DownloadManager.mainHandler.post(new IdleNotifier(zipName));
                                }
                            } else {
                                // A waiting entry is removed by its index, its status reset to 0,
                                // and an IdleNotifier is posted the same way as for the head.
                                WidgetStyle remove = DownloadManager.queue.remove(DownloadManager.queue.indexOf(style));
                                if (remove.themeInfo != null) {
                                    remove.themeInfo.status = 0;
                                    String zipName = style.zipName;
                                    DownloadManager.mainHandler.post(new IdleNotifier(zipName));
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    WidgetMigrator.ensureLocked();
                    fragment.applyTheme(style);
                    fragment.themeCallback.notifyDataSetChanged();
                    break;
                case 4:
                    // Widgets using the deleted theme fall back to their default theme
                    for (BaseWidget baseWidget : new ArrayList<>(BaseWidget.instances)) {
                        for (int widgetId : baseWidget.appWidgetManager.getAppWidgetIds(baseWidget.componentName)) {
                            WidgetStyle currentStyle = BaseWidget.getTheme(widgetId);
                            if (style.equals(currentStyle)) {
                                BaseWidget.saveTheme(widgetId, baseWidget.defaultTheme());
                                WidgetMigrator.execute(new WidgetUpdateTask(baseWidget, widgetId, true));
                            }
                        }
                    }
                    // Deletion is handed to WidgetMigrator only after every matching widget has
                    // been given a new theme and an update task.
                    WidgetMigrator.execute(new DownloadManager.DeleteRunnable(style));
                    break;
            }
        }
        // Runs even when selectedTheme is null, so the popup never stays open.
        fragment.popupMenu.dismiss();
    }
}
