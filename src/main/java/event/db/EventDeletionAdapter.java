/*
 * Supplies the delete statement that EventUserDao.deleteEvents runs for each event, matching rows
 * by event_id alone.
 */
package event.db;

import androidx.room.RoomDatabase;

import persistence.EntityAdapter;

import sqlite.SupportStatement;

import event.entity.Event;

public final class EventDeletionAdapter extends EntityAdapter {
    public EventDeletionAdapter(RoomDatabase __db) {
        super(__db, 0);
    }

    @Override
    public final void bind(SupportStatement statement, Object o) {
        // Only eventId is bound, so two Event objects with the same id delete the same row.
        statement.bindLong(1, ((Event) o).eventId);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `event` WHERE `event_id` = ?";
    }
}
