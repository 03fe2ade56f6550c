package market;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for the promotion SDK's region helper. This build is the global one; ad consent is
 * required where the device's country is in the EU or EEA.
 */
public final class RegionUtils {
    private static final String[] EU = {"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR",
            "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO"};

    public static boolean isDomesticBuild(Context context) {
        return false;
    }

    public static ArrayList<String> getEuCountries(Context context) {
        return new ArrayList<>(Arrays.asList(EU));
    }

    public static boolean isConsentRequired(Context context) {
        return getEuCountries(context).contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
    }
}
