/*
 * Four field groups serve four layouts. The three public constructors, told apart by parameter
 * types, each fill one group, and bind fills the preview-row group through the private
 * constructor. Only the group for the layout in use is set and every other field stays null.
 * Nothing except bind looks views up or checks them for null.
 */
package app.binding.weather;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import views.ViewFinder;

/**
 * One binding type for four layouts: the daily details frame (its tab strip, pager and
 * toolbar), the head row of the current-weather details (its texts, icon and life-index button),
 * a data source's current row in the preview (bind) and a city row of the management list.
 */
public final class CurrentRowBinding implements ViewBinding {
    /**
     * Typed View because bind accepts any root, while the public constructors require a
     * ConstraintLayout.
     */
    public final View root;
    // daily details frame
    public Object bannerAdsLayout;
    public Object navigationBarView;
    public Object statusBarView;
    public Object fgDailyDivTab;
    public Object appBarLayout;
    public Object fgDailyTabRecyclerView;
    public Object tabRecyclerView;
    public Object fgDailyViewPager;
    /**
     * Stored as Object although the constructor takes a ToolbarBinding, so readers must cast back.
     */
    public Object toolbar;
    // current-weather head row
    public Object lifeIndexButton;
    public Object lifeIndexIcon;
    public Object weatherIcon;
    public Object afterText;
    public Object desText;
    public Object lifeIndexText;
    public Object tempText;
    public Object timeText;
    // preview source row
    public View radioButton;
    public View selectArea;
    public View sourceText;
    public View temperatureText;
    public View descriptionText;
    public View detailsLayout;
    public View tempRangeText;
    // city management row
    public View deleteButton;
    public View handleButton;
    public View locateButton;
    public View iconView;
    public View locateIcon;
    public View locatingIcon;
    public View cityInfoText;
    public View cityNameText;

    public CurrentRowBinding(ConstraintLayout root, Object bannerAdsLayout, Object navigationBarView, Object statusBarView,
                             Object divTab, Object appBarLayout, Object tabRecyclerView, Object viewPager,
                             ToolbarBinding toolbar) {
        this.root = root;
        this.bannerAdsLayout = bannerAdsLayout;
        this.navigationBarView = navigationBarView;
        this.statusBarView = statusBarView;
        this.fgDailyDivTab = divTab;
        this.appBarLayout = appBarLayout;
        this.fgDailyTabRecyclerView = tabRecyclerView;
        // Both fields hold the same tab list, so either name reads it.
        this.tabRecyclerView = tabRecyclerView;
        this.fgDailyViewPager = viewPager;
        this.toolbar = toolbar;
    }

    public CurrentRowBinding(ConstraintLayout root, View lifeIndexButton, View lifeIndexIcon, View weatherIcon,
                             View afterText, View desText, View lifeIndexText, View tempText, View timeText) {
        this.root = root;
        // Stored as Object even though passed as View, so readers cast.
        this.lifeIndexButton = lifeIndexButton;
        this.lifeIndexIcon = lifeIndexIcon;
        this.weatherIcon = weatherIcon;
        this.afterText = afterText;
        this.desText = desText;
        this.lifeIndexText = lifeIndexText;
        this.tempText = tempText;
        this.timeText = timeText;
    }

    public CurrentRowBinding(ConstraintLayout root, CachedImageView deleteButton, CachedImageView handleButton,
                             FrameLayout locateButton, CachedImageView iconView, CachedImageView locateIcon,
                             CachedImageView locatingIcon, FontScaleTextView cityInfoText, FontScaleTextView cityNameText) {
        this.root = root;
        // Stored as View, so the CachedImageView, FrameLayout and FontScaleTextView types must be
        // cast back when used.
        this.deleteButton = deleteButton;
        this.handleButton = handleButton;
        this.locateButton = locateButton;
        this.iconView = iconView;
        this.locateIcon = locateIcon;
        this.locatingIcon = locatingIcon;
        this.cityInfoText = cityInfoText;
        this.cityNameText = cityNameText;
    }

    /**
     * Leaves every group null; only bind uses it.
     */
    private CurrentRowBinding(View root) {
        this.root = root;
    }

    /** A data source's current row of the preview. */
    public static CurrentRowBinding bind(View root) {
        CurrentRowBinding binding = new CurrentRowBinding(root);
        binding.radioButton = ViewFinder.findChildViewById(R.id.preview_row_radio, root);
        binding.selectArea = ViewFinder.findChildViewById(R.id.preview_row_select_area, root);
        binding.sourceText = ViewFinder.findChildViewById(R.id.preview_row_tv_source, root);
        // Reuses the head row's weatherIcon field, which is typed Object and can therefore take
        // this view.
        binding.weatherIcon = ViewFinder.findChildViewById(R.id.preview_row_iv_weather, root);
        binding.temperatureText = ViewFinder.findChildViewById(R.id.preview_row_tv_temp, root);
        binding.descriptionText = ViewFinder.findChildViewById(R.id.preview_row_tv_des, root);
        binding.detailsLayout = ViewFinder.findChildViewById(R.id.preview_row_div_details, root);
        binding.tempRangeText = ViewFinder.findChildViewById(R.id.preview_row_tv_temp_range, root);
        // All eight views are required, and the message doesn't say which one is absent.
        if (binding.radioButton == null || binding.selectArea == null || binding.sourceText == null
                || binding.weatherIcon == null || binding.temperatureText == null || binding.descriptionText == null
                || binding.detailsLayout == null || binding.tempRangeText == null) {
            throw new NullPointerException("Missing required view in a preview source row");
        }
        return binding;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
