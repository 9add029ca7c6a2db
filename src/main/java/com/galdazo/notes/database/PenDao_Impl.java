/*
 * Stores Pen objects as rows of the SQLite table `pens` through Room and rebuilds them on read. It
 * offers one write path, one delete path and a set of read queries. Writes go through an insertion
 * adapter that binds 23 columns in a fixed order, turning the status, both note lists and the
 * calibration into text through the four converter fields. Every full-row read undoes those steps
 * in the same column order to call the Pen constructor. Methods taking a Kotlin Continuation run
 * once through CoroutinesRoom. Methods returning LiveData register their query with the database's
 * invalidation tracker, which runs it again whenever `pens` changes.
 */
package com.galdazo.notes.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galdazo.notes.database.converters.DataNoteConvector;
import com.galdazo.notes.database.converters.DataNotePageConvector;
import com.galdazo.notes.database.converters.PenCalibrateConvector;
import com.galdazo.notes.database.converters.PenStatusConvector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import msk.note.sdk.PenStatus;
import msk.note.sdk.model.DataNote;
import msk.note.sdk.model.DataNotePage;

/**
 * Implements PenDao over one RoomDatabase. The adapters and converters created in the fields and
 * constructor are the only state kept between calls. Every query method acquires its own
 * statement, so calls do not share bound arguments.
 */
@SuppressWarnings("unchecked")
public final class PenDao_Impl implements PenDao {
  /**
   * The database that every adapter, transaction and query in this class runs against. The
   * LiveData methods also use its invalidation tracker to learn when the `pens` table has been
   * written.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Pen with INSERT OR REPLACE. Inserting a Pen that clashes with an existing row's
   * key or unique column replaces the old row instead of failing. plusAssign is its only caller
   * here.
   */
  private final EntityInsertionAdapter<Pen> __insertionAdapterOfPen;

  /**
   * Deletes the row whose address equals the given Pen's address. Every other field of that Pen is
   * ignored, so a Pen carrying only the right address is enough to remove the row. minusAssign is
   * its only caller.
   */
  private final EntityDeletionOrUpdateAdapter<Pen> __deletionAdapterOfPen;

  /**
   * Converts the PenStatus for column pen_status. The insert binder calls its toJson, and every
   * full-row read calls its fromJson, so both directions share this one instance.
   */
  private final PenStatusConvector __penStatusConvector = new PenStatusConvector();

  /**
   * Converts the DataNote list kept in column data_note_list. The binder uses `to` on write and
   * each full-row read uses `from`.
   */
  private final DataNoteConvector __dataNoteConvector = new DataNoteConvector();

  /**
   * Converts the DataNotePage list kept in column data_note_page_list, with `to` on write and
   * `from` on read, paired the same way as the DataNote converter above.
   */
  private final DataNotePageConvector __dataNotePageConvector = new DataNotePageConvector();

  /**
   * Converts the PenCalibrate value kept in column calibrates. Its `from` result is the
   * PenCalibrate handed to the Pen constructor on every full-row read.
   */
  private final PenCalibrateConvector __penCalibrateConvector = new PenCalibrateConvector();

