/*
 * Base for the detail cards, each showing a title, a Lottie animation and two key-and-value text
 * pairs. The public constructor inflates and checks the layout. bind starts the animation once and
 * stores the data. refreshContent writes the values from the current hourly forecast and runs both
 * from bind and from onChanged when bit 8 is set. The card kind comes from the type field of
 * WeatherDetailCardVariant, which bind and refreshContent read through a cast, so only instances
 * of that subclass work here. Type 3 and any value outside 0 to 2 take the wind branch.
 */
package app.weather.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.qhonor.ntdqzbthz.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import views.ViewFinder;
import app.binding.weather.LifeIndexViews;
import app.util.AppUtils;
import app.weather.HourlyForecast;
import app.weather.WeatherDetail;
import app.weather2.WeatherData;
import app.util2.FormatUtils;

public abstract class WeatherDetailCard extends CardViewHolder {
    public LifeIndexViews binding;
    /**
     * The forecast object last written to the views. refreshContent compares it by reference to
     * skip redraws when the same object comes back.
     */
    public HourlyForecast lastWeather;
    public WeatherData weatherData;
    /**
     * Set once the animation has started, so later binds do not reload and restart it.
     */
    public boolean animationStarted = false;
    /**
     * True only while bind runs refreshContent and isForceMode returned true. It makes that one
     * refresh redraw even when the forecast is unchanged.
     */
    public boolean forceRefresh;

    public WeatherDetailCard(LayoutInflater inflater, ViewGroup container, MainActivity activity, MainFragment host) {
        // Inflation has to happen before the superclass constructor runs, so a static helper feeds
        // a private constructor.
        this(inflateBinding(inflater, container), activity, host);
    }

    private WeatherDetailCard(LifeIndexViews binding, MainActivity activity, MainFragment host) {
        super(binding, activity, host);
        this.binding = binding;
    }

