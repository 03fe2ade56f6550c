/*
 * Runnable that shows a long toast on the application context saying that the data source is being
 * switched.
 */
package app.weather2;

import android.widget.Toast;

/** 数据源切换中 Toast 提示 */
public final class DataSourceSwitchToast implements Runnable {
    @Override
    public final void run() {
        Toast.makeText(WeatherApiState.context,
                "正在切换数据源",
                Toast.LENGTH_LONG).show();
    }
}