  /**
   * Builds both adapters once over the given database, before any method can run, so plusAssign
   * and minusAssign reuse the same adapter objects for every call.
   */
  public PenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery and bind below must stay in step. The SQL lists 23 columns, and bind fills
    // placeholders 1 to 23 in that same order, so each placeholder number is a column's position
    // in the list.
    this.__insertionAdapterOfPen = new EntityInsertionAdapter<Pen>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the placeholder numbers used in bind. For example,
        // pen_status is the 13th name, so its converted text is bound at index 13. Adding a column
        // means adding a name here, a `?`, and a bind call at the matching index.
        return "INSERT OR REPLACE INTO `pens` (`address`,`mac_address`,`pen_name`,`pen_model_name`,`pen_sub_name`,`pen_color_index`,`pen_size`,`pen_color_history`,`pen_password`,`connected_time`,`protocol_version`,`connected_battery_value`,`pen_status`,`is_keep_color_thickness`,`auto_update_firmware`,`data_note_list`,`data_note_page_list`,`is_transferstrokes_auto`,`calibrates`,`isActive`,`penColor`,`pressureLock`,`is_v5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills every placeholder from the Pen's getters. Nullable text is bound as SQL NULL when
      // the getter returns null, and bound with bindString otherwise. Booleans become 1 or 0, and
      // the four converted fields are bound as text, or as NULL when their converter returns null.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Pen value) {
        // Address is the column that the delete adapter and every lookup in this class match on.
        // When it is null it is stored as SQL NULL, and no lookup or delete below can match that
        // row.
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
        // mac_address is only matched by penByAnyAddress. The other lookups search the address
        // column alone.
        if (value.getMacAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMacAddress());
        }
        if (value.getPenName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPenName());
        }
        if (value.getPenModelName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPenModelName());
        }
        if (value.getPenSubName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPenSubName());
        }
        // Bound without a null check, unlike the text columns above. It is read back with getInt,
        // so only values that fit in an int survive a round trip.
        stmt.bindLong(6, value.getPenColorIndex());
        // pen_size is bound with bindDouble and read back with getFloat. A float stored this way
        // returns unchanged, for example 2.5 in and 2.5f out.
        stmt.bindDouble(7, value.getPenSize());
        if (value.getPenColorHistory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPenColorHistory());
        }
        // pen_password is stored as whatever text the getter returns, and read back the same way;
        // nothing in this class transforms it.
        if (value.getPenPassword() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPenPassword());
        }
        // connected_time is bound as a long and read back with getLong, so the full 64-bit range
        // round-trips.
        stmt.bindLong(10, value.getConnectedTime());
        stmt.bindLong(11, value.getProtocolVersion());
        stmt.bindLong(12, value.getConnectedBatteryValue());
        final String _tmp;
        // The PenStatus converter decides the stored text. A null result is bound as SQL NULL at
        // index 13, and the read side hands that NULL back to fromJson.
        _tmp = __penStatusConvector.toJson(value.getPenStatus());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as 1 for true and 0 for false. Readers treat any nonzero value as
        // true, so stored values map back exactly.
        _tmp_1 = value.isKeepColorThickness() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAutoUpdateFirmware() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final String _tmp_3;
        // The DataNote list is stored as one text value in column 16. Its structure is whatever
        // the converter writes; SQLite does not look inside it.
        _tmp_3 = __dataNoteConvector.to(value.getDataNoteList());
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
        final String _tmp_4;
        // The page list goes to column 17 the same way. Its null case binds NULL, as for the other
        // converted fields.
        _tmp_4 = __dataNotePageConvector.to(value.getDataNotePageList());
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.isTransferStrokesAuto() ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        final String _tmp_6;
        // The calibration goes to column 19 through the PenCalibrate converter.
        _tmp_6 = __penCalibrateConvector.to(value.getCalibrates());
        if (_tmp_6 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_6);
        }
        final int _tmp_7;
        // isActive is written as 1 or 0. penList selects `isActive = 1` and otherPens selects
        // `isActive = 0`, so every row written through this binder appears in exactly one of those
        // two lists.
        _tmp_7 = value.isActive() ? 1 : 0;
        stmt.bindLong(20, _tmp_7);
        // penColor is also read on its own by penColor and penColorStatic, which use the same
        // address match as the full lookups.
        stmt.bindLong(21, value.getPenColor());
        final int _tmp_8;
        // pressureLock is stored as 1 or 0. isPressureLock and isPressureStatic read it back as a
        // nullable Boolean.
        _tmp_8 = value.getPressureLock() ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
        final int _tmp_9;
        // is_v5 fills the 23rd and final placeholder, matching the last name in the column list.
        _tmp_9 = value.isV5() ? 1 : 0;
        stmt.bindLong(23, _tmp_9);
      }
    };
    // Room calls this adapter's binder with the Pen given to handle, then runs the
    // single-placeholder delete.
    this.__deletionAdapterOfPen = new EntityDeletionOrUpdateAdapter<Pen>(__db) {
      @Override
      protected String createQuery() {
        // Uses `=` for an exact comparison. The reads below use LIKE, which in SQLite ignores
        // ASCII letter case, so a row found by a lookup is deleted only if the stored address
        // matches this Pen's address exactly.
        return "DELETE FROM `pens` WHERE `address` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Pen value) {
        // A null address binds NULL. In SQL `address = NULL` is never true, so such a call deletes
        // nothing.
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
      }
    };
  }

  /**
   * Suspends until the Pen has been written. The `true` flag asks CoroutinesRoom to run the block
   * as a database transaction. The Continuation receives Unit when the write commits, or the
   * exception if it fails.
   */
  @Override
  public Object plusAssign(final Pen e, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The order matters. If insert throws, setTransactionSuccessful is skipped, so
        // endTransaction in the finally rolls the write back, and the exception still reaches the
        // caller's coroutine.
        __db.beginTransaction();
        try {
          // Because of OR REPLACE, calling plusAssign twice with the same key leaves a single row
          // holding the second call's values.
          __insertionAdapterOfPen.insert(e);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspends until the delete has run, inside a transaction as in plusAssign, then completes with
   * Unit.
   */
  @Override
  public Object minusAssign(final Pen e, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the address-keyed delete. Removing a Pen that has no row is not an error;
          // nothing changes and the transaction still commits.
          __deletionAdapterOfPen.handle(e);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspends and returns every row of `pens`, active or not, in whatever order SQLite yields,
   * since there is no ORDER BY. An empty table gives an empty list, not null.
   */
  @Override
  public Object invoke(Continuation<? super List<Pen>> $completion) {
    final String _sql = "SELECT * FROM pens";
    // No arguments are bound. The query object comes from Room's pool and must go back through
    // release, which the finally below does once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Pen>>() {
      @Override
      public List<Pen> call() throws Exception {
        // The cursor is read on the coroutine side of CoroutinesRoom. The try/finally closes it
        // even if building a row throws partway through the table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column's position is looked up by name once, before the loop. A missing column,
          // for example after a schema change, throws here instead of reading the wrong column for
          // every row.
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfPenModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_model_name");
          final int _cursorIndexOfPenSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_sub_name");
          final int _cursorIndexOfPenColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_index");
          final int _cursorIndexOfPenSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_size");
          final int _cursorIndexOfPenColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_history");
          final int _cursorIndexOfPenPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_password");
          final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
          final int _cursorIndexOfConnectedBatteryValue = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_battery_value");
          final int _cursorIndexOfPenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_status");
          final int _cursorIndexOfIsKeepColorThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "is_keep_color_thickness");
          final int _cursorIndexOfIsAutoUpdateFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_update_firmware");
          final int _cursorIndexOfDataNoteList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_list");
          final int _cursorIndexOfDataNotePageList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_page_list");
          final int _cursorIndexOfIsTransferStrokesAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transferstrokes_auto");
          final int _cursorIndexOfCalibrates = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrates");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPenColor = CursorUtil.getColumnIndexOrThrow(_cursor, "penColor");
          final int _cursorIndexOfPressureLock = CursorUtil.getColumnIndexOrThrow(_cursor, "pressureLock");
          final int _cursorIndexOfIsV5 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_v5");
          // The list is sized to the cursor's row count, so adding rows never grows it.
          final List<Pen> _result = new ArrayList<Pen>(_cursor.getCount());
          // moveToNext starts before the first row, so each row is visited once. With no rows the
          // loop body never runs and the list stays empty.
          while (_cursor.moveToNext()) {
            final Pen _item;
            final String _tmpAddress;
            // Text columns are null-checked first so a SQL NULL becomes a Java null, instead of
            // relying on getString's behaviour for NULL.
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpPenModelName;
            if (_cursor.isNull(_cursorIndexOfPenModelName)) {
              _tmpPenModelName = null;
            } else {
              _tmpPenModelName = _cursor.getString(_cursorIndexOfPenModelName);
            }
            final String _tmpPenSubName;
            if (_cursor.isNull(_cursorIndexOfPenSubName)) {
              _tmpPenSubName = null;
            } else {
              _tmpPenSubName = _cursor.getString(_cursorIndexOfPenSubName);
            }
            final int _tmpPenColorIndex;
            // Primitive columns are read without a null check, the mirror of the unchecked binds
            // in the insert adapter.
            _tmpPenColorIndex = _cursor.getInt(_cursorIndexOfPenColorIndex);
            final float _tmpPenSize;
            _tmpPenSize = _cursor.getFloat(_cursorIndexOfPenSize);
            final String _tmpPenColorHistory;
            if (_cursor.isNull(_cursorIndexOfPenColorHistory)) {
              _tmpPenColorHistory = null;
            } else {
              _tmpPenColorHistory = _cursor.getString(_cursorIndexOfPenColorHistory);
            }
            final String _tmpPenPassword;
            if (_cursor.isNull(_cursorIndexOfPenPassword)) {
              _tmpPenPassword = null;
            } else {
              _tmpPenPassword = _cursor.getString(_cursorIndexOfPenPassword);
            }
            final long _tmpConnectedTime;
            _tmpConnectedTime = _cursor.getLong(_cursorIndexOfConnectedTime);
            final int _tmpProtocolVersion;
            _tmpProtocolVersion = _cursor.getInt(_cursorIndexOfProtocolVersion);
            final int _tmpConnectedBatteryValue;
            _tmpConnectedBatteryValue = _cursor.getInt(_cursorIndexOfConnectedBatteryValue);
            final PenStatus _tmpPenStatus;
            // The raw pen_status text, or null, is passed straight to fromJson. Whatever that
            // converter returns, including for null, becomes the Pen's status.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPenStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPenStatus);
            }
            _tmpPenStatus = __penStatusConvector.fromJson(_tmp);
            final boolean _tmpIsKeepColorThickness;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsKeepColorThickness);
            // Any nonzero integer counts as true. The binder only writes 1 or 0, so those
            // round-trip as true and false.
            _tmpIsKeepColorThickness = _tmp_1 != 0;
            final boolean _tmpIsAutoUpdateFirmware;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoUpdateFirmware);
            _tmpIsAutoUpdateFirmware = _tmp_2 != 0;
            final List<DataNote> _tmpDataNoteList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDataNoteList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDataNoteList);
            }
            // The stored text is turned back into a DataNote list by the converter. The list
            // handed to the Pen is the one this call returns.
            _tmpDataNoteList = __dataNoteConvector.from(_tmp_3);
            final List<DataNotePage> _tmpDataNotePageList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDataNotePageList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDataNotePageList);
            }
            _tmpDataNotePageList = __dataNotePageConvector.from(_tmp_4);
            final boolean _tmpIsTransferStrokesAuto;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTransferStrokesAuto);
            _tmpIsTransferStrokesAuto = _tmp_5 != 0;
            final PenCalibrate _tmpCalibrates;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCalibrates)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCalibrates);
            }
            // The calibration is rebuilt from column 19 text, or from null when that column is
            // NULL.
            _tmpCalibrates = __penCalibrateConvector.from(_tmp_6);
            final boolean _tmpIsActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_7 != 0;
            final int _tmpPenColor;
            _tmpPenColor = _cursor.getInt(_cursorIndexOfPenColor);
            final boolean _tmpPressureLock;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPressureLock);
            _tmpPressureLock = _tmp_8 != 0;
            final boolean _tmpIsV5;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsV5);
            // is_v5 is the last value read, matching its place as the 23rd bound column.
            _tmpIsV5 = _tmp_9 != 0;
            // The 23 values are passed in the same order as the insert column list. Reordering
            // Pen's constructor parameters would silently swap fields here.
            _item = new Pen(_tmpAddress,_tmpMacAddress,_tmpPenName,_tmpPenModelName,_tmpPenSubName,_tmpPenColorIndex,_tmpPenSize,_tmpPenColorHistory,_tmpPenPassword,_tmpConnectedTime,_tmpProtocolVersion,_tmpConnectedBatteryValue,_tmpPenStatus,_tmpIsKeepColorThickness,_tmpIsAutoUpdateFirmware,_tmpDataNoteList,_tmpDataNotePageList,_tmpIsTransferStrokesAuto,_tmpCalibrates,_tmpIsActive,_tmpPenColor,_tmpPressureLock,_tmpIsV5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement goes back to the pool. After release this
          // method never touches _statement again, which is why each call acquires a fresh one.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspends and returns the Pen whose address matches the argument, or null. Only the first
   * matching row is used. LIKE compares ASCII letters without regard to case, so "ab" matches a
   * stored "AB".
   */
  @Override
  public Object penByAddress(final String macAddress, Continuation<? super Pen> $completion) {
    final String _sql = "SELECT * FROM pens WHERE address LIKE ?";
    // Acquires a pooled query with room for one argument, the address.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL. `address LIKE NULL` is never true, so the query returns no rows
    // and the result is null.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Pen>() {
      @Override
      public Pen call() throws Exception {
        // Unlike invoke, this runs with a bound argument, so the statement carries the address
        // until release.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name as in invoke, so a schema change that drops any of the 23
          // columns makes this lookup throw instead of returning a partial Pen.
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfPenModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_model_name");
          final int _cursorIndexOfPenSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_sub_name");
          final int _cursorIndexOfPenColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_index");
          final int _cursorIndexOfPenSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_size");
          final int _cursorIndexOfPenColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_history");
          final int _cursorIndexOfPenPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_password");
          final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
          final int _cursorIndexOfConnectedBatteryValue = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_battery_value");
          final int _cursorIndexOfPenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_status");
          final int _cursorIndexOfIsKeepColorThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "is_keep_color_thickness");
          final int _cursorIndexOfIsAutoUpdateFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_update_firmware");
          final int _cursorIndexOfDataNoteList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_list");
          final int _cursorIndexOfDataNotePageList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_page_list");
          final int _cursorIndexOfIsTransferStrokesAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transferstrokes_auto");
          final int _cursorIndexOfCalibrates = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrates");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPenColor = CursorUtil.getColumnIndexOrThrow(_cursor, "penColor");
          final int _cursorIndexOfPressureLock = CursorUtil.getColumnIndexOrThrow(_cursor, "pressureLock");
          final int _cursorIndexOfIsV5 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_v5");
          final Pen _result;
          // moveToFirst is false when nothing matched, giving a null result. When several rows
          // match, the rest are ignored, and which one comes first is not fixed by any ORDER BY.
          if(_cursor.moveToFirst()) {
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpPenModelName;
            if (_cursor.isNull(_cursorIndexOfPenModelName)) {
              _tmpPenModelName = null;
            } else {
              _tmpPenModelName = _cursor.getString(_cursorIndexOfPenModelName);
            }
            final String _tmpPenSubName;
            if (_cursor.isNull(_cursorIndexOfPenSubName)) {
              _tmpPenSubName = null;
            } else {
              _tmpPenSubName = _cursor.getString(_cursorIndexOfPenSubName);
            }
            final int _tmpPenColorIndex;
            _tmpPenColorIndex = _cursor.getInt(_cursorIndexOfPenColorIndex);
            final float _tmpPenSize;
            _tmpPenSize = _cursor.getFloat(_cursorIndexOfPenSize);
            final String _tmpPenColorHistory;
            if (_cursor.isNull(_cursorIndexOfPenColorHistory)) {
              _tmpPenColorHistory = null;
            } else {
              _tmpPenColorHistory = _cursor.getString(_cursorIndexOfPenColorHistory);
            }
            final String _tmpPenPassword;
            if (_cursor.isNull(_cursorIndexOfPenPassword)) {
              _tmpPenPassword = null;
            } else {
              _tmpPenPassword = _cursor.getString(_cursorIndexOfPenPassword);
            }
            final long _tmpConnectedTime;
            _tmpConnectedTime = _cursor.getLong(_cursorIndexOfConnectedTime);
            final int _tmpProtocolVersion;
            _tmpProtocolVersion = _cursor.getInt(_cursorIndexOfProtocolVersion);
            final int _tmpConnectedBatteryValue;
            _tmpConnectedBatteryValue = _cursor.getInt(_cursorIndexOfConnectedBatteryValue);
            final PenStatus _tmpPenStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPenStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPenStatus);
            }
            // pen_status is rebuilt by the same converter instance the insert adapter used, so
            // both directions stay consistent.
            _tmpPenStatus = __penStatusConvector.fromJson(_tmp);
            final boolean _tmpIsKeepColorThickness;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsKeepColorThickness);
            _tmpIsKeepColorThickness = _tmp_1 != 0;
            final boolean _tmpIsAutoUpdateFirmware;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoUpdateFirmware);
            _tmpIsAutoUpdateFirmware = _tmp_2 != 0;
            final List<DataNote> _tmpDataNoteList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDataNoteList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDataNoteList);
            }
            _tmpDataNoteList = __dataNoteConvector.from(_tmp_3);
            final List<DataNotePage> _tmpDataNotePageList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDataNotePageList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDataNotePageList);
            }
            _tmpDataNotePageList = __dataNotePageConvector.from(_tmp_4);
            final boolean _tmpIsTransferStrokesAuto;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTransferStrokesAuto);
            _tmpIsTransferStrokesAuto = _tmp_5 != 0;
            final PenCalibrate _tmpCalibrates;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCalibrates)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCalibrates);
            }
            _tmpCalibrates = __penCalibrateConvector.from(_tmp_6);
            final boolean _tmpIsActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_7 != 0;
            final int _tmpPenColor;
            _tmpPenColor = _cursor.getInt(_cursorIndexOfPenColor);
            final boolean _tmpPressureLock;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPressureLock);
            _tmpPressureLock = _tmp_8 != 0;
            final boolean _tmpIsV5;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsV5);
            _tmpIsV5 = _tmp_9 != 0;
            // The Pen is built from the first row only, with the same 23-argument order as in
            // invoke.
            _result = new Pen(_tmpAddress,_tmpMacAddress,_tmpPenName,_tmpPenModelName,_tmpPenSubName,_tmpPenColorIndex,_tmpPenSize,_tmpPenColorHistory,_tmpPenPassword,_tmpConnectedTime,_tmpProtocolVersion,_tmpConnectedBatteryValue,_tmpPenStatus,_tmpIsKeepColorThickness,_tmpIsAutoUpdateFirmware,_tmpDataNoteList,_tmpDataNotePageList,_tmpIsTransferStrokesAuto,_tmpCalibrates,_tmpIsActive,_tmpPenColor,_tmpPressureLock,_tmpIsV5);
          } else {
            // No matching row: the Continuation receives null, so callers must handle a missing
            // pen.
            _result = null;
          }
          return _result;
        } finally {
          // The statement is released here because this query runs only once, unlike the LiveData
          // queries, which keep theirs.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspends and returns the first Pen whose address or mac_address matches the argument, so
   * either identifier finds the same row. The result is null if neither column matches.
   */
  @Override
  public Object penByAnyAddress(final String macAddress, Continuation<? super Pen> $completion) {
    final String _sql = "SELECT * FROM pens WHERE address LIKE ? OR mac_address LIKE ?";
    // Two placeholders, both filled with the same argument below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (macAddress == null) {
      // A null argument binds NULL at both places, so neither comparison can be true and the
      // result is null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    // Moves to the second placeholder, the one in the mac_address comparison. Without this reset
    // both binds would hit index 1 and index 2 would stay unset.
    _argIndex = 2;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Pen>() {
      @Override
      public Pen call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfPenModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_model_name");
          final int _cursorIndexOfPenSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_sub_name");
          final int _cursorIndexOfPenColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_index");
          final int _cursorIndexOfPenSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_size");
          final int _cursorIndexOfPenColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_history");
          final int _cursorIndexOfPenPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_password");
          final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
          final int _cursorIndexOfConnectedBatteryValue = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_battery_value");
          final int _cursorIndexOfPenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_status");
          final int _cursorIndexOfIsKeepColorThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "is_keep_color_thickness");
          final int _cursorIndexOfIsAutoUpdateFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_update_firmware");
          final int _cursorIndexOfDataNoteList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_list");
          final int _cursorIndexOfDataNotePageList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_page_list");
          final int _cursorIndexOfIsTransferStrokesAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transferstrokes_auto");
          final int _cursorIndexOfCalibrates = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrates");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPenColor = CursorUtil.getColumnIndexOrThrow(_cursor, "penColor");
          final int _cursorIndexOfPressureLock = CursorUtil.getColumnIndexOrThrow(_cursor, "pressureLock");
          final int _cursorIndexOfIsV5 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_v5");
          final Pen _result;
          // If one row matches by address and another by mac_address, whichever SQLite returns
          // first wins; there is no ordering to choose between them.
          if(_cursor.moveToFirst()) {
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpPenModelName;
            if (_cursor.isNull(_cursorIndexOfPenModelName)) {
              _tmpPenModelName = null;
            } else {
              _tmpPenModelName = _cursor.getString(_cursorIndexOfPenModelName);
            }
            final String _tmpPenSubName;
            if (_cursor.isNull(_cursorIndexOfPenSubName)) {
              _tmpPenSubName = null;
            } else {
              _tmpPenSubName = _cursor.getString(_cursorIndexOfPenSubName);
            }
            final int _tmpPenColorIndex;
            _tmpPenColorIndex = _cursor.getInt(_cursorIndexOfPenColorIndex);
            final float _tmpPenSize;
            _tmpPenSize = _cursor.getFloat(_cursorIndexOfPenSize);
            final String _tmpPenColorHistory;
            if (_cursor.isNull(_cursorIndexOfPenColorHistory)) {
              _tmpPenColorHistory = null;
            } else {
              _tmpPenColorHistory = _cursor.getString(_cursorIndexOfPenColorHistory);
            }
            final String _tmpPenPassword;
            if (_cursor.isNull(_cursorIndexOfPenPassword)) {
              _tmpPenPassword = null;
            } else {
              _tmpPenPassword = _cursor.getString(_cursorIndexOfPenPassword);
            }
            final long _tmpConnectedTime;
            _tmpConnectedTime = _cursor.getLong(_cursorIndexOfConnectedTime);
            final int _tmpProtocolVersion;
            _tmpProtocolVersion = _cursor.getInt(_cursorIndexOfProtocolVersion);
            final int _tmpConnectedBatteryValue;
            _tmpConnectedBatteryValue = _cursor.getInt(_cursorIndexOfConnectedBatteryValue);
            final PenStatus _tmpPenStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPenStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPenStatus);
            }
            _tmpPenStatus = __penStatusConvector.fromJson(_tmp);
            final boolean _tmpIsKeepColorThickness;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsKeepColorThickness);
            _tmpIsKeepColorThickness = _tmp_1 != 0;
            final boolean _tmpIsAutoUpdateFirmware;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoUpdateFirmware);
            _tmpIsAutoUpdateFirmware = _tmp_2 != 0;
            final List<DataNote> _tmpDataNoteList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDataNoteList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDataNoteList);
            }
            _tmpDataNoteList = __dataNoteConvector.from(_tmp_3);
            final List<DataNotePage> _tmpDataNotePageList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDataNotePageList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDataNotePageList);
            }
            _tmpDataNotePageList = __dataNotePageConvector.from(_tmp_4);
            final boolean _tmpIsTransferStrokesAuto;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTransferStrokesAuto);
            _tmpIsTransferStrokesAuto = _tmp_5 != 0;
            final PenCalibrate _tmpCalibrates;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCalibrates)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCalibrates);
            }
            _tmpCalibrates = __penCalibrateConvector.from(_tmp_6);
            final boolean _tmpIsActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_7 != 0;
            final int _tmpPenColor;
            _tmpPenColor = _cursor.getInt(_cursorIndexOfPenColor);
            final boolean _tmpPressureLock;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPressureLock);
            _tmpPressureLock = _tmp_8 != 0;
            final boolean _tmpIsV5;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsV5);
            _tmpIsV5 = _tmp_9 != 0;
            // Built from the first matching row only, as in penByAddress.
            _result = new Pen(_tmpAddress,_tmpMacAddress,_tmpPenName,_tmpPenModelName,_tmpPenSubName,_tmpPenColorIndex,_tmpPenSize,_tmpPenColorHistory,_tmpPenPassword,_tmpConnectedTime,_tmpProtocolVersion,_tmpConnectedBatteryValue,_tmpPenStatus,_tmpIsKeepColorThickness,_tmpIsAutoUpdateFirmware,_tmpDataNoteList,_tmpDataNotePageList,_tmpIsTransferStrokesAuto,_tmpCalibrates,_tmpIsActive,_tmpPenColor,_tmpPressureLock,_tmpIsV5);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Releases the pooled two-argument query after this single run.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a LiveData holding the Pen whose address matches, or null. While observed, the query
   * runs again after each change to `pens`, such as plusAssign or minusAssign, and the new result
   * is emitted. Matching and null rules are the same as in penByAddress.
   */
  @Override
  public LiveData<Pen> penByAddressLive(final String macAddress) {
    final String _sql = "SELECT * FROM pens WHERE address LIKE ?";
    // The statement is bound once here and reused unchanged on every rerun, so the LiveData always
    // follows the address given at creation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    // Watches only the `pens` table. The `false` flag runs each query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pens"}, false, new Callable<Pen>() {
      @Override
      public Pen call() throws Exception {
        // The same bound statement runs on every rerun. Only the cursor is closed in the finally,
        // because releasing the statement here would return it to the pool while later reruns
        // still need it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfPenModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_model_name");
          final int _cursorIndexOfPenSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_sub_name");
          final int _cursorIndexOfPenColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_index");
          final int _cursorIndexOfPenSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_size");
          final int _cursorIndexOfPenColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_history");
          final int _cursorIndexOfPenPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_password");
          final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
          final int _cursorIndexOfConnectedBatteryValue = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_battery_value");
          final int _cursorIndexOfPenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_status");
          final int _cursorIndexOfIsKeepColorThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "is_keep_color_thickness");
          final int _cursorIndexOfIsAutoUpdateFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_update_firmware");
          final int _cursorIndexOfDataNoteList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_list");
          final int _cursorIndexOfDataNotePageList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_page_list");
          final int _cursorIndexOfIsTransferStrokesAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transferstrokes_auto");
          final int _cursorIndexOfCalibrates = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrates");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPenColor = CursorUtil.getColumnIndexOrThrow(_cursor, "penColor");
          final int _cursorIndexOfPressureLock = CursorUtil.getColumnIndexOrThrow(_cursor, "pressureLock");
          final int _cursorIndexOfIsV5 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_v5");
          final Pen _result;
          // Each emission is either the first matching Pen or null, so an observer sees null after
          // the row is deleted.
          if(_cursor.moveToFirst()) {
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpPenModelName;
            if (_cursor.isNull(_cursorIndexOfPenModelName)) {
              _tmpPenModelName = null;
            } else {
              _tmpPenModelName = _cursor.getString(_cursorIndexOfPenModelName);
            }
            final String _tmpPenSubName;
            if (_cursor.isNull(_cursorIndexOfPenSubName)) {
              _tmpPenSubName = null;
            } else {
              _tmpPenSubName = _cursor.getString(_cursorIndexOfPenSubName);
            }
            final int _tmpPenColorIndex;
            _tmpPenColorIndex = _cursor.getInt(_cursorIndexOfPenColorIndex);
            final float _tmpPenSize;
            _tmpPenSize = _cursor.getFloat(_cursorIndexOfPenSize);
            final String _tmpPenColorHistory;
            if (_cursor.isNull(_cursorIndexOfPenColorHistory)) {
              _tmpPenColorHistory = null;
            } else {
              _tmpPenColorHistory = _cursor.getString(_cursorIndexOfPenColorHistory);
            }
            final String _tmpPenPassword;
            if (_cursor.isNull(_cursorIndexOfPenPassword)) {
              _tmpPenPassword = null;
            } else {
              _tmpPenPassword = _cursor.getString(_cursorIndexOfPenPassword);
            }
            final long _tmpConnectedTime;
            _tmpConnectedTime = _cursor.getLong(_cursorIndexOfConnectedTime);
            final int _tmpProtocolVersion;
            _tmpProtocolVersion = _cursor.getInt(_cursorIndexOfProtocolVersion);
            final int _tmpConnectedBatteryValue;
            _tmpConnectedBatteryValue = _cursor.getInt(_cursorIndexOfConnectedBatteryValue);
            final PenStatus _tmpPenStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPenStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPenStatus);
            }
            _tmpPenStatus = __penStatusConvector.fromJson(_tmp);
            final boolean _tmpIsKeepColorThickness;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsKeepColorThickness);
            _tmpIsKeepColorThickness = _tmp_1 != 0;
            final boolean _tmpIsAutoUpdateFirmware;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoUpdateFirmware);
            _tmpIsAutoUpdateFirmware = _tmp_2 != 0;
            final List<DataNote> _tmpDataNoteList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDataNoteList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDataNoteList);
            }
            _tmpDataNoteList = __dataNoteConvector.from(_tmp_3);
            final List<DataNotePage> _tmpDataNotePageList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDataNotePageList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDataNotePageList);
            }
            _tmpDataNotePageList = __dataNotePageConvector.from(_tmp_4);
            final boolean _tmpIsTransferStrokesAuto;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTransferStrokesAuto);
            _tmpIsTransferStrokesAuto = _tmp_5 != 0;
            final PenCalibrate _tmpCalibrates;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCalibrates)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCalibrates);
            }
            _tmpCalibrates = __penCalibrateConvector.from(_tmp_6);
            final boolean _tmpIsActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_7 != 0;
            final int _tmpPenColor;
            _tmpPenColor = _cursor.getInt(_cursorIndexOfPenColor);
            final boolean _tmpPressureLock;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPressureLock);
            _tmpPressureLock = _tmp_8 != 0;
            final boolean _tmpIsV5;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsV5);
            _tmpIsV5 = _tmp_9 != 0;
            _result = new Pen(_tmpAddress,_tmpMacAddress,_tmpPenName,_tmpPenModelName,_tmpPenSubName,_tmpPenColorIndex,_tmpPenSize,_tmpPenColorHistory,_tmpPenPassword,_tmpConnectedTime,_tmpProtocolVersion,_tmpConnectedBatteryValue,_tmpPenStatus,_tmpIsKeepColorThickness,_tmpIsAutoUpdateFirmware,_tmpDataNoteList,_tmpDataNotePageList,_tmpIsTransferStrokesAuto,_tmpCalibrates,_tmpIsActive,_tmpPenColor,_tmpPressureLock,_tmpIsV5);
          } else {
            // Null is also what observers receive before any matching row exists.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement only when the callable itself is garbage collected, since
      // nothing else marks the last rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a LiveData of the penColor column for the row whose address matches. It emits null
   * when no row matches or when the stored value is NULL, and reruns after each change to `pens`.
   */
  @Override
  public LiveData<Integer> penColor(final String sppAddress) {
    final String _sql = "SELECT penColor FROM pens WHERE address LIKE ?";
    // The statement is kept for the life of the LiveData, as in penByAddressLive, and released by
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sppAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sppAddress);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"pens"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Only penColor is selected, so it is always at column index 0 and no name lookup is
        // needed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // A SQL NULL becomes a null Integer, which is why the result is boxed rather than an
            // int.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // Only the first matching row's color is emitted if several rows match.
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes only the cursor; the statement stays bound for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot counterpart of penColor. It suspends and returns the first matching row's penColor,
   * or null when no row matches or the value is NULL.
   */
  @Override
  public Object penColorStatic(final String sppAddress, Continuation<? super Integer> $completion) {
    final String _sql = "SELECT penColor FROM pens WHERE address LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sppAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The address argument is bound once. A null argument matches nothing and yields null.
      _statement.bindString(_argIndex, sppAddress);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after use because this query never reruns.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a LiveData of pen_size for the row whose address matches, rerunning after each change
   * to `pens`. It is null when no row matches or the column is NULL.
   */
  @Override
  public LiveData<Float> penSize(final String sppAddress) {
    final String _sql = "SELECT pen_size FROM pens WHERE address LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sppAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sppAddress);
    }
    // Watches `pens`, so any write to that table, even to an unrelated row, causes a rerun and a
    // fresh emission.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pens"}, false, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Float _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // pen_size is read as a float from column 0, matching the getFloat used in full-row
              // reads.
              _result = _cursor.getFloat(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement once the callable is garbage collected, as in the other LiveData
        // queries.
        _statement.release();
      }
    });
  }

  /**
   * Suspending one-shot read of pen_size with the same null rules as penSize.
   */
  @Override
  public Object penSizeStatic(final String sppAddress, Continuation<? super Float> $completion) {
    final String _sql = "SELECT pen_size FROM pens WHERE address LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sppAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sppAddress);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Float _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // A stored 2.5 comes back as 2.5f. No row, or a NULL value, gives null.
              _result = _cursor.getFloat(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is returned to the pool once the single read is done.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a LiveData of the pressureLock flag for the row whose address matches. It has three
   * states: true, false, or null when no row matches or the value is NULL. It reruns after each
   * change to `pens`.
   */
  @Override
  public LiveData<Boolean> isPressureLock(final String sppAddress) {
    final String _sql = "SELECT pressureLock FROM pens WHERE address LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sppAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sppAddress);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"pens"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            // The raw value is read as a nullable Integer first, so a NULL column can be told
            // apart from 0.
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Maps a stored 1 to true, 0 to false and NULL to null. Any other nonzero value would
            // also read as true.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            // No matching row also gives null, so observers cannot tell a missing pen from a NULL
            // flag.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is held until this callable is collected, as with penColor and penSize.
        _statement.release();
      }
    });
  }

  /**
   * Suspending one-shot counterpart of isPressureLock, with the same three-state result.
   */
  @Override
  public Object isPressureStatic(final String sppAddress, Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT pressureLock FROM pens WHERE address LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sppAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sppAddress);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Same mapping as in isPressureLock: 1 gives true, 0 gives false, NULL gives null.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspends and returns every row whose isActive is 1, which for rows written by plusAssign means
   * each Pen stored with isActive true. It gives an empty list when there are none.
   */
  @Override
  public Object penList(Continuation<? super List<Pen>> $completion) {
    // The filter is a literal with no bound arguments, so the statement needs none.
    final String _sql = "SELECT * FROM pens where isActive = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Pen>>() {
      @Override
      public List<Pen> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfPenModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_model_name");
          final int _cursorIndexOfPenSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_sub_name");
          final int _cursorIndexOfPenColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_index");
          final int _cursorIndexOfPenSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_size");
          final int _cursorIndexOfPenColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_history");
          final int _cursorIndexOfPenPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_password");
          final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
          final int _cursorIndexOfConnectedBatteryValue = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_battery_value");
          final int _cursorIndexOfPenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_status");
          final int _cursorIndexOfIsKeepColorThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "is_keep_color_thickness");
          final int _cursorIndexOfIsAutoUpdateFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_update_firmware");
          final int _cursorIndexOfDataNoteList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_list");
          final int _cursorIndexOfDataNotePageList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_page_list");
          final int _cursorIndexOfIsTransferStrokesAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transferstrokes_auto");
          final int _cursorIndexOfCalibrates = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrates");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPenColor = CursorUtil.getColumnIndexOrThrow(_cursor, "penColor");
          final int _cursorIndexOfPressureLock = CursorUtil.getColumnIndexOrThrow(_cursor, "pressureLock");
          final int _cursorIndexOfIsV5 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_v5");
          // Sized to the cursor's count, which is only the active rows.
          final List<Pen> _result = new ArrayList<Pen>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Pen _item;
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpPenModelName;
            if (_cursor.isNull(_cursorIndexOfPenModelName)) {
              _tmpPenModelName = null;
            } else {
              _tmpPenModelName = _cursor.getString(_cursorIndexOfPenModelName);
            }
            final String _tmpPenSubName;
            if (_cursor.isNull(_cursorIndexOfPenSubName)) {
              _tmpPenSubName = null;
            } else {
              _tmpPenSubName = _cursor.getString(_cursorIndexOfPenSubName);
            }
            final int _tmpPenColorIndex;
            _tmpPenColorIndex = _cursor.getInt(_cursorIndexOfPenColorIndex);
            final float _tmpPenSize;
            _tmpPenSize = _cursor.getFloat(_cursorIndexOfPenSize);
            final String _tmpPenColorHistory;
            if (_cursor.isNull(_cursorIndexOfPenColorHistory)) {
              _tmpPenColorHistory = null;
            } else {
              _tmpPenColorHistory = _cursor.getString(_cursorIndexOfPenColorHistory);
            }
            final String _tmpPenPassword;
            if (_cursor.isNull(_cursorIndexOfPenPassword)) {
              _tmpPenPassword = null;
            } else {
              _tmpPenPassword = _cursor.getString(_cursorIndexOfPenPassword);
            }
            final long _tmpConnectedTime;
            _tmpConnectedTime = _cursor.getLong(_cursorIndexOfConnectedTime);
            final int _tmpProtocolVersion;
            _tmpProtocolVersion = _cursor.getInt(_cursorIndexOfProtocolVersion);
            final int _tmpConnectedBatteryValue;
            _tmpConnectedBatteryValue = _cursor.getInt(_cursorIndexOfConnectedBatteryValue);
            final PenStatus _tmpPenStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPenStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPenStatus);
            }
            _tmpPenStatus = __penStatusConvector.fromJson(_tmp);
            final boolean _tmpIsKeepColorThickness;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsKeepColorThickness);
            _tmpIsKeepColorThickness = _tmp_1 != 0;
            final boolean _tmpIsAutoUpdateFirmware;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoUpdateFirmware);
            _tmpIsAutoUpdateFirmware = _tmp_2 != 0;
            final List<DataNote> _tmpDataNoteList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDataNoteList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDataNoteList);
            }
            _tmpDataNoteList = __dataNoteConvector.from(_tmp_3);
            final List<DataNotePage> _tmpDataNotePageList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDataNotePageList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDataNotePageList);
            }
            _tmpDataNotePageList = __dataNotePageConvector.from(_tmp_4);
            final boolean _tmpIsTransferStrokesAuto;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTransferStrokesAuto);
            _tmpIsTransferStrokesAuto = _tmp_5 != 0;
            final PenCalibrate _tmpCalibrates;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCalibrates)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCalibrates);
            }
            // The calibration is decoded for each active row, the same as in invoke.
            _tmpCalibrates = __penCalibrateConvector.from(_tmp_6);
            final boolean _tmpIsActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_7 != 0;
            final int _tmpPenColor;
            _tmpPenColor = _cursor.getInt(_cursorIndexOfPenColor);
            final boolean _tmpPressureLock;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPressureLock);
            _tmpPressureLock = _tmp_8 != 0;
            final boolean _tmpIsV5;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsV5);
            _tmpIsV5 = _tmp_9 != 0;
            // Each active row becomes one Pen built with the shared 23-argument order.
            _item = new Pen(_tmpAddress,_tmpMacAddress,_tmpPenName,_tmpPenModelName,_tmpPenSubName,_tmpPenColorIndex,_tmpPenSize,_tmpPenColorHistory,_tmpPenPassword,_tmpConnectedTime,_tmpProtocolVersion,_tmpConnectedBatteryValue,_tmpPenStatus,_tmpIsKeepColorThickness,_tmpIsAutoUpdateFirmware,_tmpDataNoteList,_tmpDataNotePageList,_tmpIsTransferStrokesAuto,_tmpCalibrates,_tmpIsActive,_tmpPenColor,_tmpPressureLock,_tmpIsV5);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Both cursor and statement are closed here, since this read runs once.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * LiveData form of penList. It emits the list of rows whose isActive is 1, and a new list after
   * each change to `pens`. Setting a Pen's isActive to false through plusAssign drops it from the
   * next emission.
   */
  @Override
  public LiveData<List<Pen>> penListLive() {
    final String _sql = "SELECT * FROM pens where isActive = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches `pens` only. Each rerun builds a new list instead of editing the previous one.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pens"}, false, new Callable<List<Pen>>() {
      @Override
      public List<Pen> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfPenModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_model_name");
          final int _cursorIndexOfPenSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_sub_name");
          final int _cursorIndexOfPenColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_index");
          final int _cursorIndexOfPenSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_size");
          final int _cursorIndexOfPenColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_history");
          final int _cursorIndexOfPenPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_password");
          final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
          final int _cursorIndexOfConnectedBatteryValue = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_battery_value");
          final int _cursorIndexOfPenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_status");
          final int _cursorIndexOfIsKeepColorThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "is_keep_color_thickness");
          final int _cursorIndexOfIsAutoUpdateFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_update_firmware");
          final int _cursorIndexOfDataNoteList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_list");
          final int _cursorIndexOfDataNotePageList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_page_list");
          final int _cursorIndexOfIsTransferStrokesAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transferstrokes_auto");
          final int _cursorIndexOfCalibrates = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrates");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPenColor = CursorUtil.getColumnIndexOrThrow(_cursor, "penColor");
          final int _cursorIndexOfPressureLock = CursorUtil.getColumnIndexOrThrow(_cursor, "pressureLock");
          final int _cursorIndexOfIsV5 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_v5");
          // A fresh list per run, sized to that run's row count.
          final List<Pen> _result = new ArrayList<Pen>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Pen _item;
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpPenModelName;
            if (_cursor.isNull(_cursorIndexOfPenModelName)) {
              _tmpPenModelName = null;
            } else {
              _tmpPenModelName = _cursor.getString(_cursorIndexOfPenModelName);
            }
            final String _tmpPenSubName;
            if (_cursor.isNull(_cursorIndexOfPenSubName)) {
              _tmpPenSubName = null;
            } else {
              _tmpPenSubName = _cursor.getString(_cursorIndexOfPenSubName);
            }
            final int _tmpPenColorIndex;
            _tmpPenColorIndex = _cursor.getInt(_cursorIndexOfPenColorIndex);
            final float _tmpPenSize;
            _tmpPenSize = _cursor.getFloat(_cursorIndexOfPenSize);
            final String _tmpPenColorHistory;
            if (_cursor.isNull(_cursorIndexOfPenColorHistory)) {
              _tmpPenColorHistory = null;
            } else {
              _tmpPenColorHistory = _cursor.getString(_cursorIndexOfPenColorHistory);
            }
            final String _tmpPenPassword;
            if (_cursor.isNull(_cursorIndexOfPenPassword)) {
              _tmpPenPassword = null;
            } else {
              _tmpPenPassword = _cursor.getString(_cursorIndexOfPenPassword);
            }
            final long _tmpConnectedTime;
            _tmpConnectedTime = _cursor.getLong(_cursorIndexOfConnectedTime);
            final int _tmpProtocolVersion;
            _tmpProtocolVersion = _cursor.getInt(_cursorIndexOfProtocolVersion);
            final int _tmpConnectedBatteryValue;
            _tmpConnectedBatteryValue = _cursor.getInt(_cursorIndexOfConnectedBatteryValue);
            final PenStatus _tmpPenStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPenStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPenStatus);
            }
            _tmpPenStatus = __penStatusConvector.fromJson(_tmp);
            final boolean _tmpIsKeepColorThickness;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsKeepColorThickness);
            _tmpIsKeepColorThickness = _tmp_1 != 0;
            final boolean _tmpIsAutoUpdateFirmware;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoUpdateFirmware);
            _tmpIsAutoUpdateFirmware = _tmp_2 != 0;
            final List<DataNote> _tmpDataNoteList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDataNoteList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDataNoteList);
            }
            _tmpDataNoteList = __dataNoteConvector.from(_tmp_3);
            final List<DataNotePage> _tmpDataNotePageList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDataNotePageList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDataNotePageList);
            }
            _tmpDataNotePageList = __dataNotePageConvector.from(_tmp_4);
            final boolean _tmpIsTransferStrokesAuto;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTransferStrokesAuto);
            _tmpIsTransferStrokesAuto = _tmp_5 != 0;
            final PenCalibrate _tmpCalibrates;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCalibrates)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCalibrates);
            }
            _tmpCalibrates = __penCalibrateConvector.from(_tmp_6);
            final boolean _tmpIsActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_7 != 0;
            final int _tmpPenColor;
            _tmpPenColor = _cursor.getInt(_cursorIndexOfPenColor);
            final boolean _tmpPressureLock;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPressureLock);
            _tmpPressureLock = _tmp_8 != 0;
            final boolean _tmpIsV5;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsV5);
            _tmpIsV5 = _tmp_9 != 0;
            // Rows are added in cursor order, which has no ORDER BY behind it.
            _item = new Pen(_tmpAddress,_tmpMacAddress,_tmpPenName,_tmpPenModelName,_tmpPenSubName,_tmpPenColorIndex,_tmpPenSize,_tmpPenColorHistory,_tmpPenPassword,_tmpConnectedTime,_tmpProtocolVersion,_tmpConnectedBatteryValue,_tmpPenStatus,_tmpIsKeepColorThickness,_tmpIsAutoUpdateFirmware,_tmpDataNoteList,_tmpDataNotePageList,_tmpIsTransferStrokesAuto,_tmpCalibrates,_tmpIsActive,_tmpPenColor,_tmpPressureLock,_tmpIsV5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement is not released here, because the same zero-argument query serves every
          // rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the held statement once the callable is garbage collected.
        _statement.release();
      }
    });
  }

  /**
   * LiveData of the rows whose isActive is 0, the complement of penListLive for rows written by
   * this class. It reruns after each change to `pens`.
   */
  @Override
  public LiveData<List<Pen>> otherPens() {
    // Only the value 0 is matched. A row holding another nonzero value would appear in neither
    // this list nor the active lists.
    final String _sql = "SELECT * FROM pens where isActive = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"pens"}, false, new Callable<List<Pen>>() {
      @Override
      public List<Pen> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfPenModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_model_name");
          final int _cursorIndexOfPenSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_sub_name");
          final int _cursorIndexOfPenColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_index");
          final int _cursorIndexOfPenSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_size");
          final int _cursorIndexOfPenColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_color_history");
          final int _cursorIndexOfPenPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_password");
          final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
          final int _cursorIndexOfConnectedBatteryValue = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_battery_value");
          final int _cursorIndexOfPenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_status");
          final int _cursorIndexOfIsKeepColorThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "is_keep_color_thickness");
          final int _cursorIndexOfIsAutoUpdateFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_update_firmware");
          final int _cursorIndexOfDataNoteList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_list");
          final int _cursorIndexOfDataNotePageList = CursorUtil.getColumnIndexOrThrow(_cursor, "data_note_page_list");
          final int _cursorIndexOfIsTransferStrokesAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transferstrokes_auto");
          final int _cursorIndexOfCalibrates = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrates");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPenColor = CursorUtil.getColumnIndexOrThrow(_cursor, "penColor");
          final int _cursorIndexOfPressureLock = CursorUtil.getColumnIndexOrThrow(_cursor, "pressureLock");
          final int _cursorIndexOfIsV5 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_v5");
          // Sized to the count of inactive rows in this run.
          final List<Pen> _result = new ArrayList<Pen>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Pen _item;
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpPenModelName;
            if (_cursor.isNull(_cursorIndexOfPenModelName)) {
              _tmpPenModelName = null;
            } else {
              _tmpPenModelName = _cursor.getString(_cursorIndexOfPenModelName);
            }
            final String _tmpPenSubName;
            if (_cursor.isNull(_cursorIndexOfPenSubName)) {
              _tmpPenSubName = null;
            } else {
              _tmpPenSubName = _cursor.getString(_cursorIndexOfPenSubName);
            }
            final int _tmpPenColorIndex;
            _tmpPenColorIndex = _cursor.getInt(_cursorIndexOfPenColorIndex);
            final float _tmpPenSize;
            _tmpPenSize = _cursor.getFloat(_cursorIndexOfPenSize);
            final String _tmpPenColorHistory;
            if (_cursor.isNull(_cursorIndexOfPenColorHistory)) {
              _tmpPenColorHistory = null;
            } else {
              _tmpPenColorHistory = _cursor.getString(_cursorIndexOfPenColorHistory);
            }
            final String _tmpPenPassword;
            if (_cursor.isNull(_cursorIndexOfPenPassword)) {
              _tmpPenPassword = null;
            } else {
              _tmpPenPassword = _cursor.getString(_cursorIndexOfPenPassword);
            }
            final long _tmpConnectedTime;
            _tmpConnectedTime = _cursor.getLong(_cursorIndexOfConnectedTime);
            final int _tmpProtocolVersion;
            _tmpProtocolVersion = _cursor.getInt(_cursorIndexOfProtocolVersion);
            final int _tmpConnectedBatteryValue;
            _tmpConnectedBatteryValue = _cursor.getInt(_cursorIndexOfConnectedBatteryValue);
            final PenStatus _tmpPenStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPenStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPenStatus);
            }
            _tmpPenStatus = __penStatusConvector.fromJson(_tmp);
            final boolean _tmpIsKeepColorThickness;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsKeepColorThickness);
            _tmpIsKeepColorThickness = _tmp_1 != 0;
            final boolean _tmpIsAutoUpdateFirmware;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoUpdateFirmware);
            _tmpIsAutoUpdateFirmware = _tmp_2 != 0;
            final List<DataNote> _tmpDataNoteList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDataNoteList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDataNoteList);
            }
            _tmpDataNoteList = __dataNoteConvector.from(_tmp_3);
            final List<DataNotePage> _tmpDataNotePageList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDataNotePageList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDataNotePageList);
            }
            _tmpDataNotePageList = __dataNotePageConvector.from(_tmp_4);
            final boolean _tmpIsTransferStrokesAuto;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTransferStrokesAuto);
            _tmpIsTransferStrokesAuto = _tmp_5 != 0;
            final PenCalibrate _tmpCalibrates;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCalibrates)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCalibrates);
            }
            _tmpCalibrates = __penCalibrateConvector.from(_tmp_6);
            final boolean _tmpIsActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_7 != 0;
            final int _tmpPenColor;
            _tmpPenColor = _cursor.getInt(_cursorIndexOfPenColor);
            final boolean _tmpPressureLock;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPressureLock);
            _tmpPressureLock = _tmp_8 != 0;
            final boolean _tmpIsV5;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsV5);
            _tmpIsV5 = _tmp_9 != 0;
            // Each inactive row becomes one Pen, built in the same argument order as the active
            // lists.
            _item = new Pen(_tmpAddress,_tmpMacAddress,_tmpPenName,_tmpPenModelName,_tmpPenSubName,_tmpPenColorIndex,_tmpPenSize,_tmpPenColorHistory,_tmpPenPassword,_tmpConnectedTime,_tmpProtocolVersion,_tmpConnectedBatteryValue,_tmpPenStatus,_tmpIsKeepColorThickness,_tmpIsAutoUpdateFirmware,_tmpDataNoteList,_tmpDataNotePageList,_tmpIsTransferStrokesAuto,_tmpCalibrates,_tmpIsActive,_tmpPenColor,_tmpPressureLock,_tmpIsV5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the held statement to the pool once the callable is garbage collected.
        _statement.release();
      }
    });
  }

  /**
   * Reports that nothing has to supply converters to this class from outside. All four converters
   * it uses are created with `new` in the field declarations above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
