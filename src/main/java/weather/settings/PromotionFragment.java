/*
 * Main settings page. It inflates the settings layout, checks in a fixed order that each required
 * child view exists, and wraps them in a WizardSettingsBinding. After binding, it wires the
 * toolbar and attaches a callback to the weather notification item. It shows the data source item
 * while hiding its premium variant, and turns the pro entry into a button that opens the premium
 * promotion screen. jumpToPlatinumPage builds that screen's launch extras and is shared with
 * PlatinumClickListener. A missing view stops creation with a NullPointerException naming the
 * resource.
 */
package weather.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.weather.WizardSettingsBinding;
import app.onboarding.BlankWeatherFragment;
import app.onboarding.NotificationItemCallback;
import app.ui.loading.FakeContainer;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.cos_view.FitsNavigationBarView;
import fenvaro.app.weather.weather_05.cos_view.FitsStatusBarView;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsItem;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsPremiumItem;
import fenvaro.lib.weather.base.base_settings.EntranceSettingsItem;
import fenvaro.lib.weather.base.base_settings.NotificationThemeSettingsItem;
import fenvaro.lib.weather.base.base_settings.NotificationWeatherSettingsItem;
import fenvaro.lib.weather.base.base_settings.VisibilityUnitSettingsItem;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import fenvaro.lib.weather.ui_helper.activity.PlatinumPromoteActivity;

import views.ViewFinder;

import toolbar.ToolbarBinding;

public class PromotionFragment extends BlankWeatherFragment {

    public WizardSettingsBinding binding;

