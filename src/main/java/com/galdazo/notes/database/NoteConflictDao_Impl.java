/*
 * Stores NoteConflict rows, each holding local and cloud values plus a dataConflict flag, in the
 * NoteConflict table through Room. add and list block the caller, while delete, update and clear
 * suspend by running on Room's executor through CoroutinesRoom, each inside a transaction. The
 * flag is written as 1 or 0 and read back as true for any nonzero value. Adapters and the clear
 * statement are built once in the constructor and shared by the methods.
 */
package com.galdazo.notes.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteConflictDao_Impl implements NoteConflictDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoteConflict> __insertionAdapterOfNoteConflict;

  private final EntityDeletionOrUpdateAdapter<NoteConflict> __deletionAdapterOfNoteConflict;

  private final EntityDeletionOrUpdateAdapter<NoteConflict> __updateAdapterOfNoteConflict;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public NoteConflictDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteConflict = new EntityInsertionAdapter<NoteConflict>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so the database assigns a key instead of storing 0.
        // OR REPLACE makes a duplicate id replace the existing row.
        return "INSERT OR REPLACE INTO `NoteConflict` (`id`,`local`,`cloud`,`dataConflict`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final NoteConflict value) {
        // For example, a conflict with id 0 gets a fresh key, while one with id 5 replaces any
        // existing row 5.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLocal());
        stmt.bindLong(3, value.getCloud());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.getDataConflict() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfNoteConflict = new EntityDeletionOrUpdateAdapter<NoteConflict>(__db) {
      @Override
      protected String createQuery() {
        // Only the id identifies the row to delete.
        return "DELETE FROM `NoteConflict` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final NoteConflict value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNoteConflict = new EntityDeletionOrUpdateAdapter<NoteConflict>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and undo its changes. An id
        // with no matching row updates nothing and raises no error.
        return "UPDATE OR ABORT `NoteConflict` SET `id` = ?,`local` = ?,`cloud` = ?,`dataConflict` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final NoteConflict value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLocal());
        stmt.bindLong(3, value.getCloud());
        final int _tmp;
        _tmp = value.getDataConflict() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The WHERE id and the SET id are bound from the same value, so this update never changes
        // a row's key.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so the lowercase name matches the NoteConflict
        // table.
        final String _query = "delete from noteconflict";
        return _query;
      }
    };
  }

  @Override
  public void add(final NoteConflict noteConflict) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The key the database assigns for an id of 0 is not returned to the caller.
      __insertionAdapterOfNoteConflict.insert(noteConflict);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final NoteConflict noteConflict, final Continuation<? super Unit> $completion) {
    // True runs the callable in a transaction; the call suspends until Room's executor finishes
    // it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count is discarded, so deleting an absent conflict completes
          // normally.
          __deletionAdapterOfNoteConflict.handle(noteConflict);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final NoteConflict noteConflict, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfNoteConflict.handle(noteConflict);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired outside the transaction and released in the outer finally, so the shared
        // statement is always returned.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            // No WHERE clause, so every conflict row is removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public List<NoteConflict> list() {
    // No ORDER BY, so the order of the returned rows is not defined by the query.
    final String _sql = "select * from noteconflict";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once; a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
      final int _cursorIndexOfCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud");
      final int _cursorIndexOfDataConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "dataConflict");
      final List<NoteConflict> _result = new ArrayList<NoteConflict>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteConflict _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpLocal;
        _tmpLocal = _cursor.getInt(_cursorIndexOfLocal);
        final int _tmpCloud;
        _tmpCloud = _cursor.getInt(_cursorIndexOfCloud);
        final boolean _tmpDataConflict;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDataConflict);
        // Any nonzero value reads as true, e.g. 2 becomes true, and only 0 gives false.
        _tmpDataConflict = _tmp != 0;
        _item = new NoteConflict(_tmpId,_tmpLocal,_tmpCloud,_tmpDataConflict);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because the boolean flag is converted inline and every other column is a primitive.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
