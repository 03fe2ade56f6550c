/*
 * A radio-dialog setting that lists four weather data sources and reads the active one from
 * CityListManager. Choosing a different source only records it as the target and opens a sub-scene
 * that asks the user to watch a video. The allow button checks the network, shows a loading
 * handler, and asks AdsHelper for a rewarded ad; the cancel button goes back to the radio list.
 * applySettings performs the switch and relies on onApplySettings having set targetDatasourceId
 * first.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.base.utils.ResultCallbackAdapter;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.binding.weather.ForecastBinding;

import app.res.StringResources;

import app.util2.ClickGuard;

import app.weather2.WeatherApiState;
import app.weather2.CityListManager;
import app.weather2.DataSourceRefreshTask;

public class DatasourceSettingsItem extends RadioDialogEntranceSettingsItem {

    /**
     * Set only when the chosen source differs from the active one. Until then it stays 0, and
     * applySettings submits whatever value it holds.
     */
    private int targetDatasourceId;

    /**
     * Its state is passed into each loading handler that the allow button creates, so all of those
     * handlers share this one holder.
     */
    private final PromotionFunctionManager.PromotionHolder mShowRewardAdHelper = new PromotionFunctionManager.PromotionHolder();

    /**
     * Created once and handed to every loading handler, so that ad results can be linked back to
     * this item.
     */
    private final PromotionFunctionManager.ActionCallback mShowRewardedAdCallback = new DatasourceRewardedAdCallback(this);


    public DatasourceSettingsItem(Context context) {
        super(context);
    }

    public DatasourceSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatasourceSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DatasourceSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        // The values are datasource ids that are compared with CityListManager.getDataSource().
        // The labels are fixed literals, not string resources.
        ArrayList<RadioItem> items = new ArrayList<>();
        items.add(new RadioItem(2, "World Weather Online"));
        items.add(new RadioItem(4, "OpenWeather"));
        items.add(new RadioItem(3, "Weather Bit"));
        items.add(new RadioItem(1, "AccuWeather"));
        // The list already starts with 2, so the sort leaves the order as 2, 4, 3, 1.
        Collections.sort(items, new DatasourceOrderComparator());

        // World Weather Online is marked as recommended
        for (RadioItem item : items) {
            if (item.value == 2) {
                item.recommended = true;
            }
        }
        return items;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, @NonNull RadioItem current) {
        tvTitle.setText(StringResources.w_Settings_Datasource);
        tvValue.setText(current.label);
    }

    @NonNull
    @Override
    public RadioItem getCurrentSettings(ArrayList<RadioItem> items) {
        int id = CityListManager.getDataSource();
        for (RadioItem item : items) {
            if (item.value == id) {
                return item;
            }
        }

        // If the stored id matches no item, the first item is used, which after sorting is the one
        // with value 2. For example, a stored 5 selects item 2.
        return items.get(0);
    }

    @Override
    public void onApplySettings(@NonNull RadioItem item) {
        // Picking the source that is already active does nothing, so no video prompt appears.
        if (item.value != CityListManager.getDataSource()) {
            this.targetDatasourceId = item.value;
            // The switch is deferred. The id waits here until applySettings submits the refresh.
            showDialogSubScene();
        }
    }

    @Override
    public View getDialogSubScene(LayoutInflater inflater, ViewGroup container) {
        // A new view is inflated and new listeners are attached each time the sub-scene is
        // requested.
        ForecastBinding binding = ForecastBinding.inflate(inflater, container);
        ((TextView) binding.messageView).setText(StringResources.w_Settings_Datasource_watch_video);

        ((View) binding.allowButton).setOnClickListener(view -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            // mActivity is cast to BaseFragmentActivity. On a network error the toast is shown and
            // notifyDialogCheckItem is called, but unlike cancel the dialog stays on this
            // sub-scene.
            if (((BaseFragmentActivity) mActivity).isNetworkError()) {
                Toast.makeText(mActivity, StringResources.w_common_network_error, Toast.LENGTH_SHORT).show();
                notifyDialogCheckItem();
            } else {
                PromotionFunctionManager.PromotionHolder.InterstitialActivityHandler dialog =
                        new PromotionFunctionManager.PromotionHolder.InterstitialActivityHandler(mActivity,
                                mShowRewardAdHelper.state, DatasourceSettingsItem.this.mShowRewardedAdCallback);
                dialog.tvMessage.setText(StringResources.w_common_loading);
                dialog.showLoading();
                // A 3500 ms timeout is set on the handler after showLoading.
                dialog.setTimeout(3500L);
                WeatherAppBase application = PromotionFunctionManager.appInstance;
                AdsHelper helper = AdsHelper.Companion.getInstance(application);
                // Ad-load results reach the loading handler through this adapter, which wraps the
                // handler's resultCallback.
                ResultCallbackAdapter adapter = new ResultCallbackAdapter(dialog.resultCallback);
                // With no ad sources nothing is requested, and the handler that is already showing
                // is left with only its own timeout.
                if (!helper.adSources.isEmpty()) {
                    // Loading starts from the first ad source in the list.
                    helper.loadRewardedAd(application, helper.adSources.listIterator(), 400, adapter);
                }
            }
        });

        ((View) binding.cancelButton).setOnClickListener(view -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            // The list scene is restored before notifyDialogCheckItem is called.
            showDialogRadioScene();
            notifyDialogCheckItem();
        });

        return binding.getRoot();
    }

    public final void applySettings() {
        // The dialog is dismissed first. The loading flag is then set before the task is
        // submitted, so the flag is already true when the executor runs DataSourceRefreshTask.
        requestDismissDialog();
        CityListManager.loading = true;
        WeatherApiState.fetchLock.executor.submit(new DataSourceRefreshTask(this.targetDatasourceId));
    }

    public final void jumpMainFragment() {
        // Delegates to the host activity, which is the WeatherActivityBase taken from the context
        // in EntranceSettingsItem.
        mActivity.showMainFragment();
    }
}
