/*
 * Maps only the device's first preferred locale to a language code. Taiwan and Hong Kong Chinese
 * become "zh_tw", a listed language is returned as is, and anything else falls back to "en".
 */
package i18n.language;

import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.weather2.AqiLevelConfig;
import app.weather2.WeatherApiState;

public final class SimpleLanguageResolver extends WeatherApiState.ParamResolver {

    @Override
    public final String resolveLanguage() {
        //获取所有语言
        List<Locale> allLocals = new ArrayList<>();
        // Locales are read in preference order from the shared WeatherApiState context.
        Configuration configuration = WeatherApiState.context.getResources().getConfiguration();
        LocaleList localeList = configuration.getLocales();
        for (int i = 0;i<localeList.size();i++){
            allLocals.add(localeList.get(i));
        }
        for (Locale loc : allLocals) {
            // Traditional Chinese regions use an underscore form, "zh_tw", in this scheme. Other
            // Chinese locales return plain "zh".
            if ((loc.getLanguage()+'-'+loc.getCountry()).equals("zh-TW")||(loc.getLanguage()+'-'+loc.getCountry()).equals("zh-HK")){
                return "zh_tw";
            }
            String language = loc.getLanguage();
            switch (language) {
                case "en":
                case "de":
                case "hu":
                case "fr":
                case "es":
                case "it":
                case "ja":
                case "jv":
                case "ko":
                case "nl":
                case "pl":
                case "pt":
                case "ru":
                case "tr":
                case "uk":
                case "zh":
                case "bg":
                case "bn":
                case "ar":
                case "cs":
                case "da":
                case "el":
                case "fi":
                case "hi":
                case "mr":
                case "pa":
                case "ro":
                case "sk":
                case "sr":
                case "sv":
                case "ta":
                case "te":
                case "vi":
                case "si":
                case "zu":
                    return loc.getLanguage();
            }
            //只看首选语言
            break;
        }
        return "en";
    }

}
