/*
 * Runs a city search off the main thread. It submits a keyword search task and a local name filter
 * task to the shared executor, then merges their lists with local matches first and duplicate
 * entries dropped. The merged list is posted to the main thread. The listener is held through a
 * WeakReference, and if it has been collected by then the result is discarded.
 */
package app.weather2;

import android.os.Handler;
import android.os.Looper;

import app.data.executor.WeatherDataExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** 搜索结果合并器 — 合并关键词搜索与本地过滤结果 */
public final class SearchResultMerger implements Runnable {
    public final String searchKeyword;
    /**
     * Being weak, this reference does not keep the listener alive while a search is still pending.
     */
    public final WeakReference<CityListManager.CityLookup.SearchResultCallback> listenerRef;

    public SearchResultMerger(String searchKeyword, WeakReference<CityListManager.CityLookup.SearchResultCallback> listenerRef) {
        this.searchKeyword = searchKeyword;
        this.listenerRef = listenerRef;
    }

    @Override
    public void run() {
        ArrayList<CityInfo> finalResults = mergeResults(this.searchKeyword);
        // A handler on the main looper makes onSearchResult run on the main thread, whichever
        // thread ran the merge.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public final void run() {
                CityListManager.CityLookup.SearchResultCallback callback =
                        SearchResultMerger.this.listenerRef.get();
                if (callback != null) {
                    callback.onSearchResult(SearchResultMerger.this.searchKeyword, finalResults);
                }
            }
        });
    }

    private ArrayList<CityInfo> mergeResults(String keyword) {
        // The blocking get calls below would stall the UI thread, so after initialization a
        // main-thread call throws instead. Before initialization the check is skipped.
        if (WeatherApiState.initialized && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("不得在主线程调用 searchCityByKeyword()");
        }
        WeatherDataExecutor pool = WeatherApiState.fetchLock;
        // Both tasks are queued before either result is awaited.
        Future<ArrayList<CityInfo>> jsonFuture = pool.submit(new KeywordCitySearchTask(keyword));
        Future<ArrayList<CityInfo>> localFuture = pool.submit(new CityNameFilterTask(keyword));

        ArrayList<CityInfo> merged = new ArrayList<>();
        // 本地结果被中断时仍继续合并搜索结果
        try {
            // An exception thrown inside the task is rethrown as IllegalStateException, so a
            // failure of either task ends the merge without a result.
            ArrayList<CityInfo> localResults = localFuture.get();
            if (localResults != null) merged.addAll(localResults);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
        try {
            ArrayList<CityInfo> jsonResults = jsonFuture.get();
            if (jsonResults != null) {
                for (int i = 0; i < jsonResults.size(); i++) {
                    CityInfo city = jsonResults.get(i);
                    boolean duplicate = false;
                    // A linear scan drops a search city only when both its name and its cityKey
                    // equal those of an entry already merged. For example, a second ("Paris",
                    // "k1") is dropped, but ("Paris", "k2") is kept.
                    for (int j = 0; j < merged.size(); j++) {
                        CityInfo existing = merged.get(j);
                        if (city.name.equals(existing.name) && city.cityKey.equals(existing.cityKey)) {
                            duplicate = true;
                            break;
                        }
                    }
                    if (!duplicate) merged.add(city);
                }
            }
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }

        // If the wait for the keyword search is interrupted, only the local matches gathered so
        // far are returned.
        return merged;
    }
}
