/*
 * A Runnable whose run only calls WidgetMigrator.migrateLegacyWidgets.
 */
package app.widget;

public final class UpdateRunnable implements Runnable {
    @Override
    public final void run() {
        WidgetMigrator.migrateLegacyWidgets();
    }
}
