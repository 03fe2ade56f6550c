/*
 * Declares the Room reads and writes on the event and user tables. EventUserDao implements them,
 * and runs each write in its own transaction.
 */
package event.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import event.entity.Event;
import event.entity.User;

@Dao
public interface EventDao {
    //获取联表查询的信息
    @Query("SELECT child.event_name, parent.* FROM event AS child " +
            "JOIN event AS parent ON child.event_id == parent.event_id " +
            "LIMIT 50")
    LinkedHashMap<String, ArrayList<Event>> getEventsByName();

    /**
     * Unlike the event join above, this read has no row limit. A user insert with a repeated id
     * replaces the row, while an event insert keeps the default conflict rule.
     */
    @Query("SELECT * FROM user")
    ArrayList<User> getAllUsers();

    // 写入用户
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertUserAndGetId(User User);

    // 写入事件
    @Insert
    long insertEventAndGetId(Event Event);

    // 删除事件
    @Delete
    void deleteEvents(List<Event> events);

    // 更新用户信息
    @Query("UPDATE user SET upload_time = :uploadTime WHERE _id = :userId")
    void updateUploadTime(String userId, long uploadTime);
}
