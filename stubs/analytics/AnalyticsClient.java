package analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's event-tracking client, whose upload server can't be had here. It keeps
 * the events of this process in a list and writes each to the log, on its own executor.
 */
public final class AnalyticsClient {
    public static final Companion Companion = new Companion();
    public static AnalyticsClient instance;

    public final Context context;
    public final TaskRunner taskRunner = new TaskRunner();
    public final ArrayList<String> events = new ArrayList<>();

    public AnalyticsClient(Context context) {
        this.context = context;
    }

    public void track(String event) {
        synchronized (events) {
            events.add(event);
        }
        Log.i("Analytics", event);
    }

    public static final class Companion {
    }

    public static final class TaskRunner {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
    }
}
