/*
 * Picks the language code to send with weather requests from the device's ordered locale list,
 * which it reads from the resources of the shared context in WeatherApiState. Each locale is
 * checked in order, and the first one that matches a supported language-country pair or a
 * supported bare language wins. If no locale matches, the method returns "en".
 */
package i18n.language;

import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.weather2.AqiLevelConfig;
import app.weather2.WeatherApiState;

/**
 * 按系统语言列表返回第一个支持的语言代码，都不支持时返回 en
 */
public final class AppLanguageResolver extends WeatherApiState.ParamResolver {

    @Override
    public final String resolveLanguage() {
        //获取所有语言
        List<Locale> allLocals = new ArrayList<>();
        // The configuration's LocaleList holds the user's languages in preference order, and that
        // order decides which match is found first.
        Configuration configuration = WeatherApiState.context.getResources().getConfiguration();
        LocaleList localeList = configuration.getLocales();
        for (int i = 0; i < localeList.size(); i++) {
            allLocals.add(localeList.get(i));
        }

        String confLanguage;
        for (Locale loc : allLocals) {
            // Null entries are skipped so the string building below is never run on them.
            if (loc == null) continue;
            String country = loc.getCountry();
            // The key joins language and country with a char, so Brazilian Portuguese becomes
            // "pt-BR". When the country is empty, the key ends in a bare hyphen, such as "pt-",
            // and falls through to the language check.
            String languageCountry = loc.getLanguage() + '-' + country;
            switch (languageCountry) {
                case "pt-BR":
                case "es-MX":
                case "es-AR":
                case "ur-IN"://印度 乌尔都语
                case "ru-UA":
                case "sr-ME":
                case "ur-PK":
                case "en-NG":
                case "en-PK":
                case "en-PH":
                case "en-IN":
                case "zh-HK":
                case "zh-TW":
                    // Regional variants are sent lowercased with the hyphen kept, so "zh-TW"
                    // becomes "zh-tw" and "ur-IN" becomes "ur-in".
                    return languageCountry.toLowerCase();
                default:
                    // Any other pair falls back to its language alone, so "en-GB" returns "en".
                    // When this inner switch has no match either, the loop moves on to the next
                    // locale instead of stopping.
                    confLanguage = loc.getLanguage();
                    switch (confLanguage) {
                        case "en":
                        case "hu":
                        case "el":
                        case "it":
                        case "nl":
                        case "pt":
                        case "sv":
                        case "ta":
                        case "uk":
                        case "es":
                        case "tl":
                        case "th":
                        case "tr":
                        case "ur":
                        case "vi":
                        case "pl":
                        case "sr":
                        case "zh":
                        case "sw":
                        case "fa":
                        case "de":
                        case "az":
                        case "he":
                        case "fr":
                        case "hi":
                        case "ja":
                        case "kn":
                        case "ko":
                        case "mk":
                        case "gu":
                        case "bn":
                        case "ar"://阿拉伯
                        case "et":
                        case "hr":
                        case "ms":
                        case "ca":
                        case "lv":
                        case "cs"://捷克语
                        case "lt":
                        case "da":
                        case "mr":
                        case "pa":
                        case "fi":
                        case "is":
                        case "bs":
                        case "id":
                        case "ro":
                        case "sk":
                        case "sl":
                        case "te":
                        case "kk":
                        case "bg":
                        case "nb":
                        case "ru":
                        case "uz":
                        case "fil":
                            return confLanguage;
                        // The older ISO codes "in" and "iw" are mapped to "id" and "he", so
                        // Indonesian and Hebrew give the same result in either form.
                        case "in":
                            return "id";
                        case "iw":
                            return "he";
                    }
            }
        }
        return "en";
    }
}
