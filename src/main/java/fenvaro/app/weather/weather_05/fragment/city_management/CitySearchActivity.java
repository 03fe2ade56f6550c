/*
 * Sets up the city search screen: a back button, a folder button that opens CityFolderActivity, a
 * search field with its listeners, and a result list backed by cityList. Most state lives in
 * CitySearchActivityBase, including searchInput, clearButton, resultAdapter, pendingRequest and
 * currentQuery. This class fills those fields in before calling initFolderButton and
 * initSearchViews. A LoadingDialog shows the current keyword during a search and closes itself
 * after five seconds.
 */
package fenvaro.app.weather.weather_05.fragment.city_management;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.BaseDialog;
import dialog.LoadingDialog;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import app.ui.location.CitySearchAdapter;

import app.util2.ClickGuard;

import app.onboarding.CitySearchClickListener;
import app.onboarding.CitySearchEditorListener;
import app.onboarding.CitySearchScrollListener;
import app.onboarding.CitySearchTextWatcher;
import app.onboarding.ClearSearchClickListener;

import app.weather2.CityListManager;

public class CitySearchActivity extends CitySearchActivityBase {
    public static final int INITIAL_POSITION = 0;
    public LoadingDialog searchHint;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_main_sunny);
        setContentView(R.layout.fragment_city_search);
        findViewById(R.id.toolbar_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }

                onBackPressed();
            }
        });
        View btnCityFolder = findViewById(R.id.btn_search_city_folder);
        AppCompatTextView tvCityFolder = findViewById(R.id.tv_search_city_folder);
        // Hands the folder views and the target activity to the base class before initFolderButton
        // runs.
        folderButton = btnCityFolder;
        folderTextView = tvCityFolder;
        folderActivityClass = CityFolderActivity.class;
        initFolderButton();
        View divSearch = findViewById(R.id.div_search_EditText);
        AppCompatEditText editText = findViewById(R.id.et_search_EditText);
        AppCompatImageView clearSearch = findViewById(R.id.btn_search_clear);
        searchInput = editText;
        clearButton = clearSearch;
        divSearch.setOnClickListener(new CitySearchClickListener(this));
        // The soft keyboard opens when the field gains focus.
        searchInput.setShowSoftInputOnFocus(true);
        searchInput.addTextChangedListener(new CitySearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new CitySearchEditorListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));

        initSearchViews();
        RecyclerView rvSearchResult = findViewById(R.id.rv_search_result);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        CitySearchAdapter cityListAdapter = new CitySearchAdapter(this, rvSearchResult);
        rvSearchResult.setAdapter(cityListAdapter);
        // A fixed size lets the list skip re-measuring itself when the result items change.
        rvSearchResult.setHasFixedSize(true);
        resultAdapter = cityListAdapter;
        // Keeps focus out of the result list so it stays with the search field.
        rvSearchResult.setFocusable(false);
        rvSearchResult.setFocusableInTouchMode(false);
        rvSearchResult.addOnScrollListener(new CitySearchScrollListener(this));
        resultAdapter.setItems(cityList);
        searchHint = new LoadingDialog(this);
        // On completion, a pending search request is cancelled. With none pending, the query is
        // cleared and the dialog is hidden.
        searchHint.readyCallback = new BaseDialog.Listener() {
            @Override
            public void onCompleted() {
                CitySearchActivity activity = CitySearchActivity.this;
                CityListManager.SearchRequest searchRequest = activity.pendingRequest;
                if (searchRequest != null)
                    searchRequest.cancel();
                else {
                    activity.currentQuery = null;
                    activity.hideSearchHint();
                }
            }
        };
    }

    @Override
    public final void hideSearchHint() {
        searchHint.dismiss();
    }

    @Override
    public final void showSearchHint(String keyword) {
        LoadingDialog searchHint = this.searchHint;
        searchHint.messageView.setText(keyword);
        searchHint.show();
        // Auto-dismisses after 5000 ms, so the hint closes even if no result arrives.
        this.searchHint.dismissDelayed(5000);
    }
}
