/*
 * Maps the device's ordered locale list to a language code in a different scheme. Traditional
 * Chinese regions become "zh-tw", Hebrew becomes "iw" and Norwegian becomes "nb". Locales are
 * tried in order until one is supported, and "en" is the fallback.
 */
package i18n.language;

import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.weather2.AqiLevelConfig;
import app.weather2.WeatherApiState;

public final class LegacyLanguageResolver extends WeatherApiState.ParamResolver {

    @Override
    public final String resolveLanguage() {
        //获取所有语言
        List<Locale> allLocals = new ArrayList<>();
        // Locales come from the configuration of the shared WeatherApiState context, in the user's
        // preference order.
        Configuration configuration = WeatherApiState.context.getResources().getConfiguration();
        LocaleList localeList = configuration.getLocales();
        for (int i = 0;i<localeList.size();i++){
            allLocals.add(localeList.get(i));
        }
        for (Locale loc : allLocals) {
            if (loc==null)continue;
            // Both Taiwan and Hong Kong Chinese collapse to the single code "zh-tw", written with
            // a hyphen. Other Chinese locales reach the "zh" case below.
            if ((loc.getLanguage()+'-'+loc.getCountry()).equals("zh-TW")||(loc.getLanguage()+'-'+loc.getCountry()).equals("zh-HK")){
                return "zh-tw";
            }
            String language = loc.getLanguage();
            switch (language) {

                // This scheme uses the old code, so "he" is turned into "iw", and an incoming "iw"
                // is passed through unchanged below.
                case "he":
                    return "iw";

                case "de":
                case "ja":
                case "ko":
                case "zh":
                case "ar":
                case "az":
                case "bg":
                case "bs":
                case "ca":
                case "cz":
                case "da":
                case "el":
                case "en":
                case "es":
                case "et":
                case "fi":
                case "fr":
                case "hr":
                case "hu":
                case "id":
                case "is":
                case "it":
                case "iw":
                case "ru":
                case "sk":
                case "sl":
                case "sr":
                case "sv":
                case "tr":
                case "uk":
                case "nl":
                case "lt":
                case "kw":
                case "ro":
                case "pl":
                case "pt":
                case "be":
                    // Listed codes are returned exactly as the locale reports them.
                    return language;

                // Norwegian reported as "no" is sent as "nb".
                case "no":
                    return "nb";
            }
        }
        // This is reached when every locale is null or unsupported.
        return "en";
    }

}
