/*
 * Downloads an XML feed of entry elements and turns it into a shared list of TokyoTimestamp
 * records held by a process-wide singleton. refresh starts a load through ResultLoader unless one
 * is in flight or the last success is under two hours old. loaderCallback parses the stream,
 * publishes non-empty results through liveData and records the time; on failure or empty data it
 * schedules refreshRunnable two seconds later. The loading flag, lastUpdated and handler are
 * shared by these paths, and retries continue only while liveData has observers.
 */
package jma;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;

import androidx.lifecycle.MutableLiveData;

import app.airquality.ResultLoader;
import app.airquality.TokyoTimestamp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EarthquakeFeed {
    public final ResultLoader<ArrayList<TokyoTimestamp>> loader = new ResultLoader<>();
    /**
     * Starts with an empty list rather than null, so observers can call isEmpty on the very first
     * value.
     */
    public final MutableLiveData<ArrayList<TokyoTimestamp>> liveData = new MutableLiveData<>(new ArrayList<>());

    /**
     * The single shared instance; EarthquakeCard and EarthquakePage both refresh it and observe
     * its liveData.
     */
    public static final EarthquakeFeed instance = new EarthquakeFeed();

    /**
     * Time of the last non-empty result in epoch milliseconds; 0 makes the first refresh always
     * load.
     */
    public long lastUpdated = 0L;
    /**
     * True from the start of a load until onResult or onNoResult runs, which keeps loads from
     * overlapping.
     */
    public boolean loading = false;

    public void refresh() {
        if (loading) {
            return;
        }
        // A manual refresh cancels any pending retry so a retry is not queued behind it.
        handler.removeCallbacks(refreshRunnable);
        new Date(lastUpdated).toString();
        // cooling for 2h
        long serverIntervalMs = 2 * 1000 * 60 * 60;
        // Loads when the clock is before lastUpdated, as after a clock change, or more than
        // 7,200,000 ms past it; with lastUpdated at 0 any current time passes the second test.
        long now = System.currentTimeMillis();
        if (now < lastUpdated || now > lastUpdated + serverIntervalMs) {
            loading = true;
            loader.load("https://www.data.jma.go.jp/developer/xml/feed/eqvol.xml", loaderCallback);
        }
    }

    public final ResultLoader.Callback loaderCallback = new ResultLoader.Callback() {
        @Override
        public Object parseStream(InputStream inputStream) throws Exception {
            ArrayList<TokyoTimestamp> resultArrayList = null;
            try {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(inputStream, "UTF-8");
                int type = xmlPullParser.getEventType();
                TokyoTimestamp info = null;
                while (type != XmlPullParser.END_DOCUMENT) {
                    switch (type) {
                        case XmlPullParser.START_DOCUMENT:
                            resultArrayList = new ArrayList<>();
                            break;
                        case XmlPullParser.END_TAG:
                            if ("entry".equals(xmlPullParser.getName())) {
                                // The key is classified by the first substring it contains,
                                // checked in this order, giving values 1 to 4; a key containing
                                // "VXSE53" but none of the earlier ones gets 3.
                                if (info.key != null) {
                                    if (info.key.contains("VFVO51")) {
                                        info.value = 1;
                                    } else if (info.key.contains("VFVO53")) {
                                        info.value = 2;
                                    } else if (info.key.contains("VXSE53")) {
                                        info.value = 3;
                                    } else if (info.key.contains("VFVO52")) {
                                        info.value = 4;
                                    }
                                }
                                // Only classified entries with a non-empty title and content are
                                // published; the rest are dropped.
                                if (info.value > 0
                                        && !TextUtils.isEmpty(info.label)
                                        && !TextUtils.isEmpty(info.extra)) {
                                    resultArrayList.add(info);
                                }
                                // Clearing info stops child tags outside an entry from being
                                // stored into a finished record.
                                info = null;
                            }
                            break;
                        case XmlPullParser.START_TAG: {
                            String name = xmlPullParser.getName();
                            if ("entry".equals(name)) {
                                info = new TokyoTimestamp();
                            }
                            if (null != info) {
                                if ("title".equals(name)) {
                                    info.label = xmlPullParser.nextText();
                                } else if ("content".equals(name)) {
                                    info.extra = xmlPullParser.nextText();
                                } else if ("id".equals(name)) {
                                    String path = xmlPullParser.nextText();
                                    if (null != path && path.equals(".xml")) {
                                        info.key = path;
                                    }
                                } else if ("link".equals(name)) {
                                    // The link's second attribute becomes the key, overwriting a
                                    // key set by an earlier id tag.
                                    info.key = xmlPullParser.getAttributeValue(1);
                                } else if ("updated".equals(name)) {
                                    // The updated text is stored raw; the views format it later
                                    // through TokyoTimestamp.formatTokyoTime.
                                    info.text = xmlPullParser.nextText();
                                }
                            }
                            break;
                        }
                    }
                    // After nextText the parser sits on that element's end tag, so this next()
                    // moves past it without the END_TAG case seeing it.
                    type = xmlPullParser.next();
                }
            } catch (XmlPullParserException | IOException e) {
                // keep the entries parsed so far
            }
            return resultArrayList;
        }

        @Override
        public void onResult(Object response) {
            final ArrayList<TokyoTimestamp> newArrayList = (ArrayList<TokyoTimestamp>) response;
            // Null or empty counts as a failure: the previous list and lastUpdated are kept and
            // the retry path runs.
            if (newArrayList == null || newArrayList.isEmpty()) {
                onNoResult();
                return;
            }
            lastUpdated = System.currentTimeMillis();
            // setValue is a main-thread-only LiveData call, so this relies on onResult arriving on
            // the main thread; loading is cleared only after publishing.
            liveData.setValue(newArrayList);
            loading = false;
        }

        @Override
        public void onNoResult() {
            loading = false;
            // fail, or empty
            // retry 2s later
            handler.removeCallbacks(refreshRunnable);
            // Because lastUpdated was not advanced, the refresh this retry triggers passes the
            // two-hour test and loads again.
            handler.postDelayed(refreshRunnable, 2000/*ms*/);
        }
    };

    /**
     * Bound to the main looper, so refreshRunnable, and the refresh it calls, run on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Retries stop once no card or page observes the feed; the next bindData starts
            // loading again.
            boolean hasObserver = liveData.hasObservers();
            if (hasObserver) {
                refresh();
            }
        }
    };
}
