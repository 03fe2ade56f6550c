/*
 * A settings screen page. It inflates a layout with a tab bar, a view pager and a toolbar, checks
 * that each required child view exists, and wraps them in a WeatherPageBinding. Once bound, it
 * wires the toolbar's navigation icon and title, takes the starting page from the "index" argument
 * and links the tab layout to the pager. A missing view stops creation with an exception naming
 * its resource.
 */
package weather.settings;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.binding.weather.WeatherPageBinding;
import app.onboarding.SettingsPagerFragment;
import app.ui.loading.FakeContainer;

import cn.qhonor.ntdqzbthz.R;

import com.google.android.material.tabs.TabLayout;

import fenvaro.app.weather.weather_05.cos_view.FitsNavigationBarView;
import fenvaro.app.weather.weather_05.cos_view.FitsStatusBarView;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import views.ViewFinder;

import toolbar.ToolbarBinding;

public class IndexFragment extends SettingsPagerFragment {

    public WeatherPageBinding binding;

    @Override
    public View createContentView(LayoutInflater inflater, FakeContainer loadingContainer) {
        // Inflated without attaching; the caller receives the root through the binding.
        View view = inflater.inflate(R.layout.fragment_remote_view_theme, loadingContainer, false);

        // missingId always holds the ID being looked up, so when a lookup fails the throw after
        // the nested checks reports that exact view.
        int missingId = R.id.BannerAdsLayout;
        BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewFinder.findChildViewById(R.id.BannerAdsLayout, view);
        if (bannerAdsLayout != null) {
            missingId = R.id.FitsNavigationBarView;
            FitsNavigationBarView navigationBarView = (FitsNavigationBarView) ViewFinder.findChildViewById(R.id.FitsNavigationBarView, view);
            if (navigationBarView != null) {
                missingId = R.id.FitsStatusBarView;
                FitsStatusBarView statusBarView = (FitsStatusBarView) ViewFinder.findChildViewById(R.id.FitsStatusBarView, view);
                if (statusBarView != null) {
                    missingId = R.id.fg_remote_TabLayout;
                    TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(R.id.fg_remote_TabLayout, view);
                    if (tabs != null) {
                        missingId = R.id.fg_remote_ViewPager;
                        ViewPager pager = (ViewPager) ViewFinder.findChildViewById(R.id.fg_remote_ViewPager, view);
                        if (pager != null) {
                            missingId = R.id.toolbar;
                            View toolbarView = ViewFinder.findChildViewById(R.id.toolbar, view);
                            if (toolbarView != null) {
                                ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                                binding = new WeatherPageBinding((ConstraintLayout) view, bannerAdsLayout, navigationBarView,
                                        statusBarView, tabs, pager, toolbar, 2);

                                // The toolbar's first view is cast to CachedImageView and passed
                                // to the inherited bindClickListener.
                                CachedImageView navIcon = (CachedImageView) toolbar.first;
                                bindClickListener(navIcon);

                                MarqueeTextView title = (MarqueeTextView) ((ToolbarBinding) binding.extra).second;
                                title.setText(R.string.w_Settings_theme_title);

                                // These casts depend on WeatherPageBinding holding the pager in
                                // toolbarView and the tab layout in listener. Any other field
                                // assignment fails here with ClassCastException.
                                ViewPager viewPager = (ViewPager) binding.toolbarView;
                                TabLayout tabLayout = (TabLayout) binding.listener;

                                BaseBundle arguments = getArguments();
                                if (arguments != null) {
                                    // The starting page defaults to 0 when the key is absent. With
                                    // no arguments at all, currentPage keeps its inherited value.
                                    int index = arguments.getInt("index", 0);
                                    currentPage = index;
                                }
                                this.viewPager = viewPager;

                                // Fixed mode is set before setupWithViewPager, which fills the
                                // tabs from the pager's adapter if one is set.
                                tabLayout.setTabMode(TabLayout.MODE_FIXED);//支持MODE_FIXED模式
                                tabLayout.setupWithViewPager(viewPager);

                                return binding.getRootLayout();
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
