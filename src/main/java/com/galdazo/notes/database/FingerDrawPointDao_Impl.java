/*
 * Stores and reads FingerDrawPoint rows in the finger_draw_point table through Room. The
 * constructor builds the insert and delete adapters and two shared delete statements once, and the
 * methods below reuse them. Every write runs in its own transaction. Blocking methods first check
 * that they are not called inside a suspending Room transaction. Reads turn each cursor row into a
 * new FingerDrawPoint. removePhantoms and refreshTotal run on Room's executor through
 * CoroutinesRoom and hand their result to the continuation. Points are grouped by stokeID, which
 * deleteByStrokeId and listAll(long) filter on.
 */
package com.galdazo.notes.database;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FingerDrawPointDao_Impl implements FingerDrawPointDao {
  // Database that every adapter and shared statement is bound to; it also opens and ends the
  // transactions used by each method.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FingerDrawPoint> __insertionAdapterOfFingerDrawPoint;

  private final EntityDeletionOrUpdateAdapter<FingerDrawPoint> __deletionAdapterOfFingerDrawPoint;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByStrokeId;

  private final SharedSQLiteStatement __preparedStmtOfRemovePhantoms;

  public FingerDrawPointDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, saving a point whose id already has a row overwrites that row instead of
    // failing, and the id is stored exactly as the object holds it.
    this.__insertionAdapterOfFingerDrawPoint = new EntityInsertionAdapter<FingerDrawPoint>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `finger_draw_point` (`id`,`stokeID`,`pageX`,`pageY`,`drawType`,`date`,`penType`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final FingerDrawPoint value) {
        // Bind indexes must follow the column order in createQuery: 1 is id through 7 penType.
        // pageX and pageY are written as doubles and read back as floats.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStokeID());
        stmt.bindDouble(3, value.getPageX());
        stmt.bindDouble(4, value.getPageY());
        stmt.bindLong(5, value.getDrawType());
        stmt.bindLong(6, value.getDate());
        stmt.bindLong(7, value.getPenType());
      }
    };
    this.__deletionAdapterOfFingerDrawPoint = new EntityDeletionOrUpdateAdapter<FingerDrawPoint>(__db) {
      @Override
      protected String createQuery() {
        // Matches on id alone, so the other fields of the passed point do not affect which row is
        // removed.
        return "DELETE FROM `finger_draw_point` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final FingerDrawPoint value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and hands the same statement out through
    // acquire and release, so callers must release it after use.
    this.__preparedStmtOfDeleteByStrokeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from finger_draw_point where stokeID = ?";
        return _query;
      }
    };
    // LENGTH works on the id's text form. For example, 1234567890 has 10 characters and is
    // deleted, while 12345678901 has 11 and is kept.
    this.__preparedStmtOfRemovePhantoms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes points whose id has fewer than 11 digits, as the DAO declares
        final String _query = "DELETE FROM finger_draw_point WHERE LENGTH(finger_draw_point.id) < 11";
        return _query;
      }
    };
  }

  @Override
  public void save(final FingerDrawPoint drawPoint) {
    // Throws if called from a suspending Room transaction, where this blocking call must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction is committed only if insert returns normally; an exception skips
      // setTransactionSuccessful, so endTransaction rolls back.
      __insertionAdapterOfFingerDrawPoint.insert(drawPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> save(final List<FingerDrawPoint> drawPoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure partway through rolls back
      // every point. The returned ids follow the input order, and an empty list gives an empty
      // result.
      List<Long> _result = __insertionAdapterOfFingerDrawPoint.insertAndReturnIdsList(drawPoints);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final List<FingerDrawPoint> fingerDrawPoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id delete once per point. Points with no matching row delete nothing and raise no
      // error.
      __deletionAdapterOfFingerDrawPoint.handleMultiple(fingerDrawPoints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByStrokeId(final long strokeID) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the outer finally,
    // so it goes back to the shared slot even if beginTransaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStrokeId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, strokeID);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded; a stroke with no points is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByStrokeId.release(_stmt);
    }
  }

  @Override
  public Object removePhantoms(final Continuation<? super Integer> $completion) {
    // The true argument runs the callable inside a transaction on Room's executor, and the row
    // count is delivered through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePhantoms.acquire();
        try {
          __db.beginTransaction();
          try {
            // Number of rows the delete removed; for example, 3 if three short ids were found, or
            // 0 if none.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemovePhantoms.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public List<FingerDrawPoint> listAll() {
    // Loads the 100 oldest points into memory in one list.
    final String _sql = "select * from finger_draw_point order by date limit 100";
    // No bind arguments: the limit is fixed in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for no cursor copy; the null leaves the query without a cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, so select * column order does not
      // matter. A missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStokeID = CursorUtil.getColumnIndexOrThrow(_cursor, "stokeID");
      final int _cursorIndexOfPageX = CursorUtil.getColumnIndexOrThrow(_cursor, "pageX");
      final int _cursorIndexOfPageY = CursorUtil.getColumnIndexOrThrow(_cursor, "pageY");
      final int _cursorIndexOfDrawType = CursorUtil.getColumnIndexOrThrow(_cursor, "drawType");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfPenType = CursorUtil.getColumnIndexOrThrow(_cursor, "penType");
      // getCount sizes the list up front; with limit 100 it never exceeds 100 entries.
      final List<FingerDrawPoint> _result = new ArrayList<FingerDrawPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FingerDrawPoint _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpStokeID;
        _tmpStokeID = _cursor.getLong(_cursorIndexOfStokeID);
        final float _tmpPageX;
        _tmpPageX = _cursor.getFloat(_cursorIndexOfPageX);
        final float _tmpPageY;
        _tmpPageY = _cursor.getFloat(_cursorIndexOfPageY);
        final int _tmpDrawType;
        _tmpDrawType = _cursor.getInt(_cursorIndexOfDrawType);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpPenType;
        _tmpPenType = _cursor.getInt(_cursorIndexOfPenType);
        // Argument order must match the FingerDrawPoint constructor: id, stokeID, pageX, pageY,
        // drawType, date, penType.
        _item = new FingerDrawPoint(_tmpId,_tmpStokeID,_tmpPageX,_tmpPageY,_tmpDrawType,_tmpDate,_tmpPenType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FingerDrawPoint> listAll(final long strokeID) {
    // Returns all points of one stroke in date order, with no limit.
    final String _sql = "select * from finger_draw_point where stokeID = ? order by date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, strokeID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStokeID = CursorUtil.getColumnIndexOrThrow(_cursor, "stokeID");
      final int _cursorIndexOfPageX = CursorUtil.getColumnIndexOrThrow(_cursor, "pageX");
      final int _cursorIndexOfPageY = CursorUtil.getColumnIndexOrThrow(_cursor, "pageY");
      final int _cursorIndexOfDrawType = CursorUtil.getColumnIndexOrThrow(_cursor, "drawType");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfPenType = CursorUtil.getColumnIndexOrThrow(_cursor, "penType");
      // A stroke with no rows yields an empty list rather than null.
      final List<FingerDrawPoint> _result = new ArrayList<FingerDrawPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FingerDrawPoint _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpStokeID;
        _tmpStokeID = _cursor.getLong(_cursorIndexOfStokeID);
        final float _tmpPageX;
        _tmpPageX = _cursor.getFloat(_cursorIndexOfPageX);
        final float _tmpPageY;
        _tmpPageY = _cursor.getFloat(_cursorIndexOfPageY);
        final int _tmpDrawType;
        _tmpDrawType = _cursor.getInt(_cursorIndexOfDrawType);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpPenType;
        _tmpPenType = _cursor.getInt(_cursorIndexOfPenType);
        _item = new FingerDrawPoint(_tmpId,_tmpStokeID,_tmpPageX,_tmpPageY,_tmpDrawType,_tmpDate,_tmpPenType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object refreshTotal(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT count(*) FROM finger_draw_point";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // False means no transaction: a single read needs none.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always returns exactly one non-null row, so for this query the result is the
          // row count, e.g. 0 for an empty table.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released inside call because the query runs later on the executor,
          // after refreshTotal has already returned.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column maps to a primitive, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
