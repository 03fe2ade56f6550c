/*
 * Keeps one shared list of press entries, fetched from a remote script and parsed line by line
 * into StationInfo rows. fetchPressList starts a ResultLoader load unless one is in flight or the
 * last success is under two hours old. A non-empty result is published to pressList. An empty one
 * schedules a retry every two seconds for as long as pressList has observers.
 */
package jma;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import app.airquality.ResultLoader;
import app.airquality.StationInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

/**
 * Loads the JMA press list and publishes it through {@link #pressList}.
 */
public final class JmaPressListRepository {
	
	public static final JmaPressListRepository instance = new JmaPressListRepository();
	
	public final MutableLiveData<ArrayList<StationInfo>> pressList = new MutableLiveData<>(new ArrayList<>());
	public final ResultLoader<ArrayList<StationInfo>> loader = new ResultLoader<>();
	public final Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Set only after a non-empty result. It starts at 0, so the first call always passes the
	 * two-hour check and starts a load.
	 */
	public long lastFetchTime = 0;
	public boolean fetching = false;

    final class PressListCallback implements ResultLoader.Callback<ArrayList<StationInfo>> {
        @Override
        public ArrayList<StationInfo> parseStream(InputStream inputStream) throws Exception {
            int type = StationInfo.NONE;
            ArrayList<StationInfo> result = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            // Any failure, including a malformed line, stops reading but keeps the rows parsed so
            // far.
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Only lines with this prefix carry rows. substring(14) drops those 12
                    // characters and two more, and the rest is parsed as a JSON array whose
                    // elements 1 to 5 are link, year, month, day and title.
                    if (line.startsWith("array[num++]")) {
                        String json = line.substring(14);
                        JsonElement je = JsonParser.parseString(json);
                        String url = je.getAsJsonArray().get(1).getAsString();
                        String year = je.getAsJsonArray().get(2).getAsString();
                        String month = je.getAsJsonArray().get(3).getAsString();
                        String day = je.getAsJsonArray().get(4).getAsString();
                        String title = je.getAsJsonArray().get(5).getAsString();
                        StationInfo m = new StationInfo();
                        // Integer addition runs before string concatenation, so a year field of
                        // "6" gives "2024年 " and not "20186年 ", followed by month and day.
                        m.region = 2018 + Integer.parseInt(year) + "年 " + month + "月 " + day + "日";
                        m.name = title;
                        // Relative links get the site origin prepended so the web view can load
                        // them.
                        url = url.startsWith("/") ? "https://www.jma.go.jp" + url : url;
                        m.code = url;
                        result.add(m);
                    }
                }
            } catch (Throwable ignored) {
            }
            try {
                reader.close();
            } catch (IOException ignored) {
            }
            return result;
        }

        @Override
        public void onResult(ArrayList<StationInfo> result) {
            // An empty parse counts as no result, so a response without matching lines schedules a
            // retry and does not clear the list.
            if (result == null || result.isEmpty()) {
                onNoResult();
                return;
            }
            lastFetchTime = System.currentTimeMillis();
            // setValue works only on the main thread, so this callback must arrive there.
            pressList.setValue(result);
            fetching = false;
        }

        @Override
        public void onNoResult() {
            fetching = false;
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 2000L);
        }
    }

    public final PressListCallback loaderCallback = new PressListCallback();

    /**
     * Starts a load unless one is running or the current list is less than two hours old.
     */
    public void fetchPressList() {
        if (fetching) return;
        handler.removeCallbacks(refreshTask);
        new Date(lastFetchTime).toString();

        // Example: after a success at time T, calls until T plus 7,200,000 ms return early. A
        // clock set back before T falls outside the window and loads again.
        long now = System.currentTimeMillis();
        if (now >= lastFetchTime
                && now <= lastFetchTime + (1000L * 60 * 60 * 2)) {
            return;
        }
        fetching = true;
        loader.load("https://www.jma.go.jp/jma/press_list.js", loaderCallback);
    }

	final class PressListRefreshTask implements Runnable {
		@Override
		public void run() {
			// Retries stop once nothing observes the list; a later bindData call starts loading
			// again.
			boolean hasObservers = pressList.hasObservers();
			if (hasObservers) {
				fetchPressList();
			}
		}
	}

	public final PressListRefreshTask refreshTask = new PressListRefreshTask();
}
