/*
 * Binds a main screen that comes in two layouts. One is rooted at a ConstraintLayout with an app
 * bar, tab list and ViewPager2. The other is rooted at a DrawerLayout with a navigation view,
 * point navigator and ViewPager. The kind field records which constructor ran, and fields use
 * common supertypes such as View, ViewGroup and Object so both sets fit. getRoot reads kind to
 * pick the root, and callers that cast a field must check kind first.
 */
package app.binding.weather;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.navigator.PointNavigatorView;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;


public final class MainDrawerBinding implements ViewBinding {
    /**
     * 0 for the ConstraintLayout constructor and 1 for the DrawerLayout one; getRoot treats any
     * value other than 1 as the ConstraintLayout form.
     */
    public final int kind;

    public final ConstraintLayout rootLayout;

    public final BannerAdsLayout adsLayout;

    public final ViewGroup drawerLayout;

    public final ViewGroup contentContainer;

    public final CachedImageView backgroundImage;

    public final CachedImageView foregroundImage;

    /**
     * Holds a TabRecyclerView for kind 0 and a PointNavigatorView for kind 1; indicatorView,
     * navigationView and pagerView likewise change type with kind.
     */
    public final View tabsView;

    public final View indicatorView;

    public final View navigationView;

    public final ViewGroup pagerView;

    /**
     * Holds a ToolbarBinding for kind 0 and a MarqueeTextView for kind 1, hence the Object type.
     */
    public final Object titleHolder;

    public MainDrawerBinding(
            ConstraintLayout rootLayout,
            BannerAdsLayout adsLayout,
            ConstraintLayout drawerLayout,
            AppBarLayout contentContainer,
            CachedImageView backgroundImage,
            CachedImageView foregroundImage,
            TabRecyclerView tabsView,
            FontScaleTextView indicatorView,
            FontScaleTextView navigationView,
            ViewPager2 pagerView,
            ToolbarBinding titleHolder) {
        this.kind = 0;
        this.rootLayout = rootLayout;
        this.adsLayout = adsLayout;
        this.drawerLayout = drawerLayout;
        this.contentContainer = contentContainer;
        this.backgroundImage = backgroundImage;
        this.foregroundImage = foregroundImage;
        this.tabsView = tabsView;
        this.indicatorView = indicatorView;
        this.navigationView = navigationView;
        this.pagerView = pagerView;
        this.titleHolder = titleHolder;
    }

    /**
     * In this form the rootLayout argument is an inner layout rather than the root; getRoot
     * returns drawerLayout instead.
     */
    public MainDrawerBinding(
            DrawerLayout drawerLayout,
            BannerAdsLayout adsLayout,
            FrameLayout contentContainer,
            PointNavigatorView tabsView,
            Barrier indicatorView,
            NavigationView navigationView,
            ViewPager pagerView,
            ConstraintLayout rootLayout,
            CachedImageView backgroundImage,
            CachedImageView foregroundImage,
            MarqueeTextView titleHolder) {
        this.kind = 1;
        this.drawerLayout = drawerLayout;
        this.adsLayout = adsLayout;
        this.contentContainer = contentContainer;
        this.tabsView = tabsView;
        this.indicatorView = indicatorView;
        this.navigationView = navigationView;
        this.pagerView = pagerView;
        this.rootLayout = rootLayout;
        this.backgroundImage = backgroundImage;
        this.foregroundImage = foregroundImage;
        this.titleHolder = titleHolder;
    }

    @Override
    public View getRoot() {
        // For kind 1 the stored drawerLayout is cast back to DrawerLayout, which holds because
        // only the second constructor sets kind 1 and it takes a DrawerLayout; any other kind
        // returns rootLayout.
        switch (this.kind) {
            default: {
                return this.rootLayout;
            }
            case 1: {
                return (DrawerLayout) this.drawerLayout;
            }
        }
    }
}
