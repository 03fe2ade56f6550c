/*
 * Holds keyed label, text and value fields whose equality and hash depend on key alone. A static
 * helper reformats UTC timestamps of the form yyyy-MM-dd'T'HH:mm:ssZ for display in Tokyo time.
 */
package app.airquality;

import app.resources.AppGlobals;

public final class TokyoTimestamp {
    public static final int NONE = 0;
    public String extra;
    public String key;
    public String label;
    public String text;
    public int value;

    /**
     * The output pattern is the configured date pattern, the weekday name and a 24-hour or 12-hour
     * time, in Japanese; for example 00:00:00 UTC is shown as 09:00:00. An unparsable input throws
     * IllegalStateException once AppGlobals.initialized is set, otherwise returns null.
     */
    public static String formatTokyoTime(String dateStr) {
        java.text.SimpleDateFormat inFmt = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        java.text.SimpleDateFormat outFmt = new java.text.SimpleDateFormat(
                AppGlobals.adConfig.getDatePattern() + " EEEE " + (AppGlobals.adConfig.is24HourFormat() ? "HH:mm:ss" : "h:mm:ss a"),
                java.util.Locale.JAPANESE);
        java.util.TimeZone tokyo = java.util.TimeZone.getTimeZone("Asia/Tokyo");
        // The input is parsed as UTC, as the literal 'Z' marks, and the output is shown in
        // Tokyo time.
        inFmt.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        outFmt.setTimeZone(tokyo);
        try {
            return outFmt.format(inFmt.parse(dateStr));
        } catch (Exception e) {
            if (AppGlobals.initialized) {
                throw new IllegalStateException(e);
            }
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Compares key alone, matching hashCode so equal objects hash alike.
        return this.key.equals(((TokyoTimestamp) obj).key);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(this.key);
    }
}
