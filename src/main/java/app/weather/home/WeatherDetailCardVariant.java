/*
 * Fixes the kind of a detail card at construction. type selects the animation and the values in
 * WeatherDetailCard, and the switch here sets the title and the two key labels to match.
 */
package app.weather.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.qhonor.ntdqzbthz.R;

import com.airbnb.lottie.LottieAnimationView;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

public final class WeatherDetailCardVariant extends WeatherDetailCard {
    public final int type;

    public WeatherDetailCardVariant(LayoutInflater inflater, ViewGroup container, MainActivity activity, MainFragment host, int id) {
        super(inflater, container, activity, host);
        // type is assigned after the superclass constructors return. WeatherDetailCard reads it
        // only in bind and refreshContent, which both run later.
        type = id;
        switch (id) {
            // Java matches cases regardless of their order, so this leading default handles 0 and
            // any id other than 1, 2 or 3. Only this branch scales the animation to 0.8.
            default:
                ((FontScaleTextView) binding.titleView).setText(R.string.w_Data_Temperature);
                ((FontScaleTextView) binding.key1View).setText(R.string.w_Data_FeelsLike);
                ((FontScaleTextView) binding.key2View).setText(R.string.Wech_dewPoint);
                ((LottieAnimationView) binding.lottieView).setScaleX(.8F);
                ((LottieAnimationView) binding.lottieView).setScaleY(.8F);
                break;
            case 1:
                ((FontScaleTextView) binding.titleView).setText(R.string.Accu_Precipitation);
                ((FontScaleTextView) binding.key1View).setText(R.string.Accu_Precipitation);
                ((FontScaleTextView) binding.key2View).setText(R.string.co_precipitation_probavility);
                break;
            case 2:
                ((FontScaleTextView) binding.titleView).setText(R.string.Wech_visibility);
                ((FontScaleTextView) binding.key1View).setText(R.string.Wech_visibility);
                ((FontScaleTextView) binding.key2View).setText(R.string.Accu_CloudCover);
                break;
            case 3:
                ((FontScaleTextView) binding.titleView).setText(R.string.Wech_wind);
                ((FontScaleTextView) binding.key1View).setText(R.string.Accu_WindSpeed);
                ((FontScaleTextView) binding.key2View).setText(R.string.Accu_WindsFromThe);
                break;
        }
    }
}
