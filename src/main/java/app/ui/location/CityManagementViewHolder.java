/*
 * Holds one city row and keeps its locate controls in step with a shared status source. The
 * constructor finds every required child view, builds the binding and routes delete, locate and
 * row taps to listener fields that the adapter sets. While the row is attached to a window,
 * statusObserver listens to CityListManager.SourceStatus.source and swaps between the static and
 * the spinning locate icon, and updateLocateAnimation starts or cancels the rotation to match.
 * bindCityInfo and updateLocateState both read cityItem, so the adapter sets it before calling
 * them.
 */
package app.ui.location;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.binding.weather.CurrentRowBinding;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import app.ui.list.DailyViewHolder;
import app.weather.convert.WeatherCodeMapper;
import app.util2.FormatUtils;
import views.ViewFinder;
import app.weather.HourlyForecast;
import app.weather2.CityListManager;
import app.weather2.WeatherData;

public final class CityManagementViewHolder extends DailyViewHolder {

    public final CurrentRowBinding binding;

    /**
     * The three listener fields stay null until the adapter sets them; each click handler checks
     * for null before calling its listener.
     */
    public DailyViewHolder.OnItemClickListener itemListener;

    public DailyViewHolder.OnItemClickListener deleteListener;

    public DailyViewHolder.OnItemClickListener locateListener;

    /**
     * Created on the first call to updateLocateAnimation and reused after that.
     */
    public ValueAnimator locateAnimator;

    public WeatherData cityItem;

    public final Observer statusObserver = new Observer() {
        @Override
        public final void onChanged(Object t) {
            Integer status = (Integer) t;
            // A null status is handled as 0, the idle state.
            if (status == null) {
                status = 0;
            }
            // 1 and 2: locating in progress, show the spinning icon
            if (status == 2 || status == 1)
            {
                ((CachedImageView) binding.locateIcon).setVisibility(View.GONE);
                ((CachedImageView) binding.locatingIcon).setVisibility(View.VISIBLE);
                // Called after the visibility change because updateLocateAnimation decides from
                // locatingIcon's visibility; here it starts the spin.
                updateLocateAnimation(CityManagementViewHolder.this);
                return;
            }
            ((CachedImageView) binding.locateIcon).setVisibility(View.VISIBLE);
            ((CachedImageView) binding.locatingIcon).setVisibility(View.GONE);
            // With locatingIcon now gone, this call cancels the spin.
            updateLocateAnimation(CityManagementViewHolder.this);
            // Status 0, 3 and 4 choose the idle, succeed and failed images; any other value, such
            // as 5, leaves the static icon visible with whatever image it had.
            switch (status) {
                case 0:
                    ((CachedImageView) binding.locateIcon).setImageResource(cn.qhonor.ntdqzbthz.R.drawable.ic_ac_management_locate_idle);
                    return;
                case 3:
                    ((CachedImageView) binding.locateIcon).setImageResource(cn.qhonor.ntdqzbthz.R.drawable.ic_ac_management_locate_succeed);
                    return;
                case 4:
                    ((CachedImageView) binding.locateIcon).setImageResource(cn.qhonor.ntdqzbthz.R.drawable.ic_ac_management_locate_failed);
                    return;
            }
            return;
        }
    };

    /**
     * On the first call builds an animator from 0 to 1 over 2000 ms, repeating without end (-1)
     * with a linear interpolator; LocatingRotationListener turns that into a steady 180 degrees
     * per second.
     */
    public static void updateLocateAnimation(CityManagementViewHolder holder) {
        if (holder.locateAnimator == null) {
            holder.locateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            holder.locateAnimator.setDuration(2000);
            holder.locateAnimator.setRepeatCount(-1);
            holder.locateAnimator.setInterpolator(new LinearInterpolator());
            holder.locateAnimator.addUpdateListener(new LocatingRotationListener(holder));
        }
        // Starts the animator only when locatingIcon is visible and it is not already running, so
        // repeated status updates do not restart the spin; in every other case it is cancelled.
        if (((CachedImageView) holder.binding.locatingIcon).getVisibility() == View.VISIBLE) {
            if (!holder.locateAnimator.isRunning()) {
                holder.locateAnimator.start();
                return;
            }
            return;
        }
        holder.locateAnimator.cancel();
    }

    /**
     * Does nothing until cityItem has been set.
     */
    public final void updateLocateState() {
        if (this.cityItem == null) {
            return;
        }
        // A primary city shows the locate button, hides delete with INVISIBLE so the row keeps its
        // spacing, and dims the handle to half alpha.
        if (this.cityItem.cityData.primary) {
            ((FrameLayout) this.binding.locateButton).setVisibility(View.VISIBLE);
            ((CachedImageView) this.binding.deleteButton).setVisibility(View.INVISIBLE);
            ((CachedImageView) this.binding.handleButton).setAlpha(0.5f);
            return;
        }
        ((FrameLayout) this.binding.locateButton).setVisibility(View.INVISIBLE);
        ((CachedImageView) this.binding.deleteButton).setVisibility(CityListManager.getCityCount() > 1 ? View.VISIBLE : View.INVISIBLE);
        ((CachedImageView) this.binding.handleButton).setAlpha(1.0f);
    }

