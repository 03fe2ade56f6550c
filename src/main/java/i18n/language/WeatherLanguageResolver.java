/*
 * Turns the device's ordered locale list into a weather language code that uses underscores for
 * regional forms. Two region pairs are tried first, then the bare language, with Chinese mapped to
 * "zh_cn". The loop stops at the first supported locale and returns "en" when none is supported.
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
public final class WeatherLanguageResolver extends WeatherApiState.ParamResolver {
    @Override
    public final String resolveLanguage() {
        //获取所有语言
        List<Locale> allLocals = new ArrayList<>();
        // The system configuration of the shared WeatherApiState context supplies the locales in
        // the user's preference order.
        Configuration configuration = WeatherApiState.context.getResources().getConfiguration();
        LocaleList localeList = configuration.getLocales();
        for (int i = 0;i<localeList.size();i++){
            allLocals.add(localeList.get(i));
        }

        String confLanguage;
        for (Locale loc : allLocals) {
            // Null locales are skipped so the search continues with the next entry.
            if (loc==null)continue;
            String country = loc.getCountry();
            // The key is language, a hyphen, then country; for example, a Brazilian Portuguese
            // locale gives "pt-BR".
            switch (loc.getLanguage() + '-' + country) {
                case "zh-HK":
                case "zh-TW":
                    // Hong Kong and Taiwan Chinese share one code, "zh_tw".
                    return "zh_tw";
                case "pt-BR":
                    // Brazilian Portuguese gets its own code, while other Portuguese regions reach
                    // "pt" below.
                    return "pt_br";
                default:
                    // Any other pair falls back to its language alone. An unmatched language lets
                    // the loop try the next locale.
                    confLanguage = loc.getLanguage();
                    switch (confLanguage) {
                        case "en"://英语
                        case "es"://西班牙
                        case "pt"://葡萄牙
                        case "fr"://法国
                        case "ja"://日本
                        case "it"://意大利
                        case "de"://德国
                        case "ru"://俄语
                        case "fi"://芬兰
                        case "da"://丹麦语
                        case "tr"://土耳其语
                        case "hr"://克罗地亚
                        case "uk"://乌克兰语
                        case "ua"://乌克兰语
                        case "el"://希腊语
                        case "lt"://立陶宛
                        case "ar"://阿拉伯
                        case "al":
                        case "ro"://罗马尼亚语
                        case "vi"://越南
                        case "sk"://斯洛伐克
                        case "sl"://斯洛文尼亚
                        case "sp":
                        case "mk"://马其顿
                        case "sr"://塞尔维亚
                        case "bg"://保加利亚
                        case "no"://挪威语
                        case "hu"://匈牙利
                        case "la":
                        case "nl"://荷兰
                        case "kr"://韩语
                        case "sv"://瑞典语
                        case "se"://瑞典语
                        case "zu"://祖鲁语
                        case "ca"://加泰罗尼亚
                        case "hi"://印地语
                        case "he"://希伯来语
                        case "th"://泰语
                        case "pl"://波兰语
                        case "gl"://加利西亚语
                        case "eu"://巴斯克语
                        case "id"://印度尼西亚
                        case "az"://阿塞拜疆语
                        case "fa"://波斯语;法尔西语
                        case "cz"://捷克
                        case "af"://南非荷兰语
                            // Listed codes are returned exactly as the locale reports them.
                            return confLanguage;
                        case "zh"://汉语
                            // Simplified Chinese, or any Chinese region other than HK or TW,
                            // becomes "zh_cn". For example, "zh-CN" misses the pair cases and
                            // reaches here.
                            return "zh_cn";
                    }
            }
        }
        // This is reached when no locale in the list is supported.
        return "en";
    }
}
