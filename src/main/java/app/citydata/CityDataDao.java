/*
 * Storage operations for city records: insert, update, list, count and delete by id.
 */
package app.citydata;

import java.util.ArrayList;

public interface CityDataDao {
    void insert(CityDataEntity entity);

    void update(CityDataEntity entity);

    ArrayList<CityDataEntity> getAll();

    int count();

    void deleteById(int cityId);
}