    @Override
    public View createContentView(LayoutInflater inflater, FakeContainer loadingContainer) {
        // Inflated without attaching; the view returned to the caller is the binding's root
        // layout.
        View view = inflater.inflate(R.layout.fragment_settings, loadingContainer, false);

        // Each check first stores the ID it is about to look up, so a failure anywhere in the
        // chain leaves missingId naming the absent view.
        int missingId = R.id.BannerAdsLayout;
        BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewFinder.findChildViewById(R.id.BannerAdsLayout, view);
        if (bannerAdsLayout != null) {
            missingId = R.id.DatasourceSettingsItem;
            DatasourceSettingsItem datasourceItem = (DatasourceSettingsItem) ViewFinder.findChildViewById(R.id.DatasourceSettingsItem, view);
            if (datasourceItem != null) {
                missingId = R.id.DatasourceSettingsPremiumItem;
                DatasourceSettingsPremiumItem datasourcePremiumItem = (DatasourceSettingsPremiumItem) ViewFinder.findChildViewById(R.id.DatasourceSettingsPremiumItem,
                        view);
                if (datasourcePremiumItem != null) {
                    missingId = R.id.FitsNavigationBarView;
                    FitsNavigationBarView navigationBarView = (FitsNavigationBarView) ViewFinder.findChildViewById(R.id.FitsNavigationBarView, view);
                    if (navigationBarView != null) {
                        missingId = R.id.FitsStatusBarView;
                        FitsStatusBarView statusBarView = (FitsStatusBarView) ViewFinder.findChildViewById(R.id.FitsStatusBarView, view);
                        if (statusBarView != null) {
                            missingId = R.id.NotificationThemeSettingsItem;
                            // The theme item only has to exist; it is neither kept nor passed to
                            // the binding.
                            if ((NotificationThemeSettingsItem) ViewFinder.findChildViewById(R.id.NotificationThemeSettingsItem, view) != null) {
                                missingId = R.id.NotificationWeatherSettingsItem;
                                NotificationWeatherSettingsItem notificationWeatherItem = (NotificationWeatherSettingsItem) ViewFinder.findChildViewById(R.id.NotificationWeatherSettingsItem,
                                        view);
                                if (notificationWeatherItem != null) {
                                    // This entry is shown later as the premium purchase button.
                                    missingId = R.id.settings_item_GetProApp;
                                    EntranceSettingsItem proAppItem = (EntranceSettingsItem) ViewFinder.findChildViewById(R.id.settings_item_GetProApp,
                                            view);
                                    if (proAppItem != null) {
                                        missingId = R.id.settings_item_Visibility;
                                        VisibilityUnitSettingsItem visibilityItem = (VisibilityUnitSettingsItem) ViewFinder.findChildViewById(R.id.settings_item_Visibility,
                                                view);
                                        if (visibilityItem != null) {
                                            missingId = R.id.toolbar;
                                            View toolbarView = ViewFinder.findChildViewById(R.id.toolbar, view);
                                            if (toolbarView != null) {
                                                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                                                // The binding receives the checked views in a fixed
                                                // positional order. The reads below rely on that
                                                // order to cast each field back to its view type.
                                                binding = new WizardSettingsBinding((ConstraintLayout) view, bannerAdsLayout, datasourceItem,
                                                        datasourcePremiumItem, navigationBarView, statusBarView, notificationWeatherItem,
                                                        proAppItem, visibilityItem, toolbarBinding);

                                                // Same toolbar setup as IndexFragment: the first
                                                // toolbar view goes to the inherited
                                                // bindClickListener and the second gets the title.
                                                CachedImageView navIcon = (CachedImageView) toolbarBinding.first;
                                                bindClickListener(navIcon);

                                                MarqueeTextView title = (MarqueeTextView) ((ToolbarBinding) binding.toolbar).second;
                                                title.setText(R.string.w_Settings_title);

                                                NotificationWeatherSettingsItem notificationItem = (NotificationWeatherSettingsItem) binding.notificationWeatherItem;
                                                // A fresh NotificationItemCallback is attached each
                                                // time the view is created.
                                                notificationItem.setCallback(new NotificationItemCallback());

                                                DatasourceSettingsItem datasourceSettingsItem = (DatasourceSettingsItem) binding.datasourceItem;
                                                // Only the regular data source item is visible here;
                                                // the premium variant is hidden whatever the layout
                                                // declares.
                                                datasourceSettingsItem.setVisibility(View.VISIBLE);

                                                DatasourceSettingsPremiumItem datasourceSettingsPremiumItem = (DatasourceSettingsPremiumItem) binding.datasourcePremiumItem;
                                                datasourceSettingsPremiumItem.setVisibility(View.GONE);

                                                EntranceSettingsItem proPlatinum = (EntranceSettingsItem) binding.proAppItem;
                                                proPlatinum.setVisibility(View.VISIBLE);
                                                proPlatinum.setText(R.string.w_Platinum_PurchasePlatinum, "");
                                                // PlatinumClickListener holds this fragment and
                                                // reads its activity field only when clicked, so the
                                                // activity is looked up at click time, not here.
                                                proPlatinum.setOnClickListener(new PlatinumClickListener(this));

                                                return binding.getRootLayout();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message ends with that view's resource
        // name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final int initialTab = 0;

    /**
     * Builds launch extras for PlatinumPromoteActivity: a package name string, background and
     * foreground drawables, an icon with a ratio string, purchase and back-button drawables, and a
     * bgLight flag of false. The keys are plain strings, so they must match the names the
     * receiving activity reads.
     */
    public static void jumpToPlatinumPage(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("platinumPkgName", "com.example.premium");
        bundle.putInt("bgId", R.drawable.shape_platinum_bg);
        bundle.putBoolean("bgLight", false);
        bundle.putInt("fgId", R.drawable.drawable_platinum_fg);
        bundle.putInt("platinumIcon", R.drawable.drawable_platinum_icon);
        bundle.putString("platinumIconRatio", "311:144");
        bundle.putInt("purchaseBg", R.drawable.shape_platinum_purchase);
        bundle.putInt("backIcon", R.drawable.ic_common_back);
        bundle.putInt("backBg", R.drawable.bg_ripple_round_white);
        // Each call starts the activity immediately, with no check for a screen already open; the
        // context must be able to start activities.
        Intent intent = new Intent(context, PlatinumPromoteActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
