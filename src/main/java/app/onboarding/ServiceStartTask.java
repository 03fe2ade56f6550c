/*
 * Runnable that starts the weather service when run on an executor.
 */
package app.onboarding;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

public final class ServiceStartTask implements Runnable {
    @Override
    public final void run() {
        WeatherServiceBase.start();
    }
}
