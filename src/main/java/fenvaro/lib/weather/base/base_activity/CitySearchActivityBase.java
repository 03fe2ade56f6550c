/*
 * Abstract search screen whose subclasses supply the views and the hint display. Background loads
 * of the top cities and the folder tree report back to one SearchCallback, handed to them through
 * a WeakReference, and online results are matched against currentQuery. Picking a city, in the
 * list or in the folder screen, goes through onCitySelected, which lets only one add run at a
 * time.
 */
package fenvaro.lib.weather.base.base_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.res.StringResources;
import app.util2.ClickGuard;
import app.weather2.CityInfo;
import app.weather2.CityListManager;
import app.weather2.CityNode;
import app.weather2.CityTreeLoader;
import app.weather2.TopCityNotifier;
import app.weather2.WeatherApiState;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import app.adapter.ItemAdapter;

/**
 * Base of the city search screen. It lists the top cities, filters them while the query is typed
 * (CitySearchTextWatcher), searches online on the keyboard action (CitySearchEditorListener) and
 * adds the picked city through CityListManager.startSearch, closing the screen once it is added.
 * Where the device language has a city folder tree, the folder button opens it
 * (folderActivityClass) and the city picked there is added the same way.
 */
public abstract class CitySearchActivityBase extends BaseFragmentActivity {
    /**
     * Request code that onActivityResult matches to recognise the folder screen's answer.
     */
    public static final int REQUEST_FOLDER = 0x1201;
    /** Root of the city folder tree, once loaded; null where the language has none. */
    public static CityNode rootNode;
    /** The folder the folder screen shows. */
    public static CityNode selectedFolder;

    public View folderButton;
    public TextView folderTextView;
    public Class<? extends Activity> folderActivityClass;
    public EditText searchInput;
    public View clearButton;
    public ItemAdapter<CityInfo, ?> resultAdapter;
    /** The top cities: the list shown for an empty query and the one the typed query filters. */
    public ArrayList<CityInfo> cityList = new ArrayList<>();
    /** The online search waiting for its result; null when none is or it was cancelled. */
    public String currentQuery;
    /** The city being added and its request; null when none is. */
    public CityInfo pendingCity;
    public CityListManager.SearchRequest pendingRequest;
    public final SearchCallback searchCallback = new SearchCallback(this);
    public Toast toast;

    public abstract void hideSearchHint();

    public abstract void showSearchHint(String message);

    /** Shows the folder button once the folder tree is known, loading the tree the first time. */
    public final void initFolderButton() {
        // The button stays hidden until the tree exists; while it is missing, a CityTreeLoader is
        // submitted and onLocationFound calls this method again to show it.
        folderButton.setVisibility(rootNode == null ? View.GONE : View.VISIBLE);
        if (rootNode != null) {
            folderTextView.setText(rootNode.name);
        } else {
            WeatherApiState.fetchLock.submitAndWatch(new CityTreeLoader(new WeakReference<>(searchCallback)));
        }
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps and taps before the tree exists are ignored.
                if (ClickGuard.isFastClick() || rootNode == null) {
                    return;
                }
                // The folder screen reads the static selectedFolder, so it is set before that
                // screen starts.
                selectedFolder = rootNode;
                startActivityForResult(new Intent(CitySearchActivityBase.this, folderActivityClass), REQUEST_FOLDER);
            }
        });
    }

    /** Hides the clear button of the empty query and loads the top cities the first time. */
    public final void initSearchViews() {
        clearButton.setVisibility(View.GONE);
        // The top cities are requested only while the list is empty; they arrive in onSearchResult
        // under the keyword TopCityList.
        if (cityList.isEmpty()) {
            WeatherApiState.fetchLock.submitAndWatch(new TopCityNotifier(new WeakReference<>(searchCallback)));
        }
    }

    /** Adds the city; the search screen closes when it is added (SearchCallbackTask). */
    public final void onCitySelected(CityInfo city) {
        // A second pick is ignored while pendingCity is set, so only one add runs at a time.
        if (pendingCity != null) {
            return;
        }
        pendingCity = city;
        showLoading(getString(StringResources.w_common_loading));
        // The request is kept in pendingRequest, and its answer goes to ResolveCallback.
        pendingRequest = CityListManager.startSearch(city, false, 0, new ResolveCallback(this));
    }

    /** A tap on the search field: focus it and bring up the keyboard. */
    public final void onActionButtonClick() {
        searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchInput, 0);
        }
    }

    /** The keyboard action with nothing typed: no search, the top cities show again. */
    public final void onEmptyQuery() {
        hideKeyboard();
        // The stored top-city list is shown again in place of any earlier results.
        resultAdapter.setItems(cityList);
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        // Focus is also cleared, so the field no longer holds the cursor.
        searchInput.clearFocus();
    }

    public final void showLoading(String message) {
        showSearchHint(message);
    }

    public final void dismissProgress() {
        hideSearchHint();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass: this request code, an OK result and a city left by the
        // folder screen.
        if (requestCode == REQUEST_FOLDER && resultCode == RESULT_OK && CityFolderActivityBase.selectedCity != null) {
            CityInfo city = CityFolderActivityBase.selectedCity;
            // The static pick is cleared before adding, so a later result cannot add the same city
            // again.
            CityFolderActivityBase.selectedCity = null;
            onCitySelected(city);
        }
    }

    /** Receives the top cities, the online search results and the folder tree. */
    public static final class SearchCallback implements CityListManager.CityLookup.SearchResultCallback,
            CityListManager.CityLookup.LocationCallback {
        public final CitySearchActivityBase activity;

        public SearchCallback(CitySearchActivityBase activity) {
            this.activity = activity;
        }

        @Override
        public void onSearchResult(String keyword, ArrayList<CityInfo> results) {
            // Results that arrive after the screen started finishing are dropped.
            if (activity.isFinishing()) {
                return;
            }
            if ("TopCityList".equals(keyword)) {
                // The top list is always stored, but shown only while the query field is empty, so
                // it never replaces what a typed query shows.
                activity.cityList = results;
                if (activity.searchInput.getText() == null || activity.searchInput.getText().length() == 0) {
                    activity.resultAdapter.setItems(results);
                }
            } else if (keyword.equals(activity.currentQuery)) {
                activity.currentQuery = null;
                activity.dismissProgress();
                activity.resultAdapter.setItems(results);
            }
        }

        @Override
        public void onLocationFound(CityNode root) {
            // The static tree is set even when this screen is finishing, so the next search screen
            // reuses it; a null root leaves the button hidden.
            rootNode = root;
            if (root != null && !activity.isFinishing()) {
                activity.initFolderButton();
            }
        }
    }

    /** The callback of the add request; SearchCallbackTask answers it on the main thread. */
    public static final class ResolveCallback implements CityListManager.SearchCallback {
        /**
         * The activity the add result is delivered to.
         */
        public final CitySearchActivityBase this$0;

        public ResolveCallback(CitySearchActivityBase activity) {
            this.this$0 = activity;
        }
    }
}
