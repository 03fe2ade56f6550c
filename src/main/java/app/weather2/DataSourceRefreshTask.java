/*
 * Runnable that, when run, passes the source id captured at construction to
 * CityListManager.setDataSource.
 */
package app.weather2;

/** 数据源刷新任务 */
public final class DataSourceRefreshTask implements Runnable {
    public final int sourceId;

    public DataSourceRefreshTask(int i) {
        this.sourceId = i;
    }
    @Override
    public final void run() {
        CityListManager.setDataSource(sourceId);
    }
}
