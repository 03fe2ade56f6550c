/*
 * Two static shortcuts that open the privacy policy or the terms page through PrivacyActivity.
 */
package fenvaro.app.weather;

import android.content.Context;

import net.fenvaro.android.xmlparser.PrivacyActivity;

/** Opens the app's legal pages. */
public final class IntentUtils {
    /** The privacy policy. */
    public static void intentToP(Context context) {
        PrivacyActivity.start(context);
    }

    /** The terms of use, shown by the same page. */
    public static void intentToT(Context context) {
        PrivacyActivity.startTerms(context);
    }
}
