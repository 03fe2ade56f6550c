/*
 * Test-only wait for background work. Each pass queues a no-op task on five single-thread
 * executors, pumps Robolectric's main looper until all those tasks complete, and repeats while the
 * looper still has work.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import app.resources.AppGlobals;
import app.res2.WeatherUiGlobals;
import app.weather2.WeatherApiState;
import app.widget.WidgetMigrator;

import fenvaro.lib.weather.base.WeatherAppBase;

/**
 * Runs the main looper until the app's worker pools have finished what a test started. Each pool
 * hands its tasks' futures, in order, to one watcher thread that rethrows a failure on the main
 * looper; a mark queued behind them is done once every earlier task is. Without this, a task that
 * outlives its test fails in the next test's setup and is rethrown inside that test. A weather
 * update that failed pauses up to 10 s before it reports; that pause is cut short.
 */
public final class AppWorkers {
    private AppWorkers() {
    }

    public static void drain() {
        // The whole wait is capped at 30 s; after that, drain returns without failing, even if
        // work is still pending.
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            List<Future<?>> marks = new ArrayList<>();
            for (ExecutorService watcher : new ExecutorService[]{AppGlobals.helper.singleExecutor,
                    WidgetMigrator.executors.singleExecutor, WeatherApiState.fetchLock.singleExecutor,
                    WeatherAppBase.logger.ioExecutor, WeatherUiGlobals.log.ioExecutor}) {
                marks.add(watcher.submit(() -> { }));
            }
            while (marks.stream().anyMatch(mark -> !mark.isDone()) && System.currentTimeMillis() < deadline) {
                for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                    StackTraceElement[] stack = thread.getValue();
                    // A thread matches only when its top frame is sleep and the frame below
                    // belongs to WeatherData$UpdateHelper, so other sleeping threads are left
                    // alone.
                    if (stack.length > 1 && stack[0].getMethodName().equals("sleep")
                            && stack[1].getClassName().equals("app.weather2.WeatherData$UpdateHelper")) {
                        thread.getKey().interrupt();
                    }
                }
                // Idling the looper between checks runs whatever the tasks have posted to the main
                // thread.
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt of the calling thread itself is turned into an unchecked
                    // failure.
                    throw new RuntimeException(e);
                }
            }
            // done once the tasks' answers started no new work on the main looper
            if (shadowOf(Looper.getMainLooper()).isIdle()) return;
            // Looper work can submit new tasks, so it is run and the marks are queued again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
