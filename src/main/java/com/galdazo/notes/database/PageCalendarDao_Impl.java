/*
 * Stores PageCalendar rows in the page_calendar table and reads them back, where each row is
 * filtered by a note id and a page id. The write methods hand a Callable to CoroutinesRoom.execute
 * and wrap their work in an explicit begin, mark-successful, end transaction. Reads come either as
 * a one-shot list or as LiveData that re-runs the same select whenever the database's invalidation
 * tracker reports that page_calendar changed. Insert and update bind the same 21 columns in the
 * same order. Both read paths map cursor columns by name, pass 17 values to the PageCalendar
 * constructor and set the four screen fields afterwards. The only shared state is the database
 * handle and the three reusable statement holders built once in the constructor.
 */
package com.galdazo.notes.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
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

/**
 * Every operation targets the single page_calendar table through the RoomDatabase passed to the
 * constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PageCalendarDao_Impl implements PageCalendarDao {
  // The database handle shared by every method for transactions, queries and the invalidation
  // tracker that drives allLive.
  @NonNull
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement used by both save overloads. On a primary-key or
  // unique-constraint conflict SQLite deletes the old row and inserts the new one instead of
  // failing.
  @NonNull
  private final EntityInsertionAdapter<PageCalendar> __insertionAdapterOfPageCalendar;

  // Holds the UPDATE OR ABORT statement used by updatePageCalendar. It matches the target row by
  // id.
  @NonNull
  private final EntityDeletionOrUpdateAdapter<PageCalendar> __updateAdapterOfPageCalendar;

  // A reusable delete statement. deletePageCalendars acquires it, binds it and releases it on each
  // call.
  @NonNull
  private final SharedSQLiteStatement __preparedStmtOfDeletePageCalendars;

  // Builds the three statement holders against the given database. Each holder supplies its SQL
  // through createQuery and, for the adapters, a bind method that maps one entity onto the
  // placeholders.
  public PageCalendarDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageCalendar = new EntityInsertionAdapter<PageCalendar>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the 21 placeholders are matched strictly by position in bind below.
        // Adding, removing or reordering a column means renumbering every bind index after it.
        return "INSERT OR REPLACE INTO `page_calendar` (`id`,`dateStart`,`dateEnd`,`eventID`,`allDay`,`text`,`pageX`,`pageY`,`width`,`height`,`calendarId`,`calendarType`,`eventUrl`,`edited`,`noteID`,`pageID`,`ignored`,`screenX`,`screenY`,`screenWidth`,`screenHeight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PageCalendar entity) {
        // A nullable string is bound as SQL NULL when absent, so the column stores NULL rather
        // than some text value. The read side turns NULL back into null through isNull.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getDateStart());
        statement.bindLong(3, entity.getDateEnd());
        if (entity.getEventID() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEventID());
        }
        // Booleans are stored as integers 1 or 0. The read paths treat any nonzero value as true,
        // so a stored 2 would also read back as true.
        final int _tmp = entity.getAllDay() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getText());
        }
        // Float coordinates are widened to double for binding and narrowed back with getFloat when
        // read. A value such as 12.5f survives the round trip unchanged.
        statement.bindDouble(7, entity.getPageX());
        statement.bindDouble(8, entity.getPageY());
        statement.bindDouble(9, entity.getWidth());
        statement.bindDouble(10, entity.getHeight());
        // The int calendarId is widened to long for binding. noteID and pageID at positions 15 and
        // 16 are widened the same way.
        statement.bindLong(11, entity.getCalendarId());
        if (entity.getCalendarType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCalendarType());
        }
        if (entity.getEventUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEventUrl());
        }
        final int _tmp_1 = entity.getEdited() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        statement.bindLong(15, entity.getNoteID());
        statement.bindLong(16, entity.getPageID());
        final int _tmp_2 = entity.getIgnored() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        statement.bindDouble(18, entity.getScreenX());
        statement.bindDouble(19, entity.getScreenY());
        statement.bindDouble(20, entity.getScreenWidth());
        statement.bindDouble(21, entity.getScreenHeight());
      }
    };
    this.__updateAdapterOfPageCalendar = new EntityDeletionOrUpdateAdapter<PageCalendar>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The statement rewrites all 21 columns, including id itself, on the row whose id equals
        // placeholder 22. An entity with id "a" overwrites the row keyed "a", and if no such row
        // exists nothing changes and no error is raised. A null id makes the WHERE clause id =
        // NULL, which SQL never treats as true, so nothing is updated.
        return "UPDATE OR ABORT `page_calendar` SET `id` = ?,`dateStart` = ?,`dateEnd` = ?,`eventID` = ?,`allDay` = ?,`text` = ?,`pageX` = ?,`pageY` = ?,`width` = ?,`height` = ?,`calendarId` = ?,`calendarType` = ?,`eventUrl` = ?,`edited` = ?,`noteID` = ?,`pageID` = ?,`ignored` = ?,`screenX` = ?,`screenY` = ?,`screenWidth` = ?,`screenHeight` = ? WHERE `id` = ?";
      }

      // Binds positions 1 to 21 exactly as the insert adapter does and then adds the WHERE key at
      // 22. Keep both bind methods in step if a column changes.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PageCalendar entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getDateStart());
        statement.bindLong(3, entity.getDateEnd());
        if (entity.getEventID() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEventID());
        }
        final int _tmp = entity.getAllDay() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getText());
        }
        statement.bindDouble(7, entity.getPageX());
        statement.bindDouble(8, entity.getPageY());
        statement.bindDouble(9, entity.getWidth());
        statement.bindDouble(10, entity.getHeight());
        statement.bindLong(11, entity.getCalendarId());
        if (entity.getCalendarType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCalendarType());
        }
        if (entity.getEventUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEventUrl());
        }
        final int _tmp_1 = entity.getEdited() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        statement.bindLong(15, entity.getNoteID());
        statement.bindLong(16, entity.getPageID());
        final int _tmp_2 = entity.getIgnored() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        statement.bindDouble(18, entity.getScreenX());
        statement.bindDouble(19, entity.getScreenY());
        statement.bindDouble(20, entity.getScreenWidth());
        statement.bindDouble(21, entity.getScreenHeight());
        // Binds the id a second time for the WHERE clause, so the row is located by the same value
        // that is written into position 1.
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeletePageCalendars = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both conditions must hold, so only rows belonging to that exact note and page pair are
        // removed.
        final String _query = "delete from page_calendar where noteID = ? and pageID = ?";
        return _query;
      }
    };
  }

  // Inserts one entity. Passing true asks CoroutinesRoom to run the Callable as a write in a
  // transaction context, and the Continuation delivers completion to the suspending caller.
  @Override
  @Nullable
  public Object save(@NonNull final PageCalendar pageCalendar,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the change back. The exception then propagates to the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPageCalendar.insert(pageCalendar);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list inside one transaction, so either every row is written or, if one
  // insert throws, none are. An empty list still opens and commits a transaction that writes
  // nothing.
  @Override
  @Nullable
  public Object save(@NonNull final List<PageCalendar> pageCalendars,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPageCalendar.insert(pageCalendars);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Updates one row through the update adapter. The affected-row count from handle is discarded,
  // so a caller cannot tell whether a matching id existed.
  @Override
  @Nullable
  public Object updatePageCalendar(@NonNull final PageCalendar pageCalendar,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPageCalendar.handle(pageCalendar);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every row for the note and page pair and resumes the caller with the number of rows
  // removed. For example, if two rows have noteID 3 and pageID 1, calling with 3 and 1 yields 2,
  // and a pair with no rows yields 0.
  @Override
  @Nullable
  public Object deletePageCalendars(final int noteID, final int pageID,
      @NonNull final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The statement is acquired and bound before the transaction begins. The outer finally
        // releases it even when the delete or the transaction throws, so the shared statement is
        // always handed back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePageCalendars.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, noteID);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, pageID);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the count of changed rows, which is boxed into the
            // Integer result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeletePageCalendars.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every row for the note and page pair as a freshly built list through the Continuation.
  // Arguments are bound on the calling thread before the Callable is scheduled, and false marks
  // the work as a read outside a transaction.
  @Override
  @Nullable
  public Object all(final int noteID, final int pageID,
      @NonNull final Continuation<? super List<PageCalendar>> $completion) {
    final String _sql = "select * from page_calendar where noteID = ? and pageID = ?";
    // The query object takes two arguments and is released in the finally block after the single
    // run, so each call to all acquires its own.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noteID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageID);
    // The cancellation signal is passed with the Callable so the running query can be cancelled
    // along with the caller's coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PageCalendar>>() {
      @Override
      @NonNull
      public List<PageCalendar> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once per query by name rather than by position, so select
          // * works regardless of the table's column order. getColumnIndexOrThrow fails fast if a
          // column such as screenX is missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
          final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEnd");
          final int _cursorIndexOfEventID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventID");
          final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfPageX = CursorUtil.getColumnIndexOrThrow(_cursor, "pageX");
          final int _cursorIndexOfPageY = CursorUtil.getColumnIndexOrThrow(_cursor, "pageY");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
          final int _cursorIndexOfCalendarType = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarType");
          final int _cursorIndexOfEventUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eventUrl");
          final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
          final int _cursorIndexOfNoteID = CursorUtil.getColumnIndexOrThrow(_cursor, "noteID");
          final int _cursorIndexOfPageID = CursorUtil.getColumnIndexOrThrow(_cursor, "pageID");
          final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
          final int _cursorIndexOfScreenX = CursorUtil.getColumnIndexOrThrow(_cursor, "screenX");
          final int _cursorIndexOfScreenY = CursorUtil.getColumnIndexOrThrow(_cursor, "screenY");
          final int _cursorIndexOfScreenWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "screenWidth");
          final int _cursorIndexOfScreenHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "screenHeight");
          // The list is presized to the row count. A pair with no rows gives an empty list, never
          // null.
          final List<PageCalendar> _result = new ArrayList<PageCalendar>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PageCalendar _item;
            final String _tmpId;
            // Only the nullable text columns are checked with isNull. The numeric and boolean
            // columns are read directly, in the same order as the entity's constructor parameters.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpDateStart;
            _tmpDateStart = _cursor.getLong(_cursorIndexOfDateStart);
            final long _tmpDateEnd;
            _tmpDateEnd = _cursor.getLong(_cursorIndexOfDateEnd);
            final String _tmpEventID;
            if (_cursor.isNull(_cursorIndexOfEventID)) {
              _tmpEventID = null;
            } else {
              _tmpEventID = _cursor.getString(_cursorIndexOfEventID);
            }
            final boolean _tmpAllDay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllDay);
            // Any nonzero stored integer maps to true, matching the 1 or 0 written by the
            // adapters.
            _tmpAllDay = _tmp != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final float _tmpPageX;
            _tmpPageX = _cursor.getFloat(_cursorIndexOfPageX);
            final float _tmpPageY;
            _tmpPageY = _cursor.getFloat(_cursorIndexOfPageY);
            final float _tmpWidth;
            _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
            final float _tmpHeight;
            _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
            final int _tmpCalendarId;
            _tmpCalendarId = _cursor.getInt(_cursorIndexOfCalendarId);
            final String _tmpCalendarType;
            if (_cursor.isNull(_cursorIndexOfCalendarType)) {
              _tmpCalendarType = null;
            } else {
              _tmpCalendarType = _cursor.getString(_cursorIndexOfCalendarType);
            }
            final String _tmpEventUrl;
            if (_cursor.isNull(_cursorIndexOfEventUrl)) {
              _tmpEventUrl = null;
            } else {
              _tmpEventUrl = _cursor.getString(_cursorIndexOfEventUrl);
            }
            final boolean _tmpEdited;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEdited);
            _tmpEdited = _tmp_1 != 0;
            final int _tmpNoteID;
            _tmpNoteID = _cursor.getInt(_cursorIndexOfNoteID);
            final int _tmpPageID;
            _tmpPageID = _cursor.getInt(_cursorIndexOfPageID);
            final boolean _tmpIgnored;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIgnored);
            _tmpIgnored = _tmp_2 != 0;
            // The constructor receives 17 values. The screen position and size are applied
            // afterwards through setters, so the four screen columns must be copied after
            // construction or they keep the entity's defaults.
            _item = new PageCalendar(_tmpId,_tmpDateStart,_tmpDateEnd,_tmpEventID,_tmpAllDay,_tmpText,_tmpPageX,_tmpPageY,_tmpWidth,_tmpHeight,_tmpCalendarId,_tmpCalendarType,_tmpEventUrl,_tmpEdited,_tmpNoteID,_tmpPageID,_tmpIgnored);
            final float _tmpScreenX;
            _tmpScreenX = _cursor.getFloat(_cursorIndexOfScreenX);
            _item.setScreenX(_tmpScreenX);
            final float _tmpScreenY;
            _tmpScreenY = _cursor.getFloat(_cursorIndexOfScreenY);
            _item.setScreenY(_tmpScreenY);
            final float _tmpScreenWidth;
            _tmpScreenWidth = _cursor.getFloat(_cursorIndexOfScreenWidth);
            _item.setScreenWidth(_tmpScreenWidth);
            final float _tmpScreenHeight;
            _tmpScreenHeight = _cursor.getFloat(_cursorIndexOfScreenHeight);
            _item.setScreenHeight(_tmpScreenHeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query object is released, and both happen even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns LiveData that is built without touching the database. The invalidation tracker re-runs
  // the Callable while the LiveData is observed and page_calendar has changed, so observers see
  // inserts, updates and deletes from the methods above.
  @Override
  @NonNull
  public LiveData<List<PageCalendar>> allLive(final int noteID, final int pageID) {
    final String _sql = "select * from page_calendar where noteID = ? and pageID = ?";
    // Unlike in all, this bound query object is reused for every re-run of the Callable, so it is
    // not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noteID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageID);
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_calendar"}, false, new Callable<List<PageCalendar>>() {
      @Override
      @Nullable
      public List<PageCalendar> call() throws Exception {
        // Runs on every recompute. It re-reads the full result and builds a new list each time
        // instead of patching the previous one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
          final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEnd");
          final int _cursorIndexOfEventID = CursorUtil.getColumnIndexOrThrow(_cursor, "eventID");
          final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfPageX = CursorUtil.getColumnIndexOrThrow(_cursor, "pageX");
          final int _cursorIndexOfPageY = CursorUtil.getColumnIndexOrThrow(_cursor, "pageY");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
          final int _cursorIndexOfCalendarType = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarType");
          final int _cursorIndexOfEventUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eventUrl");
          final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
          final int _cursorIndexOfNoteID = CursorUtil.getColumnIndexOrThrow(_cursor, "noteID");
          final int _cursorIndexOfPageID = CursorUtil.getColumnIndexOrThrow(_cursor, "pageID");
          final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
          final int _cursorIndexOfScreenX = CursorUtil.getColumnIndexOrThrow(_cursor, "screenX");
          final int _cursorIndexOfScreenY = CursorUtil.getColumnIndexOrThrow(_cursor, "screenY");
          final int _cursorIndexOfScreenWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "screenWidth");
          final int _cursorIndexOfScreenHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "screenHeight");
          // Maps rows exactly as all does. Any change to the column mapping must be made in both
          // places.
          final List<PageCalendar> _result = new ArrayList<PageCalendar>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PageCalendar _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpDateStart;
            _tmpDateStart = _cursor.getLong(_cursorIndexOfDateStart);
            final long _tmpDateEnd;
            _tmpDateEnd = _cursor.getLong(_cursorIndexOfDateEnd);
            final String _tmpEventID;
            if (_cursor.isNull(_cursorIndexOfEventID)) {
              _tmpEventID = null;
            } else {
              _tmpEventID = _cursor.getString(_cursorIndexOfEventID);
            }
            final boolean _tmpAllDay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllDay);
            _tmpAllDay = _tmp != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final float _tmpPageX;
            _tmpPageX = _cursor.getFloat(_cursorIndexOfPageX);
            final float _tmpPageY;
            _tmpPageY = _cursor.getFloat(_cursorIndexOfPageY);
            final float _tmpWidth;
            _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
            final float _tmpHeight;
            _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
            final int _tmpCalendarId;
            _tmpCalendarId = _cursor.getInt(_cursorIndexOfCalendarId);
            final String _tmpCalendarType;
            if (_cursor.isNull(_cursorIndexOfCalendarType)) {
              _tmpCalendarType = null;
            } else {
              _tmpCalendarType = _cursor.getString(_cursorIndexOfCalendarType);
            }
            final String _tmpEventUrl;
            if (_cursor.isNull(_cursorIndexOfEventUrl)) {
              _tmpEventUrl = null;
            } else {
              _tmpEventUrl = _cursor.getString(_cursorIndexOfEventUrl);
            }
            final boolean _tmpEdited;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEdited);
            _tmpEdited = _tmp_1 != 0;
            final int _tmpNoteID;
            _tmpNoteID = _cursor.getInt(_cursorIndexOfNoteID);
            final int _tmpPageID;
            _tmpPageID = _cursor.getInt(_cursorIndexOfPageID);
            final boolean _tmpIgnored;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIgnored);
            _tmpIgnored = _tmp_2 != 0;
            _item = new PageCalendar(_tmpId,_tmpDateStart,_tmpDateEnd,_tmpEventID,_tmpAllDay,_tmpText,_tmpPageX,_tmpPageY,_tmpWidth,_tmpHeight,_tmpCalendarId,_tmpCalendarType,_tmpEventUrl,_tmpEdited,_tmpNoteID,_tmpPageID,_tmpIgnored);
            final float _tmpScreenX;
            _tmpScreenX = _cursor.getFloat(_cursorIndexOfScreenX);
            _item.setScreenX(_tmpScreenX);
            final float _tmpScreenY;
            _tmpScreenY = _cursor.getFloat(_cursorIndexOfScreenY);
            _item.setScreenY(_tmpScreenY);
            final float _tmpScreenWidth;
            _tmpScreenWidth = _cursor.getFloat(_cursorIndexOfScreenWidth);
            _item.setScreenWidth(_tmpScreenWidth);
            final float _tmpScreenHeight;
            _tmpScreenHeight = _cursor.getFloat(_cursorIndexOfScreenHeight);
            _item.setScreenHeight(_tmpScreenHeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The query object stays bound so the next
          // invalidation can run it again.
          _cursor.close();
        }
      }

      // Releases the shared query object only when the Callable is garbage-collected, which ties
      // its lifetime to the LiveData that holds the Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed, because every PageCalendar field maps to a plain SQLite type:
  // text, integer or real.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