    /**
     * Expects cityItem to be set; unlike updateLocateState it has no null check.
     */
    public final void bindCityInfo() {
        WeatherData cityListSpec = this.cityItem;
        HourlyForecast c = cityListSpec.selector.getCurrentHourly();
        // Without a current hourly entry the row shows country code and admin area with the
        // unknown-weather icon; otherwise it shows the formatted hi temperature with the unit and
        // the icon mapped from the weather code.
        if (c == null) {
            ((FontScaleTextView) this.binding.cityInfoText).setText(cityListSpec.cityData.countryCode + ", " + cityListSpec.cityData.adminArea);
            ((CachedImageView) this.binding.iconView).setImageResource(cn.qhonor.ntdqzbthz.R.drawable.ic_weather_code_00_unknown);
        } else {
            ((FontScaleTextView) this.binding.cityInfoText).setText(FormatUtils.formatTemp(c.hi, true) + ", " + c.unit);
            ((CachedImageView) this.binding.iconView).setImageResource(WeatherCodeMapper.getWeatherIcon(c.code));
        }
        String str = WeatherAppBase.storeUrlPrefix;
    }

    public CityManagementViewHolder(View itemView) {
        super(itemView);
        View view = this.itemView;
        // i always holds the id being looked up, so the exception at the end names the first child
        // that was missing.
        int i = cn.qhonor.ntdqzbthz.R.id.fg_management_item_btn_delete;
        CachedImageView cachedImageView = (CachedImageView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_item_btn_delete, view);
        if (cachedImageView != null) {
            i = cn.qhonor.ntdqzbthz.R.id.fg_management_item_btn_handle;
            CachedImageView cachedImageView2 = (CachedImageView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_item_btn_handle, view);
            if (cachedImageView2 != null) {
                i = cn.qhonor.ntdqzbthz.R.id.fg_management_item_btn_locate;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_item_btn_locate, view);
                if (frameLayout != null) {
                    i = cn.qhonor.ntdqzbthz.R.id.fg_management_item_iv_icon;
                    CachedImageView cachedImageView3 = (CachedImageView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_item_iv_icon, view);
                    if (cachedImageView3 != null) {
                        i = cn.qhonor.ntdqzbthz.R.id.fg_management_item_iv_locate;
                        CachedImageView cachedImageView4 = (CachedImageView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_item_iv_locate, view);
                        if (cachedImageView4 != null) {
                            i = cn.qhonor.ntdqzbthz.R.id.fg_management_item_iv_locate_updating;
                            CachedImageView cachedImageView5 = (CachedImageView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_item_iv_locate_updating, view);
                            if (cachedImageView5 != null) {
                                i = cn.qhonor.ntdqzbthz.R.id.fg_management_item_tv_city_info;
                                FontScaleTextView fontScaleTextView = (FontScaleTextView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_item_tv_city_info, view);
                                if (fontScaleTextView != null) {
                                    i = cn.qhonor.ntdqzbthz.R.id.fg_management_item_tv_city_name;
                                    FontScaleTextView fontScaleTextView2 = (FontScaleTextView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_item_tv_city_name, view);
                                    if (fontScaleTextView2 != null) {
                                        // Reached only when all eight children were found; the
                                        // listeners below are set only on this path.
                                        this.binding = new CurrentRowBinding((ConstraintLayout)view, cachedImageView, cachedImageView2, frameLayout, cachedImageView3, cachedImageView4, cachedImageView5, fontScaleTextView, fontScaleTextView2);
                                        cachedImageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view) {
                                                CityManagementViewHolder holder = CityManagementViewHolder.this;
                                                DailyViewHolder.OnItemClickListener listener = holder.deleteListener;
                                                if (listener != null) {
                                                    listener.onItemClick(holder);
                                                }
                                            }
                                        });
                                        frameLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view) {
                                                CityManagementViewHolder holder = CityManagementViewHolder.this;
                                                DailyViewHolder.OnItemClickListener listener = holder.locateListener;
                                                if (listener != null) {
                                                    listener.onItemClick(holder);
                                                }
                                            }
                                        });
                                        this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view) {
                                                CityManagementViewHolder holder = CityManagementViewHolder.this;
                                                DailyViewHolder.OnItemClickListener listener = holder.itemListener;
                                                if (listener != null) {
                                                    listener.onItemClick(holder);
                                                }
                                            }
                                        });
                                        // observeForever on attach is paired with removeObserver
                                        // on detach, so only rows on screen react to status
                                        // changes; detaching also stops the spin.
                                        this.binding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                            @Override
                                            public final void onViewAttachedToWindow(View v) {
                                                CityListManager.SourceStatus.source.observeForever(statusObserver);
                                            }

                                            @Override
                                            public final void onViewDetachedFromWindow(View v) {
                                                CityListManager.SourceStatus.source.removeObserver(statusObserver);
                                                locateAnimator.cancel();
                                            }
                                        });
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName(i) turns the id saved in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
