/*
 * Theme picker for home-screen widgets that applies a chosen style by asking the launcher to pin a
 * matching widget and then showing a step-by-step tutorial dialog. applyTheme maps the style type
 * to a widget provider and requests the pin with a broadcast PendingIntent carrying the style
 * name. themeReceiver, registered from onViewCreated to onDestroyView, handles that broadcast: it
 * stores the style for the new widget id, schedules a refresh, shows a confirmation and logs the
 * choice. WidgetTutorialFragment pages through four fixed steps in a ViewPager2 with previous and
 * next buttons.
 */
package app.widget3;

import static app.widget.WidgetMigrator.appContext;
import static app.widget.WidgetMigrator.execute;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidget5x2Styles;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidgetAuto;
import fenvaro.lib.weather.remote_view.ui.cos_view._WidgetTutorialNavigatorView;

import app.res.DrawableIds;
import app.res.ResourceIds;
import app.widget.LayoutIds;
import app.res.StringResources;
import app.widget.WidgetStyle;
import app.widget2.BaseWidget;
import app.widget2.WidgetUpdateTask;
import app.theme.menu.ThemePickerFragment;

public class WidgetThemeFragment extends ThemePickerFragment {

    /**
     * Prefixing with the package name keeps the action distinct from other apps' actions; the same
     * string serves as the receiver's filter and as the pin callback intent's action.
     */
    public static final String widgetCreatedAction = appContext.getPackageName() + ".ACTION_WIDGET_CREATED"; //ACTION_WIDGET_CREATED 广播，用于通知桌面已经创建了相应的Widget id，执行后续操作。

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //创建完成后接收到该广播的操作
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(widgetCreatedAction);
        // Registration is skipped when the fragment has no context; onDestroyView uses the same
        // check before unregistering.
        if (getContext() != null) {
            // From Android 13 (TIRAMISU) a runtime receiver must declare whether it is exported;
            // NOT_EXPORTED restricts delivery to broadcasts sent as this app, which includes a
            // PendingIntent created by this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(themeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(themeReceiver, intentFilter);
            }
        }

        // The value is rewritten with 4 on every view creation, in a preferences file private to
        // the app.
        SharedPreferences sp = appContext.getSharedPreferences("WeatherRemoteApi", Context.MODE_PRIVATE);
        //记录小组件主题版本
        sp.edit().putInt("WIDGET_THEME_VERSION", 4).apply();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            // Pairs with the registration in onViewCreated so no broadcast reaches the fragment
            // after its view is gone.
            getContext().unregisterReceiver(themeReceiver);
        }
    }

    // 收到 ACTION_WIDGET_CREATED 广播后，对Widget进行操作
    public final BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (widgetCreatedAction.equals(intent.getAction())) {
                String name = intent.getStringExtra("WeatherRemoteTheme.NAME");
                // -1 is the default when the callback carries no EXTRA_APPWIDGET_ID; a missing id
                // or an empty or missing name ends processing with nothing saved.
                int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (!TextUtils.isEmpty(name) && widgetId != -1) {
                    // Names not present in stylesByName are ignored, so nothing is saved,
                    // refreshed or logged for them.
                    WidgetStyle style = WidgetStyle.stylesByName.get(name);
                    if (style != null) {
                        // The theme is saved for the id even when findWidget finds no widget; the
                        // refresh is scheduled only when one is found.
                        BaseWidget.saveTheme(widgetId, style);
                        BaseWidget widget = BaseWidget.findWidget(widgetId);
                        if (widget != null) {
                            execute(new WidgetUpdateTask(widget, widgetId, true));
                        }

                        // The broadcast can arrive while the fragment has no view; the snackbar is
                        // then skipped, but the event is still logged.
                        View v = getView();
                        if (v != null) {
                            Snackbar.make(v, StringResources.co_apply_success, Snackbar.LENGTH_LONG).show();
                        }

                        WeatherAppBase.AnalyticsLogger.logEvent("AppWidgetTheme", "ThemeSelect", style.styleName);
                    }
                }
            }
        }
    };

    @Override
    public final WidgetStyle getCurrentTheme() {
        return null;
    }

    @Override
    public final void applyTheme(WidgetStyle style) {
        final AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(appContext);

        Class<? extends AppWidgetProvider> provider = null;

        // Type 1 maps to BaseWidgetAuto and type 2 to BaseWidget5x2Styles; any other type leaves
        // provider null when findByProvider is called.
        switch (style.styleType) {
            case 1:
                provider = BaseWidgetAuto.class;
                break;
            case 2:
                provider = BaseWidget5x2Styles.class;
                break;
        }

        BaseWidget widget = BaseWidget.findByProvider(provider);

        // Pinning needs API 26 (O) and a launcher that supports requestPinAppWidget; without
        // either, or without a widget for the provider, no pin is requested, but the tutorial
        // below is still shown.
        if (widget != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && mAppWidgetManager.isRequestPinAppWidgetSupported()) {

            // Broadcast sent back once the widget is pinned; the receiver reads the new widget id from it.
            Intent pinnedWidgetCallbackIntent = new Intent(widgetCreatedAction);
            pinnedWidgetCallbackIntent.setPackage(appContext.getPackageName());
            // The style name travels in the same extra key the receiver reads; the launcher adds
            // the new widget's EXTRA_APPWIDGET_ID to this intent when it completes the pin.
            pinnedWidgetCallbackIntent.putExtra("WeatherRemoteTheme.NAME", style.styleName);

            // The request code comes from the action, so every request shares one PendingIntent
            // slot and FLAG_UPDATE_CURRENT replaces its extras with the latest style name;
            // FLAG_MUTABLE lets the launcher add the widget id to the intent.
            PendingIntent successCallback = PendingIntent.getBroadcast(appContext, /* requestCode= */ pinnedWidgetCallbackIntent.getAction().hashCode(),
                    pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            mAppWidgetManager.requestPinAppWidget(widget.componentName, null, successCallback);
        }

        Activity activity = getActivity();
        if (activity != null) {
            // Shown through the child fragment manager; the dialog's dismiss listener removes it
            // through getParentFragmentManager, which for this child is that same manager.
            DialogFragment dialogFragment = new WidgetTutorialFragment();
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dialogFragment.show(ft, WidgetTutorialFragment.tag);
        }
    }

    /**
     * Dialog that shows one step image per pager page, while pageListener updates the caption and
     * the previous and next arrows for the selected step.
     */
    public static class WidgetTutorialFragment extends DialogFragment {
        public static final String tag = WidgetTutorialFragment.class.getSimpleName();

        // 记录创建步骤
        public final TutorialStep[] steps = new TutorialStep[]{
                new TutorialStep(DrawableIds.wrv_settings_tutorial_step01, StringResources.co_add_wg_step1),
                new TutorialStep(DrawableIds.wrv_settings_tutorial_step02, StringResources.co_add_wg_step2),
                new TutorialStep(DrawableIds.wrv_settings_tutorial_step03, StringResources.co_add_wg_step3),
                new TutorialStep(DrawableIds.wrv_settings_tutorial_step04, StringResources.co_add_wg_step4)};

        public static final class TutorialStep {
            public int imageRes, textRes;

            public TutorialStep(int imageRes, int textRes) {
                this.imageRes = imageRes;
                this.textRes = textRes;
            }
        }

        public ViewPager2 viewPager;
        public _WidgetTutorialNavigatorView navigator;
        public AppCompatTextView stepsText;

        public View previousButton, nextButton;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Must run before the dialog's content view is set, which DialogFragment does
                // after onCreateView returns.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background leaves only the inflated layout's own drawing
                // visible instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setOnShowListener(new TutorialShowListener());
                // Removes this fragment once the dialog is dismissed; commitAllowingStateLoss lets
                // the removal go through even after the host has saved its state, at the cost that
                // the removal may not survive a restore.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        FragmentManager fm = getParentFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.remove(WidgetTutorialFragment.this);
                        ft.commitAllowingStateLoss();
                    }
                });
            }

            return inflater.inflate(LayoutIds.wrv_fragment_widget_tutorial,
                    container, false);
        }

        public static final class TutorialShowListener implements DialogInterface.OnShowListener {
            @Override
            public final void onShow(DialogInterface dialog) {
            }
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            viewPager = view.findViewById(ResourceIds.wrv_fragment_widget_tutorial_ViewPager);
            navigator = view.findViewById(ResourceIds.wrv_fragment_widget_tutorial_WidgetTutorialNavigatorView);
            stepsText = view.findViewById(ResourceIds.wrv_fragment_widget_tutorial_tv_steps);

            previousButton = view.findViewById(ResourceIds.wrv_fragment_widget_tutorial_iv_previous);
            nextButton = view.findViewById(ResourceIds.wrv_fragment_widget_tutorial_iv_next);

            viewPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new PageViewHolder(LayoutInflater.from(getContext())
                            .inflate(LayoutIds.wrv_fragment_widget_tutorial_page, parent, false));
                }

                // The page layout's root is cast to AppCompatImageView, so that layout must be a
                // single image view; only the image changes per page, while the caption lives
                // outside the pager.
                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    ((AppCompatImageView) holder.itemView).setImageResource(steps[position].imageRes);
                }

                @Override
                public int getItemCount() {
                    // One page per step, so four pages with positions 0 to 3.
                    return steps.length;
                }
            });

            navigator.setupWithViewPager(viewPager);

            viewPager.registerOnPageChangeCallback(pageListener);

            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No bounds check is needed here: pageListener hides the arrow at each end,
                    // and ViewPager2 clamps an out-of-range item to the first or last page.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            });

            // Sets the arrows and caption for page 0 right away instead of waiting for a callback
            // from the pager.
            pageListener.onPageSelected(0);
        }

        @Override
        public final void onDestroyView() {
            // Unregistered before super so the callback cannot touch the views of a destroyed
            // hierarchy.
            viewPager.unregisterOnPageChangeCallback(pageListener);
            super.onDestroyView();
        }

        public final ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The first page hides previous and the last hides next; with four steps, position
                // 0 hides previous, position 3 hides next, and positions 1 and 2 show both.
                previousButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                nextButton.setVisibility(position == steps.length - 1 ? View.GONE : View.VISIBLE);
                stepsText.setText(steps[position].textRes);
            }
        };

        public static final class PageViewHolder extends RecyclerView.ViewHolder {

            public PageViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