    private static LifeIndexViews inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.fragment_main_holder_card, viewGroup, false);
        // id always holds the last id looked up. When a lookup returns null, the nested checks
        // fall through with id still naming the missing view.
        int id = R.id.guideline;
        Guideline guideline = (Guideline) ViewFinder.findChildViewById(id, root);
        if (guideline != null) {
            id = R.id.holder_card_LottieAnimationView;
            LottieAnimationView holder_card_lavImage = (LottieAnimationView) ViewFinder.findChildViewById(id, root);
            if (holder_card_lavImage != null) {
                id = R.id.holder_card_tv_key1;
                FontScaleTextView holder_card_tv_key1 = (FontScaleTextView) ViewFinder.findChildViewById(id, root);
                if (holder_card_tv_key1 != null) {
                    id = R.id.holder_card_tv_key2;
                    FontScaleTextView holder_card_tv_key2 = (FontScaleTextView) ViewFinder.findChildViewById(id, root);
                    if (holder_card_tv_key2 != null) {
                        id = R.id.holder_card_tv_value1;
                        FontScaleTextView holder_card_tv_value1 = (FontScaleTextView) ViewFinder.findChildViewById(id, root);
                        if (holder_card_tv_value1 != null) {
                            id = R.id.holder_card_tv_value2;
                            FontScaleTextView holder_card_tv_value2 = (FontScaleTextView) ViewFinder.findChildViewById(id, root);
                            if (holder_card_tv_value2 != null) {
                                id = R.id.holder_tv_title;
                                FontScaleTextView holder_tv_title = (FontScaleTextView) ViewFinder.findChildViewById(id, root);
                                if (holder_tv_title != null) {
                                    return new LifeIndexViews((ConstraintLayout) root, guideline, holder_card_lavImage, holder_card_tv_key1, holder_card_tv_key2, holder_card_tv_value1, holder_card_tv_value2, holder_tv_title, 1);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if holder_card_tv_key2 is absent, id is still R.id.holder_card_tv_key2 here, so
        // the message ends with that resource's name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onChanged(int changedFields) {
        // Redraws only when bit 8 is set, the same value getUpdateFlags reports. weatherData must
        // already be set by bind, or refreshContent fails when it reads it.
        if ((changedFields & 8) != 0) {
            this.refreshContent();
        }

    }

    @Override
    public final void bind(WeatherData data) {
        // Type 0 plays the feels-like animation, 1 precipitation, 2 visibility, and 3 or any other
        // value the wind one. Each is set to repeat indefinitely.
        if (!animationStarted) {
            String animFileName;
            switch (((WeatherDetailCardVariant)this).type) {
                case 0:  animFileName = "ic_main_card_feel_like.json";
                    break;
                case 1:  animFileName = "ic_main_card_precipitation.json";
                    break;
                case 2:  animFileName = "ic_main_card_visibility.json";
                    break;
                case 3:
                default: animFileName = "ic_main_card_wind.json";
                    break;
            }
            ((LottieAnimationView) binding.lottieView).setAnimation(animFileName);
            ((LottieAnimationView) binding.lottieView).setRepeatCount(LottieDrawable.INFINITE);
            ((LottieAnimationView) binding.lottieView).playAnimation();
            animationStarted = true;
        }
        // forceRefresh is raised only for this call and cleared afterwards, so only bind can force
        // a redraw. onChanged redraws only when the forecast object has changed.
        forceRefresh = isForceMode();
        weatherData = data;
        refreshContent();
        forceRefresh = false;
    }

    public final void refreshContent() {
        HourlyForecast day = weatherData.selector.getCurrentHourly();
        // The comparison is by reference, so a new HourlyForecast object redraws even when its
        // values are equal. Because lastWeather starts null, a null forecast on the first refresh
        // writes nothing unless the redraw is forced.
        if (day != lastWeather || forceRefresh) {
            lastWeather = day;
            switch (((WeatherDetailCardVariant)this).type) {
                case 0:
                    if (day != null) {
                        ((FontScaleTextView) binding.value1View).setText(FormatUtils.formatTemp(day.lo, true));
                        // When sample 12 is absent, only the second value falls back to --. The
                        // first value still shows the formatted lo field.
                        WeatherDetail sample = day.getSample(12);
                        if (sample != null) {
                            ((FontScaleTextView) binding.value2View).setText(ViewFinder.formatDetail(sample));
                        } else {
                            ((FontScaleTextView) binding.value2View).setText("--");
                        }
                    } else {
                        ((FontScaleTextView) binding.value1View).setText("--");
                        ((FontScaleTextView) binding.value2View).setText("--");
                    }
                    break;
                case 1:
                    if (day != null) {
                        WeatherDetail sample = day.getSample(25);
                        // Both values depend on sample 25. Without it the card shows -- twice,
                        // even though day.avg is present.
                        if (sample != null) {
                            ((FontScaleTextView) binding.value1View).setText(ViewFinder.formatDetail(sample));
                            ((FontScaleTextView) binding.value2View).setText(FormatUtils.formatPercent(day.avg));
                        } else {
                            ((FontScaleTextView) binding.value1View).setText("--");
                            ((FontScaleTextView) binding.value2View).setText("--");
                        }
                    } else {
                        ((FontScaleTextView) binding.value1View).setText("--");
                        ((FontScaleTextView) binding.value2View).setText("--");
                    }
                    break;
                case 2:
                    if (day != null) {
                        WeatherDetail sampleDegree = day.getSample(22);
                        ((FontScaleTextView) binding.value1View).setText(ViewFinder.formatDetail(sampleDegree));

                        WeatherDetail sampleValue = day.getSample(24);
                        ((FontScaleTextView) binding.value2View).setText(ViewFinder.formatDetail(sampleValue));
                    } else {
                        ((FontScaleTextView) binding.value1View).setText("--");
                        ((FontScaleTextView) binding.value2View).setText("--");
                    }
                    break;
                case 3:
                default:
                    if (day != null) {
                        // Value one is sample 13. Value two is the chosen direction text, then a
                        // space, then the text of sample 14.
                        WeatherDetail sampleSpeed = day.getSample(13);
                        ((FontScaleTextView) binding.value1View).setText(ViewFinder.formatDetail(sampleSpeed));

                        WeatherDetail windDegrees = day.getSample(14);
                        WeatherDetail windName = day.getSample(15);
                        WeatherDetail windPoint = day.getSample(16);
                        // Prefer the text of sample 15 unless it is longer than 6 characters and sample 16 exists
                        String direction = windName != null ? ViewFinder.formatDetail(windName) : null;
                        // Example: if sample 15's text is 8 characters and sample 16 is present,
                        // sample 16's text replaces it, while a 5-character text is kept. If
                        // sample 15 is absent, sample 16's text is used, or an empty string when
                        // it is also absent.
                        if (windName == null || (direction.length() > 6 && windPoint != null)) {
                            direction = windPoint != null ? ViewFinder.formatDetail(windPoint) : "";
                        }
                        // A non-null direction is passed with a single space to
                        // AppUtils.concatTwo. The result starts the builder that sample 14's text
                        // is appended to.
                        direction = direction != null ? AppUtils.concatTwo(direction, " ") : "";
                        StringBuilder ssb = AppUtils.newBuilderFromString(direction);
                        ssb.append(ViewFinder.formatDetail(windDegrees));
                        ((FontScaleTextView) binding.value2View).setText(ssb.toString());
                    } else {
                        ((FontScaleTextView) binding.value1View).setText("--");
                        ((FontScaleTextView) binding.value2View).setText("--");
                    }
                    break;
            }
        }
    }

    @Override
    public final int getUpdateFlags() {
        return 8;
    }

    @Override
    public final void onVisibilityChanged(boolean isShow) {
        // no operation
    }
}
