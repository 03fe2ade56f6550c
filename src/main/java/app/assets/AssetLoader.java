/*
 * Reads one named entry from a theme zip, using the copy under filesDir/weather_remote_views when
 * it exists and otherwise the asset of the same name. The entry is then decoded as a bitmap or as
 * UTF-8 JSON. Any read or parse failure becomes null. WidgetMigrator.appContext must be set before
 * any call.
 */
package app.assets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.Formatter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.widget.WidgetMigrator;

/**
 * Reads files out of a theme zip: the downloaded copy under filesDir when there is one, otherwise
 * the built-in zip of that name in the app's assets.
 */
public final class AssetLoader {

    public static String getLocalFilePath(String zipName) {
        return WidgetMigrator.appContext.getFilesDir().getAbsolutePath() + "/weather_remote_views/" + zipName;
    }

    /** The bytes of one entry, or null when the zip or the entry is missing. */
    private static byte[] readEntry(String path, String zipName) {
        File local = new File(getLocalFilePath(zipName));
        // The local copy is used only when it is a regular file. Otherwise opening a missing asset
        // throws IOException, which ends up as null. Both streams close on every path.
        try (InputStream in = local.isFile() ? new FileInputStream(local) : WidgetMigrator.appContext.getAssets().open(zipName);
             ZipInputStream zip = new ZipInputStream(in)) {
            // The scan stops at the first entry whose name equals path exactly, so later entries
            // with the same name are never read. Each call reopens the zip and scans from the
            // start.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().equals(path)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the current entry, not the end of the zip, so
                    // only this entry's bytes are collected.
                    for (int n; (n = zip.read(buffer)) != -1; ) out.write(buffer, 0, n);
                    return out.toByteArray();
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    public static Bitmap loadBitmap(String path, String zipName) {
        byte[] bytes = readEntry(path, zipName);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static JSONObject loadJson(String path, String zipName) {
        byte[] bytes = readEntry(path, zipName);
        try {
            return bytes == null ? null : new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        // Masking maps each byte to 0..255 so that negatives print as two digits: -1 gives "ff"
        // and 10 gives "0a".
        for (byte b : bytes) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    public static String formatSize(long size) {
        return Formatter.formatShortFileSize(WidgetMigrator.appContext, size);
    }
}
