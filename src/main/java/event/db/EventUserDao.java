/*
 * Implements EventDao over one RoomDatabase, pairing each write with the adapter that holds its
 * SQL and binding. Every write opens a transaction and marks it successful only after the
 * statement runs, so a throwing statement is rolled back by endTransaction. Reads turn cursor rows
 * into Event or User objects, then close the cursor and release the query.
 */
package event.db;

import common.ViewFinder;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import persistence.CursorUtil;
import persistence.SqlQuery;

import sqlite.SupportStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import event.entity.Event;
import event.entity.User;

/**
 * Persists users and events in the Room database.
 */
public final class EventUserDao implements EventDao {
    /**
     * Shared by all methods. The four adapters below are built on it once, in the constructor.
     */
    public final RoomDatabase __db;

    public final UserInsertionAdapter __insertionAdapterOfUser;

    public final EventInsertionAdapter __insertionAdapterOfEvent;

    public final EventDeletionAdapter __deletionAdapterOfEvent;

    public final UserUpdateAdapter __updateAdapterOfUser;

    public EventUserDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new UserInsertionAdapter(__db);
        this.__insertionAdapterOfEvent = new EventInsertionAdapter(__db);
        this.__deletionAdapterOfEvent = new EventDeletionAdapter(__db);
        this.__updateAdapterOfUser = new UserUpdateAdapter(__db);
    }

    /**
     * The OR REPLACE query means a second insert with the same id overwrites the earlier row
     * rather than failing.
     */
    @Override
    public long insertUserAndGetId(final User user) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = 0;
            UserInsertionAdapter _adapter = this.__insertionAdapterOfUser;
            SupportStatement stmt = _adapter.acquire();

            try {
                _adapter.bind(stmt, user);
                _result = stmt.executeInsert();
            } finally {
                // Released in its own finally, so the statement returns to the adapter even when
                // executeInsert throws, before the outer finally ends the transaction.
                _adapter.release(stmt);
            }
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same flow as insertUserAndGetId, but the query uses OR ABORT, so a conflicting event_id
     * makes executeInsert throw and the transaction is not marked successful.
     */
    @Override
    public long insertEventAndGetId(final Event event) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = 0;
            EventInsertionAdapter _adapter = this.__insertionAdapterOfEvent;
            SupportStatement stmt = _adapter.acquire();

            try {
                _adapter.bind(stmt, event);
                _result = stmt.executeInsert();
            } finally {
                _adapter.release(stmt);
            }
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes all listed events in one transaction, so either every delete commits or none does.
     * An empty list commits a transaction that changes nothing.
     */
    @Override
    public void deleteEvents(final List<Event> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            EventDeletionAdapter _adapter = __deletionAdapterOfEvent;
            // One statement is acquired and rebound for each event.
            SupportStatement stmt = _adapter.acquire();

            try {
                Iterator<Event> _iterator = list.iterator();
                while (_iterator.hasNext()) {
                    Event item = _iterator.next();
                    _adapter.bind(stmt, item);
                    stmt.executeUpdateDelete();
                }
            } finally {
                _adapter.release(stmt);
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Groups up to 50 events by name in first-seen order. The self-join on event_id pairs each row
     * with itself, so child.event_name gives the key and parent.* gives the Event fields.
     */
    @Override
    public LinkedHashMap<String, ArrayList<Event>> getEventsByName() {
        String _sql = "SELECT child.event_name, parent.* FROM event AS child " +
                "JOIN event AS parent ON child.event_id == parent.event_id " +
                "LIMIT 50";
        SqlQuery query = SqlQuery.acquire(0, _sql);

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = ViewFinder.query(this.__db, query);
        String _tmp;
        try {
            // Index row 0 holds the key column. Index row 1 holds the Event's name, id and user id
            // columns, in the order read below.
            int[][] _mappedIndices = CursorUtil.mapColumnNames(_cursor.getColumnNames(),
                    new String[][]{{"event_name"}, {"event_name", "event_id", "user_id"}});
            LinkedHashMap _result = new LinkedHashMap();
            while (_cursor.moveToNext()) {
                // A null event_name becomes a null key, which LinkedHashMap accepts, so nameless
                // events share one list.
                String _key = null;
                if (!_cursor.isNull(_mappedIndices[0][0])) {
                    _key = _cursor.getString(_mappedIndices[0][0]);
                }
                ArrayList _res;
                if (_result.containsKey(_key)) {
                    _res = (ArrayList) _result.get(_key);
                } else {
                    _res = new ArrayList();
                    _result.put(_key, _res);
                }
                // The key's list exists before this check, so a row whose three Event columns are
                // all NULL leaves its name mapped to an empty list. For example, rows (a,1,u1),
                // (a,2,u2) and (b,3,u1) give {a=[1,2], b=[3]}.
                if (!(_cursor.isNull(_mappedIndices[1][0]) && _cursor.isNull(_mappedIndices[1][1]) && _cursor.isNull(_mappedIndices[1][2]))) {
                    _tmp = null;
                    if (!_cursor.isNull(_mappedIndices[1][0])) {
                        _tmp = _cursor.getString(_mappedIndices[1][0]);
                    }
                    long _tmp_1 = _cursor.getLong(_mappedIndices[1][1]);
                    String _tmp_2;
                    if (_cursor.isNull(_mappedIndices[1][2])) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_mappedIndices[1][2]);
                    }
                    // The constructor takes name, user id, event id, which differs from the read
                    // order above.
                    _res.add(new Event(_tmp, _tmp_2, _tmp_1));
                }
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }

    /**
     * Binds upload time to position 1 and the id to position 2, matching the UPDATE placeholders.
     * An id with no user row updates nothing.
     */
    @Override
    public void updateUploadTime(final String id, final long uploadTime) {
        this.__db.assertNotSuspendingTransaction();
        SupportStatement stmt = this.__updateAdapterOfUser.acquire();
        stmt.bindLong(1, uploadTime);
        if (id == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, id);
        }
        // Unlike the inserts, the statement is bound before the transaction begins and released
        // only after endTransaction.
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateAdapterOfUser.release(stmt);
        }
    }

    /**
     * The list is sized to the cursor's row count up front. A null _id stays null in the User.
     */
    @Override
    public ArrayList<User> getAllUsers() {
        String _sql = "SELECT * FROM user";
        SqlQuery query = SqlQuery.acquire(0, _sql);

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = ViewFinder.query(this.__db, query);
        try {
            int _idIndex = ViewFinder.getColumnIndex(_cursor, "_id");
            int _uploadTimeIndex = ViewFinder.getColumnIndex(_cursor, "upload_time");
            ArrayList<User> _res = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _id = null;
                if (!_cursor.isNull(_idIndex)) {
                    _id = _cursor.getString(_idIndex);
                }
                long _uploadTime;
                _uploadTime = _cursor.getLong(_uploadTimeIndex);
                _res.add(new User(_id, _uploadTime));
            }
            return _res;
        } finally {
            _cursor.close();
            query.release();
        }
    }
}
