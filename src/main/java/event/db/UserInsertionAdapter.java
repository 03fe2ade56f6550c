/*
 * Builds and fills the insert statement that EventUserDao.insertUserAndGetId runs for one User.
 */
package event.db;

import androidx.room.RoomDatabase;

import persistence.EntityAdapter;

import sqlite.SupportStatement;

import event.entity.User;

public final class UserInsertionAdapter extends EntityAdapter {
    public UserInsertionAdapter(RoomDatabase database) {
        super(database, 1);
    }

    @Override
    public final void bind(SupportStatement statement, Object o) {
        User user = (User) o;
        // A null id is bound as SQL NULL. Position 1 is _id and position 2 is upload_time, as in
        // the query.
        if (user.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, user.id);
        }
        // fill the sql
        statement.bindLong(2, user.uploadTime);
    }

    @Override
    public final String createQuery() {
        // create the sql
        return "INSERT OR REPLACE INTO `user` (`_id`,`upload_time`) VALUES (?,?)";
    }
}
