/*
 * Defines a WorkManager worker whose final doWork returns null instead of a Result, so it performs
 * no work when scheduled.
 */
package fenvaro.lib.weather.base.base_service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class WeatherWorkerBase extends Worker {
    public WeatherWorkerBase(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        return null;
    }
}
