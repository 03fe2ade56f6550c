package fenvaro.app.weather.weather_05.fragment.city_management;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c6.BaseDialog;
import c6.SearchHintDialog;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import app.ui.location.CitySearchAdapter;

import k6.ClickGuard;

import app.onboarding.CitySearchClickListener;
import app.onboarding.CitySearchEditorListener;
import app.onboarding.CitySearchScrollListener;
import app.onboarding.CitySearchTextWatcher;
import app.onboarding.ClearSearchClickListener;

import app.weather2.CityListManager;

public class CitySearchActivity extends CitySearchActivityBase {
    public static final int INITIAL_POSITION = 0;
    public SearchHintDialog searchHint;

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
        // These fields are filled in before initFolderButton is called.
        folderButton = btnCityFolder;
        folderTextView = tvCityFolder;
        folderActivityClass = CityFolderActivity.class;
        initFolderButton();
        View divSearch = findViewById(R.id.div_search_EditText);
        AppCompatEditText editText = findViewById(R.id.et_search_EditText);
        AppCompatImageView clearSearch = findViewById(R.id.btn_search_clear);
        searchEditText = editText;
        clearButton = clearSearch;
        divSearch.setOnClickListener(new CitySearchClickListener(this));
        searchEditText.setShowSoftInputOnFocus(true);
        searchEditText.addTextChangedListener(new CitySearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new CitySearchEditorListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));

        initSearchViews();
        RecyclerView rvSearchResult = findViewById(R.id.rv_search_result);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        CitySearchAdapter cityListAdapter = new CitySearchAdapter(this, rvSearchResult);
        rvSearchResult.setAdapter(cityListAdapter);
        rvSearchResult.setHasFixedSize(true);
        searchAdapter = cityListAdapter;
        rvSearchResult.setFocusable(false);
        rvSearchResult.setFocusableInTouchMode(false);
        rvSearchResult.addOnScrollListener(new CitySearchScrollListener(this));
        searchAdapter.submitItems(searchResults, false);
        searchHint = new SearchHintDialog(this);
        searchHint.onHideListener = new BaseDialog.OnHideListener() {
            // Hiding the hint cancels a running search; with none running, the queued search is
            // dropped and the hint is closed.
            @Override
            public void onHide() {
                CitySearchActivity activity = CitySearchActivity.this;
                CityListManager.SearchRequest searchRequest = activity.currentRequest;
                if (searchRequest != null)
                    searchRequest.cancel();
                else {
                    activity.pendingSearch = null;
                    activity.hideSearchHint();
                }
            }
        };
    }

    @Override
    public final void hideSearchHint() {
        searchHint.hideHint();
    }

    @Override
    public final void showSearchHint(String keyword) {
        SearchHintDialog searchHint = this.searchHint;
        searchHint.messageView.setText(keyword);
        searchHint.showHint();
        // The hint closes by itself after 5 seconds.
        this.searchHint.hideHintDelayed(5000);
    }
}
