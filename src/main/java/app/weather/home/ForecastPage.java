/*
 * Forecast list page on top of ForecastListBase that sets up a RecyclerView inside a swipe layout,
 * a header that scrolls away with the list, and a preview button. bind starts the refresh-header
 * animation and subscribes stateObserver to the city's hourly status LiveData. unbind removes that
 * observer and resets the header, so every bind must be paired with an unbind for the same city.
 * Status values set the header text, the animator's stopped flag and the preview button's
 * visibility. List scrolling moves the header and can hide the button again.
 */
package app.weather.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.binding.weather.ForecastBinding;
import views.ViewFinder;
import app.util.AppUtils;
import app.onboarding.ForecastListBase;
import app.onboarding.WeatherPagerFragment;
import app.ui.pulse.PulseAnimator;
import app.util2.ClickGuard;
import app.weather2.WeatherData;
import ui.preview.PreviewFragment;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/** Scrolling weather page with a pull-to-refresh status header. */
public final class ForecastPage extends ForecastListBase {
    /**
     * Drives the refresh icon and text from two progress values. expandProgress turns the icon
     * through a full rotation, and shrinkProgress moves both views and sets their alpha to
     * sqrt(shrinkProgress); for example, 0.25 gives an alpha of 0.5.
     */
    public final PulseAnimator refreshAnimator = new PulseAnimator() {
        @Override
        public final void applyProgress(float shrinkProgress, float expandProgress) {
            ForecastBinding binding = ForecastPage.this.binding;
            // Before layout the icon's height is 0, so both views are moved far off-screen and
            // made fully transparent.
            if (((CachedImageView) binding.refreshIcon).getHeight() == 0) {
                ((CachedImageView) binding.refreshIcon).setTranslationY(-1000f);
                ((FontScaleTextView) binding.refreshText).setTranslationY(-1000f);
                ((CachedImageView) binding.refreshIcon).setAlpha(0f);
                ((FontScaleTextView) binding.refreshText).setAlpha(0f);
            } else {
                ((CachedImageView) binding.refreshIcon).setRotation(expandProgress * 360f);

                // The icon's own height, negated: a top of 10 and a bottom of 58 give -48.
                float finalTranslationY =
                    -(((CachedImageView) binding.refreshIcon).getBottom()
                        - ((CachedImageView) binding.refreshIcon).getTop());
                float translationY = AppUtils.lerpScaled(
                    0f, finalTranslationY,
                    shrinkProgress, finalTranslationY);
                ((CachedImageView) binding.refreshIcon).setTranslationY(translationY);
                ((FontScaleTextView) binding.refreshText).setTranslationY(translationY);
                ((CachedImageView) binding.refreshIcon).setAlpha((float) Math.sqrt(shrinkProgress));
                ((FontScaleTextView) binding.refreshText).setAlpha((float) Math.sqrt(shrinkProgress));
            }
        }
    };
    public final ForecastBinding binding;

