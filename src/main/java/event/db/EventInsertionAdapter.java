/*
 * Builds and fills the insert statement that EventUserDao.insertEventAndGetId runs for one Event.
 */
package event.db;

import androidx.room.RoomDatabase;

import persistence.EntityAdapter;

import sqlite.SupportStatement;

import event.entity.Event;

public final class EventInsertionAdapter extends EntityAdapter {
    public EventInsertionAdapter(RoomDatabase database) {
        super(database, 1);
    }

    @Override
    public final void bind(SupportStatement statement, Object o) {
        Event event = (Event) o;
        statement.bindLong(1, event.eventId);
        // A null name or user id is bound as SQL NULL. Positions 1 to 3 follow the column order in
        // the query.
        if (event.eventName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, event.eventName);
        }
        if (event.userId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, event.userId);
        }
    }

    @Override
    public final String createQuery() {
        // nullif turns an eventId of 0 into NULL: an id of 0 inserts NULL, while an id of 7
        // inserts 7.
        return "INSERT OR ABORT INTO `event` (`event_id`,`event_name`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }
}
