/*
 * Reads every row of an older widget settings database in one read-only query, and provides a
 * recursive file delete. The database path comes from WidgetMigrator.appContext, which must be set
 * before readEntries runs, because that lookup happens outside the try block. migrated is a plain
 * static flag with no synchronization.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

import app.widget.WidgetMigrator;

/**
 * The widget settings database of the 2019 version: rows of (key, value, data) in table
 * "widget_settings", where key names a widget kind or the notification style, value its old style
 * code and data the city id.
 */
public final class LegacyWidgetDb {
    public static final String NAME = "database.fenvaro.weather.widget.20190307";
    public static boolean migrated;

    public static final class Entry {
        public String key;
        public int value;
        public int data;
    }

    /** All rows, or null when the database can't be read. */
    public static ArrayList<Entry> readEntries() {
        File path = WidgetMigrator.appContext.getDatabasePath(NAME);
        // try-with-resources closes the cursor and then the database, even on return. A missing
        // file or table throws SQLiteException, which is a RuntimeException and so turns into a
        // null result.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT key, value, data FROM widget_settings", null)) {
            ArrayList<Entry> entries = new ArrayList<>();
            while (cursor.moveToNext()) {
                Entry entry = new Entry();
                entry.key = cursor.getString(0);
                // Columns are read by position 0 to 2, matching the SELECT order, not by name.
                entry.value = cursor.getInt(1);
                entry.data = cursor.getInt(2);
                entries.add(entry);
            }
            return entries;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Works depth-first, removing children before their directory because File.delete fails on a
     * non-empty directory. listFiles returns null for a plain file, which ends the recursion. The
     * results of delete are ignored.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }
}