    public ForecastPage(ForecastBinding forecastBinding, MainActivity mainActivity, WeatherPagerFragment pagerFragment) {
        super((SwipeRefreshConstrainLayout) forecastBinding.swipeLayout,
            (RecyclerView) forecastBinding.recyclerView, mainActivity, pagerFragment);

        // Unused observers; their handlers are never reached.
        new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                throw null;
            }
        };
        new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                throw null;
            }
        };
        new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                throw null;
            }
        };
        new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                throw null;
            }
        };
        new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                throw null;
            }
        };

        binding = forecastBinding;

        // The divider decoration is added only when the drawable resolves to non-null.
        Drawable divider = ContextCompat.getDrawable(mainActivity, R.drawable.shape_main_rv_divider);
        if (divider != null) {
            DividerItemDecoration itemDecor = new DividerItemDecoration(mainActivity, DividerItemDecoration.VERTICAL);
            itemDecor.setDrawable(divider);
            ((RecyclerView) binding.recyclerView).addItemDecoration(itemDecor);
        }

        ((SwipeRefreshConstrainLayout) binding.swipeLayout).setTargetRecyclerView((RecyclerView) binding.recyclerView);
        ((SwipeRefreshConstrainLayout) binding.swipeLayout).setOnTriggerUpdateListener(
            new SwipeRefreshConstrainLayout.TriggerUpdateListener() {
                @Override
                public void onDragDownProgress(float progress) {
                }

                @Override
                public void onDragUpProgress(float progress) {
                }

                // A pull far enough down updates the city's forecasts; the header follows the
                // update status.
                @Override
                public void onDragDownTrigger() {
                    city.updateWeatherData(new int[0], 8);
                }

                @Override
                public void onDragUpTrigger() {
                }
            });
        ((RecyclerView) binding.recyclerView).addOnScrollListener(
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The header moves with the scroll offset, kept between minus its own height
                    // and 0. With a 200 px header, an offset of 80 gives -80 and an offset of 500
                    // gives -200, so the header stops once it is fully hidden.
                    int translateY = ViewFinder.clamp(
                        -((RecyclerView) binding.recyclerView).computeVerticalScrollOffset(),
                        -((ConstraintLayout) binding.headerLayout).getHeight(),
                        0);
                    ((ConstraintLayout) binding.headerLayout).setTranslationY(translateY);

                    // Once the button is visible, any scroll that leaves a first visible position
                    // other than 0 hides it; scrolling back does not show it again.
                    if (binding.previewButton.getVisibility() == View.VISIBLE) {
                        LinearLayoutManager layoutManager =
                            (LinearLayoutManager) ((RecyclerView) binding.recyclerView).getLayoutManager();
                        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() != 0) {
                            binding.previewButton.setVisibility(View.GONE);
                        }
                    }
                }
            });

        binding.previewButton.setOnClickListener(
            v -> {
                // Requests an interstitial ad through PromotionFunctionManager, then queues the
                // today scene for the bound city.
                if (ClickGuard.isFastClick()) return;
                WeatherActivityBase weatherActivity = activity;
                PreviewFragment todayPreview =
                    weatherActivity.createTodayFragment(city.cityData.cityId);
                PromotionFunctionManager.showInterstitialAd(weatherActivity, null, true);
                weatherActivity.enqueueFragment(todayPreview);
            });

        String fullStoreUrl = WeatherAppBase.storeUrlPrefix;
    }

    @Override
    public final void bind(int flags, WeatherData weatherData) {
        super.bind(flags, weatherData);

        // running prevents a second start when bind is called again. If the last status set
        // stopped, the expand animation starts; otherwise the header is reset to progress 0.
        if (!refreshAnimator.running) {
            refreshAnimator.running = true;
            if (refreshAnimator.stopped) {
                refreshAnimator.expandAnimator.start();
            } else {
                refreshAnimator.applyProgress(0f, 0f);
            }
        }

        // observeForever has no lifecycle owner, so only the removeObserver in unbind stops these
        // callbacks. LiveData delivers its current value right away if one is set, so the header
        // can update during bind.
        this.city.hourlyHelper.statusLiveData.observeForever(stateObserver);

        String fullStoreUrl = WeatherAppBase.storeUrlPrefix;
        // The button starts hidden on each bind and appears only after a later status of 3, 4 or
        // 5.
        binding.previewButton.setVisibility(View.GONE);
    }

    @Override
    public final void unbind() {
        super.unbind();

        // Both animators are cancelled and progress is set to 0, which leaves the header
        // transparent or off-screen for the next bind.
        city.hourlyHelper.statusLiveData.removeObserver(stateObserver);
        if (refreshAnimator.running) {
            refreshAnimator.running = false;
            refreshAnimator.expandAnimator.cancel();
            refreshAnimator.shrinkAnimator.cancel();
            refreshAnimator.applyProgress(0f, 0f);
        }

        String fullStoreUrl = WeatherAppBase.storeUrlPrefix;
    }

    public final Observer<Integer> stateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer state) {
            // A null status is treated as 0, which selects the swipe-to-update text.
            if (state == null) state = 0;
            ForecastBinding binding = ForecastPage.this.binding;

            // stopped is true only for state 1. If bind has already marked the animator as
            // running, the expand animation starts at once.
            refreshAnimator.stopped = state == 1;
            if (refreshAnimator.running && refreshAnimator.stopped) {
                refreshAnimator.expandAnimator.start();
            }

            // States not listed here leave the header text as it was.
            switch (state) {
                case 1:
                    ((FontScaleTextView) binding.refreshText).setText(R.string.w_common_updating_weather);
                    break;
                case 0:
                    ((FontScaleTextView) binding.refreshText).setText(R.string.w_common_swipe_update);
                    break;
                case 5:
                    ((FontScaleTextView) binding.refreshText).setText(R.string.w_common_update_data_up_to_date);
                    break;
                case 3:
                    ((FontScaleTextView) binding.refreshText).setText(R.string.w_common_update_data_successful);
                    break;
                case 4:
                    ((FontScaleTextView) binding.refreshText).setText(R.string.w_common_update_data_failed);
                    break;
            }

            // States 3, 4 and 5, which show the successful, failed and up-to-date texts, each
            // reveal the preview button.
            if (state == 4
                || state == 3
                || state == 5) {
                binding.previewButton.setVisibility(View.VISIBLE);
            }
        }
    };
}
