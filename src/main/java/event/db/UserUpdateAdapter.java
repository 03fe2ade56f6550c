/*
 * Holds only the SQL for EventUserDao.updateUploadTime, which binds upload time and then the user
 * id itself.
 */
package event.db;

import androidx.room.RoomDatabase;

import persistence.SharedStatement;

public final class UserUpdateAdapter extends SharedStatement {
    public UserUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE user SET upload_time = ? WHERE _id = ?";
    }
}
