/*
 * Sets up the NoteDB database on Room. It creates 22 tables, named for pens, notes, pages,
 * strokes, draw points, widgets, tags, calendar entries, audio and sync records. Each time the
 * file is created or migrated, it checks the tables against expected descriptions, and it hands
 * out one cached instance of each of its 22 DAO types. createOpenHelper wires a RoomOpenHelper
 * delegate into the SQLite helper, and that delegate creates, drops, validates and announces the
 * schema. createInvalidationTracker and clearAllTables name the same 22 tables. The DAO getters
 * share one lock on the database object and volatile fields that start null and are filled once.
 */
package com.galdazo.notes.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The schema is stated in several places that must agree. The CREATE statements are in
 * createAllTables and the expected descriptions in onValidateSchema. The table name lists are in
 * dropAllTables, createInvalidationTracker and clearAllTables. Adding or renaming a table
 * therefore means editing all of these, plus adding a DAO field, its getter and a line in
 * getRequiredTypeConverters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDB_Impl extends NoteDB {
  // Each DAO field stays null until its getter first runs and is then set once. Because the field
  // is volatile, a thread that reads it without taking the lock sees the instance only after it is
  // fully built inside the synchronized block.
  private volatile PenDao _penDao;

  private volatile NoteDao _noteDao;

  private volatile CommentWidgetDao _commentWidgetDao;

  private volatile DrawPointDao _drawPointDao;

  private volatile VoiceMemoWidgetDao _voiceMemoWidgetDao;

  private volatile PageTranscriptionDao _pageTranscriptionDao;

  private volatile FingerDrawPointDao _fingerDrawPointDao;

  private volatile PageFavouriteDao _pageFavouriteDao;

  private volatile UserTagDao _userTagDao;

  private volatile PageTagDao _pageTagDao;

  private volatile NoteTagDao _noteTagDao;

  private volatile PageCalendarDao _pageCalendarDao;

  private volatile PageDao _pageDao;

  // Backs getStokeDao, whose name differs from both this field and the StrokeDao type.
  private volatile StrokeDao _strokeDao;

  private volatile PageAudioDao _pageAudioDao;

  private volatile SyncDao _syncDao;

  // Backs getSyncStroke, which drops the Dao suffix that the other getters keep.
  private volatile SyncStrokeDao _syncStrokeDao;

  private volatile RemoveEntityDao _removeEntityDao;

  private volatile NoteConflictDao _noteConflictDao;

  private volatile PageConflictDao _pageConflictDao;

  private volatile SyncAudioDao _syncAudioDao;

  private volatile PageAudioBlobDao _pageAudioBlobDao;

  // Builds the SQLite open helper for the database named in config. The delegate below holds the
  // whole schema, and the helper calls back into it when it opens the file and finds it new, older
  // or current. The delegate's methods therefore run only once someone asks the returned helper
  // for a database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The integer passed to the delegate is the schema version that the library compares with the
    // version stored in the file. Of the two strings passed after the delegate body, the first
    // must stay identical to the literal written into room_master_table in createAllTables. If the
    // two differ, the stored identity will not match the expected one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      // Called when the helper finds a new file, and again after dropAllTables when the library
      // rebuilds the schema. Every statement uses IF NOT EXISTS, so a table that already exists
      // keeps its rows and the statement does not fail. Any column or index change here needs the
      // same change in onValidateSchema, because validation compares the file against that
      // method's descriptions, not against these statements.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by the text address column, so a second row with the same address conflicts on
        // insert. Several columns have defaults, such as -1 for pen_color_index, 100 for
        // connected_battery_value and true or false for the flag columns. These defaults fill raw
        // inserts that omit the column. Their text must also match the default strings given in
        // onValidateSchema, or the check fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pens` (`address` TEXT NOT NULL, `mac_address` TEXT NOT NULL, `pen_name` TEXT NOT NULL, `pen_model_name` TEXT NOT NULL, `pen_sub_name` TEXT NOT NULL, `pen_color_index` INTEGER NOT NULL DEFAULT -1, `pen_size` REAL NOT NULL DEFAULT 2, `pen_color_history` TEXT NOT NULL, `pen_password` TEXT NOT NULL DEFAULT '', `connected_time` INTEGER NOT NULL DEFAULT 0, `protocol_version` INTEGER NOT NULL DEFAULT 1, `connected_battery_value` INTEGER NOT NULL DEFAULT 100, `pen_status` TEXT, `is_keep_color_thickness` INTEGER NOT NULL DEFAULT true, `auto_update_firmware` INTEGER NOT NULL DEFAULT true, `data_note_list` TEXT, `data_note_page_list` TEXT, `is_transferstrokes_auto` INTEGER NOT NULL DEFAULT false, `calibrates` TEXT, `isActive` INTEGER NOT NULL DEFAULT true, `penColor` INTEGER NOT NULL, `pressureLock` INTEGER NOT NULL, `is_v5` INTEGER NOT NULL, PRIMARY KEY(`address`))");
        // Unique index on the primary key column. onValidateSchema expects an index with exactly
        // this name, uniqueness, column and ascending order. Removing this statement would fail
        // validation even though the primary key already forbids duplicate addresses.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pens_address` ON `pens` (`address`)");
        // id is the AUTOINCREMENT row key, so SQLite never gives a new note the id of a deleted
        // one. noteID is a separate plain INTEGER with no unique constraint, so the schema allows
        // several rows with the same noteID. serverID, cover and connectedCalendar are the only
        // nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverID` TEXT, `noteID` INTEGER NOT NULL, `cover` INTEGER, `name` TEXT NOT NULL, `page_count` INTEGER NOT NULL, `is_active` INTEGER NOT NULL DEFAULT true, `is_exits` INTEGER NOT NULL DEFAULT true, `description` TEXT NOT NULL, `clientModified` INTEGER NOT NULL, `color` INTEGER NOT NULL, `thinkess` INTEGER NOT NULL, `isLockThinkess` INTEGER NOT NULL, `lastUsedColors` TEXT NOT NULL, `isSync` INTEGER NOT NULL, `date_created` INTEGER NOT NULL, `connectedCalendar` TEXT, `calendarIntroShowed` INTEGER NOT NULL)");
        // The integer key id is declared through a table constraint without AUTOINCREMENT, unlike
        // the notes or Page key. text is the one nullable column, and x and y are REAL page
        // positions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_widget` (`id` INTEGER NOT NULL, `pageID` INTEGER NOT NULL, `noteID` INTEGER NOT NULL, `text` TEXT, `x` REAL NOT NULL, `y` REAL NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Each row is one point that refers to a stroke through stokeID and holds page
        // coordinates, a drawType, a penPressure and a date. All seven columns are NOT NULL, and
        // no index is declared on stokeID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draw_point` (`id` INTEGER NOT NULL, `stokeID` INTEGER NOT NULL, `pageX` REAL NOT NULL, `pageY` REAL NOT NULL, `drawType` INTEGER NOT NULL, `penPressure` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Same layout as comment_widget, with voice_raw as the nullable text column in place of
        // text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `voice_memo_widget` (`id` INTEGER NOT NULL, `pageID` INTEGER NOT NULL, `noteID` INTEGER NOT NULL, `voice_raw` TEXT, `x` REAL NOT NULL, `y` REAL NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // All twelve columns are NOT NULL: a text, a box given by pageX, pageY, width and height,
        // and the edited, type, date and ignored integers. Every insert must therefore supply each
        // one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `page_transcription` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteID` INTEGER NOT NULL, `pageID` INTEGER NOT NULL, `text` TEXT NOT NULL, `pageX` REAL NOT NULL, `pageY` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, `edited` INTEGER NOT NULL, `type` INTEGER NOT NULL, `date` INTEGER NOT NULL, `ignored` INTEGER NOT NULL)");
        // Same layout as draw_point, but with penType in place of penPressure. The two tables are
        // checked separately in onValidateSchema, so a change to one is not carried over to the
        // other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `finger_draw_point` (`id` INTEGER NOT NULL, `stokeID` INTEGER NOT NULL, `pageX` REAL NOT NULL, `pageY` REAL NOT NULL, `drawType` INTEGER NOT NULL, `date` INTEGER NOT NULL, `penType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Declares id last, unlike the other tables. Validation compares columns by name through a
        // map, so the order does not affect it, but it does set the order in which SELECT *
        // returns columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `page_favourite` (`noteID` INTEGER NOT NULL, `pageID` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The primary key is the text id, not an integer rowid, so tag ids are whatever strings
        // are inserted. name is required and color is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_tag_model` (`name` TEXT NOT NULL, `color` INTEGER, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Links a tag to a page. tagId is TEXT, like the text id of user_tag_model, while pageId
        // and noteId are integers. No foreign keys are declared, so SQLite does not remove these
        // rows when a tag or page row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `page_tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tagId` TEXT NOT NULL, `pageId` INTEGER NOT NULL, `noteId` INTEGER NOT NULL)");
        // Links a tag to a whole note through the snake_case columns note_id and tag_id. As with
        // page_tag, no foreign keys or indices are declared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `note_tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_id` INTEGER NOT NULL, `tag_id` TEXT NOT NULL)");
        // Keyed by a text id. It stores two rectangles: page coordinates (pageX, pageY, width,
        // height) and screen coordinates (screenX, screenY, screenWidth, screenHeight). It also
        // holds dateStart, dateEnd, an allDay flag and an integer calendarId. eventID,
        // calendarType and eventUrl are the only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `page_calendar` (`id` TEXT NOT NULL, `dateStart` INTEGER NOT NULL, `dateEnd` INTEGER NOT NULL, `eventID` TEXT, `allDay` INTEGER NOT NULL, `text` TEXT NOT NULL, `pageX` REAL NOT NULL, `pageY` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, `calendarId` INTEGER NOT NULL, `calendarType` TEXT, `eventUrl` TEXT, `edited` INTEGER NOT NULL, `noteID` INTEGER NOT NULL, `pageID` INTEGER NOT NULL, `ignored` INTEGER NOT NULL, `screenX` REAL NOT NULL, `screenY` REAL NOT NULL, `screenWidth` REAL NOT NULL, `screenHeight` REAL NOT NULL, PRIMARY KEY(`id`))");
        // The table is named with a capital P, and validation reads it back under the same name,
        // so a rename must change both places together. serverID and stokeId are nullable text.
        // The other columns, including the isFavourite, isBookMark and isTrash flags, are NOT
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Page` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverID` TEXT, `pageID` INTEGER NOT NULL, `noteID` INTEGER NOT NULL, `noteType` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, `isBookMark` INTEGER NOT NULL, `stokeHash` INTEGER NOT NULL, `stokeId` TEXT, `editDate` INTEGER NOT NULL, `cloudTime` INTEGER NOT NULL, `isTrash` INTEGER NOT NULL)");
        // Here serverId is a nullable INTEGER, unlike the TEXT serverID columns of notes, Page and
        // page_audio. Each stroke row carries its own color, thinkess, isLockThickness, editedDate
        // and start values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Stroke` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER, `noteID` INTEGER NOT NULL, `pageID` INTEGER NOT NULL, `thinkess` INTEGER NOT NULL, `isLockThickness` INTEGER NOT NULL, `color` INTEGER NOT NULL, `editedDate` INTEGER NOT NULL, `start` INTEGER NOT NULL)");
        // Two non-unique indexes, one on pageID and one on start. Validation expects both,
        // ascending and with these exact names, so adding, renaming or dropping one here needs the
        // matching change in onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Stroke_pageID` ON `Stroke` (`pageID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Stroke_start` ON `Stroke` (`start`)");
        // position, pageID and start_audio_time are NOT NULL integers, and path is required text.
        // serverID is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `page_audio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `pageID` INTEGER NOT NULL, `start_audio_time` INTEGER NOT NULL, `path` TEXT NOT NULL, `serverID` TEXT)");
        // Each row records an operation text, an integer dataID, a type text and an optional
        // entityID. AUTOINCREMENT makes ids strictly increase, so reading rows in id order returns
        // them in insertion order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SyncData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `operation` TEXT NOT NULL, `dataID` INTEGER NOT NULL, `type` TEXT NOT NULL, `entityID` TEXT)");
        // Pairs a noteID and a pageID with an isDelete flag. All four columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SyncStroke` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteID` INTEGER NOT NULL, `pageID` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL)");
        // Stores a dataID together with a required data text. The schema puts no limit on the
        // length or format of that text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RemoveEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataID` INTEGER NOT NULL, `data` TEXT NOT NULL)");
        // local, cloud and dataConflict are NOT NULL integers. PageConflict below has the same
        // layout without dataConflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NoteConflict` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local` INTEGER NOT NULL, `cloud` INTEGER NOT NULL, `dataConflict` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PageConflict` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local` INTEGER NOT NULL, `cloud` INTEGER NOT NULL)");
        // Differs from page_audio: it adds audioServerID (nullable), audioID and isDelete, and
        // drops position and start_audio_time. path is required here too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sync_audio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audioServerID` TEXT, `audioID` INTEGER NOT NULL, `pageID` INTEGER NOT NULL, `path` TEXT NOT NULL, `isDelete` INTEGER NOT NULL)");
        // Every column is NOT NULL, including serverID, which is nullable in page_audio. hexBlob
        // is declared TEXT, not BLOB, so its content is stored and compared as text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `page_audio_blob` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hexBlob` TEXT NOT NULL, `path` TEXT NOT NULL, `serverID` TEXT NOT NULL)");
        // Bookkeeping table used by the library itself. It is not in the invalidation tracker
        // list, and neither dropAllTables nor clearAllTables touches it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE under the fixed key keeps a single row and overwrites its identity
        // string each time the tables are created. The same stored string must equal the first
        // string passed to RoomOpenHelper after the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e34a360cb6b1261e59652585f72a21d6')");
      }

      // Drops all 22 entity tables, losing every row in them. The library calls it when it
      // rebuilds the schema instead of migrating, and createAllTables then builds the tables
      // again. IF EXISTS lets it run even when some tables were never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `pens`");
        _db.execSQL("DROP TABLE IF EXISTS `notes`");
        _db.execSQL("DROP TABLE IF EXISTS `comment_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `draw_point`");
        _db.execSQL("DROP TABLE IF EXISTS `voice_memo_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `page_transcription`");
        _db.execSQL("DROP TABLE IF EXISTS `finger_draw_point`");
        _db.execSQL("DROP TABLE IF EXISTS `page_favourite`");
        _db.execSQL("DROP TABLE IF EXISTS `user_tag_model`");
        _db.execSQL("DROP TABLE IF EXISTS `page_tag`");
        _db.execSQL("DROP TABLE IF EXISTS `note_tag`");
        _db.execSQL("DROP TABLE IF EXISTS `page_calendar`");
        _db.execSQL("DROP TABLE IF EXISTS `Page`");
        _db.execSQL("DROP TABLE IF EXISTS `Stroke`");
        _db.execSQL("DROP TABLE IF EXISTS `page_audio`");
        _db.execSQL("DROP TABLE IF EXISTS `SyncData`");
        _db.execSQL("DROP TABLE IF EXISTS `SyncStroke`");
        _db.execSQL("DROP TABLE IF EXISTS `RemoveEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `NoteConflict`");
        _db.execSQL("DROP TABLE IF EXISTS `PageConflict`");
        _db.execSQL("DROP TABLE IF EXISTS `sync_audio`");
        _db.execSQL("DROP TABLE IF EXISTS `page_audio_blob`");
        // Registered callbacks hear about the destructive step only after all the drops. The list
        // size is read once before the loop, so a callback added during the loop is not visited in
        // this pass. The null check covers the case where no callback list was set.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Forwards the creation of a new file to each registered callback, in list order, after the
      // tables exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Same null check and one-time size read as in dropAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the database, after any create or migrate step the helper performed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database in the shared base class field before the tracker and callbacks
        // run.
        mDatabase = _db;
        // Sets up change tracking on this connection before the user callbacks, so those callbacks
        // run with tracking already in place.
        internalInitInvalidationTracker(_db);
        // Callbacks receive onOpen in list order, each with the same database object just stored.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. DBUtil.dropFtsSyncTriggers removes full-text-search sync triggers
      // from the file. None of the tables declared here is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing extra runs after migrations. Checking the resulting tables is the job of
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the 22 tables in the same order as createAllTables and stops at the first one that
      // differs. That failure names the table and its entity class and prints both the expected
      // and the found description. Only these 22 tables are read, so other tables in the file are
      // not inspected. For each table, the expected columns, foreign keys and indices are built,
      // and the table is then read back from disk with TableInfo.read.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity, 23, equals the number of pens columns. It only sizes the map, so a
        // changed column count still works even if this number is not updated.
        final HashMap<String, TableInfo.Column> _columnsPens = new HashMap<String, TableInfo.Column>(23);
        // The Column arguments are: name, declared type, NOT NULL flag, position in the primary
        // key (1 for the first key column, 0 for a column outside the key), default value text and
        // origin. Here address is TEXT, NOT NULL and key column 1, matching PRIMARY
        // KEY(`address`).
        _columnsPens.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("pen_name", new TableInfo.Column("pen_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("pen_model_name", new TableInfo.Column("pen_model_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("pen_sub_name", new TableInfo.Column("pen_sub_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default strings must match the DEFAULT text in the CREATE statement: "-1" here, "2" for
        // pen_size, "''" for pen_password and "true" or "false" for the flags. Columns without a
        // DEFAULT clause pass null.
        _columnsPens.put("pen_color_index", new TableInfo.Column("pen_color_index", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("pen_size", new TableInfo.Column("pen_size", "REAL", true, 0, "2", TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("pen_color_history", new TableInfo.Column("pen_color_history", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("pen_password", new TableInfo.Column("pen_password", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("connected_time", new TableInfo.Column("connected_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("protocol_version", new TableInfo.Column("protocol_version", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("connected_battery_value", new TableInfo.Column("connected_battery_value", "INTEGER", true, 0, "100", TableInfo.CREATED_FROM_ENTITY));
        // pen_status is declared nullable, so notNull is false. If the file's nullability differs
        // from the declared one in either direction, the comparison fails.
        _columnsPens.put("pen_status", new TableInfo.Column("pen_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("is_keep_color_thickness", new TableInfo.Column("is_keep_color_thickness", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("auto_update_firmware", new TableInfo.Column("auto_update_firmware", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("data_note_list", new TableInfo.Column("data_note_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("data_note_page_list", new TableInfo.Column("data_note_page_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("is_transferstrokes_auto", new TableInfo.Column("is_transferstrokes_auto", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("calibrates", new TableInfo.Column("calibrates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("penColor", new TableInfo.Column("penColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("pressureLock", new TableInfo.Column("pressureLock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("is_v5", new TableInfo.Column("is_v5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table in this schema expects foreign keys, so each found table must declare none
        // either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPens = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPens = new HashSet<TableInfo.Index>(1);
        // The expected unique index is index_pens_address over address, ascending, matching the
        // CREATE UNIQUE INDEX statement.
        _indicesPens.add(new TableInfo.Index("index_pens_address", true, Arrays.asList("address"), Arrays.asList("ASC")));
        final TableInfo _infoPens = new TableInfo("pens", _columnsPens, _foreignKeysPens, _indicesPens);
        // Reads the real columns, foreign keys and indices of pens from the open database.
        final TableInfo _existingPens = TableInfo.read(_db, "pens");
        // Any difference in a column's type, nullability, key position or default text, or in the
        // foreign keys or indices, makes the two descriptions unequal.
        if (!_infoPens.equals(_existingPens)) {
          // The message has the form table(entity class), followed by the expected and the found
          // descriptions on separate lines. For example, if is_v5 were missing from the file, it
          // would show 23 columns expected and 22 found.
          return new RoomOpenHelper.ValidationResult(false, "pens(com.galdazo.notes.database.Pen).\n"
                  + " Expected:\n" + _infoPens + "\n"
                  + " Found:\n" + _existingPens);
        }
        // Same steps for notes: 18 columns with id as key column 1, and an empty expected index
        // set.
        final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(18);
        _columnsNotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("serverID", new TableInfo.Column("serverID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("noteID", new TableInfo.Column("noteID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("cover", new TableInfo.Column("cover", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("page_count", new TableInfo.Column("page_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("is_exits", new TableInfo.Column("is_exits", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("clientModified", new TableInfo.Column("clientModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("thinkess", new TableInfo.Column("thinkess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("isLockThinkess", new TableInfo.Column("isLockThinkess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("lastUsedColors", new TableInfo.Column("lastUsedColors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("date_created", new TableInfo.Column("date_created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("connectedCalendar", new TableInfo.Column("connectedCalendar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("calendarIntroShowed", new TableInfo.Column("calendarIntroShowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
        final TableInfo _existingNotes = TableInfo.read(_db, "notes");
        if (!_infoNotes.equals(_existingNotes)) {
          return new RoomOpenHelper.ValidationResult(false, "notes(com.galdazo.notes.database.Note).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        // comment_widget expects 7 columns, with id as key and text the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsCommentWidget = new HashMap<String, TableInfo.Column>(7);
        _columnsCommentWidget.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentWidget.put("pageID", new TableInfo.Column("pageID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentWidget.put("noteID", new TableInfo.Column("noteID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentWidget.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentWidget.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentWidget.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentWidget.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentWidget = new TableInfo("comment_widget", _columnsCommentWidget, _foreignKeysCommentWidget, _indicesCommentWidget);
        final TableInfo _existingCommentWidget = TableInfo.read(_db, "comment_widget");
        if (!_infoCommentWidget.equals(_existingCommentWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "comment_widget(com.galdazo.notes.database.CommentWidget).\n"
                  + " Expected:\n" + _infoCommentWidget + "\n"
                  + " Found:\n" + _existingCommentWidget);
        }
        // draw_point expects 7 columns, all NOT NULL, with id as key.
        final HashMap<String, TableInfo.Column> _columnsDrawPoint = new HashMap<String, TableInfo.Column>(7);
        _columnsDrawPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawPoint.put("stokeID", new TableInfo.Column("stokeID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawPoint.put("pageX", new TableInfo.Column("pageX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawPoint.put("pageY", new TableInfo.Column("pageY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawPoint.put("drawType", new TableInfo.Column("drawType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawPoint.put("penPressure", new TableInfo.Column("penPressure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawPoint.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrawPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrawPoint = new TableInfo("draw_point", _columnsDrawPoint, _foreignKeysDrawPoint, _indicesDrawPoint);
        final TableInfo _existingDrawPoint = TableInfo.read(_db, "draw_point");
        if (!_infoDrawPoint.equals(_existingDrawPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "draw_point(com.galdazo.notes.database.DrawPoint).\n"
                  + " Expected:\n" + _infoDrawPoint + "\n"
                  + " Found:\n" + _existingDrawPoint);
        }
        // voice_memo_widget matches comment_widget, with voice_raw nullable in place of text.
        final HashMap<String, TableInfo.Column> _columnsVoiceMemoWidget = new HashMap<String, TableInfo.Column>(7);
        _columnsVoiceMemoWidget.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemoWidget.put("pageID", new TableInfo.Column("pageID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemoWidget.put("noteID", new TableInfo.Column("noteID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemoWidget.put("voice_raw", new TableInfo.Column("voice_raw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemoWidget.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemoWidget.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemoWidget.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceMemoWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoiceMemoWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoiceMemoWidget = new TableInfo("voice_memo_widget", _columnsVoiceMemoWidget, _foreignKeysVoiceMemoWidget, _indicesVoiceMemoWidget);
        final TableInfo _existingVoiceMemoWidget = TableInfo.read(_db, "voice_memo_widget");
        if (!_infoVoiceMemoWidget.equals(_existingVoiceMemoWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "voice_memo_widget(com.galdazo.notes.database.VoiceMemoWidget).\n"
                  + " Expected:\n" + _infoVoiceMemoWidget + "\n"
                  + " Found:\n" + _existingVoiceMemoWidget);
        }
        // page_transcription expects 12 columns, every one NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPageTranscription = new HashMap<String, TableInfo.Column>(12);
        _columnsPageTranscription.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTranscription.put("noteID", new TableInfo.Column("noteID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTranscription.put("pageID", new TableInfo.Column("pageID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTranscription.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTranscription.put("pageX", new TableInfo.Column("pageX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTranscription.put("pageY", new TableInfo.Column("pageY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTranscription.put("width", new TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTranscription.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTranscription.put("edited", new TableInfo.Column("edited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTranscription.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTranscription.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTranscription.put("ignored", new TableInfo.Column("ignored", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageTranscription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageTranscription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageTranscription = new TableInfo("page_transcription", _columnsPageTranscription, _foreignKeysPageTranscription, _indicesPageTranscription);
        final TableInfo _existingPageTranscription = TableInfo.read(_db, "page_transcription");
        if (!_infoPageTranscription.equals(_existingPageTranscription)) {
          return new RoomOpenHelper.ValidationResult(false, "page_transcription(com.galdazo.notes.database.PageTranscription).\n"
                  + " Expected:\n" + _infoPageTranscription + "\n"
                  + " Found:\n" + _existingPageTranscription);
        }
        // finger_draw_point expects 7 columns, with penType where draw_point has penPressure.
        final HashMap<String, TableInfo.Column> _columnsFingerDrawPoint = new HashMap<String, TableInfo.Column>(7);
        _columnsFingerDrawPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFingerDrawPoint.put("stokeID", new TableInfo.Column("stokeID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFingerDrawPoint.put("pageX", new TableInfo.Column("pageX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFingerDrawPoint.put("pageY", new TableInfo.Column("pageY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFingerDrawPoint.put("drawType", new TableInfo.Column("drawType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFingerDrawPoint.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFingerDrawPoint.put("penType", new TableInfo.Column("penType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFingerDrawPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFingerDrawPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFingerDrawPoint = new TableInfo("finger_draw_point", _columnsFingerDrawPoint, _foreignKeysFingerDrawPoint, _indicesFingerDrawPoint);
        final TableInfo _existingFingerDrawPoint = TableInfo.read(_db, "finger_draw_point");
        if (!_infoFingerDrawPoint.equals(_existingFingerDrawPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "finger_draw_point(com.galdazo.notes.database.FingerDrawPoint).\n"
                  + " Expected:\n" + _infoFingerDrawPoint + "\n"
                  + " Found:\n" + _existingFingerDrawPoint);
        }
        // page_favourite adds id last with key position 1. Insertion order into the map has no
        // effect on the comparison.
        final HashMap<String, TableInfo.Column> _columnsPageFavourite = new HashMap<String, TableInfo.Column>(3);
        _columnsPageFavourite.put("noteID", new TableInfo.Column("noteID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageFavourite.put("pageID", new TableInfo.Column("pageID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageFavourite.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageFavourite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageFavourite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageFavourite = new TableInfo("page_favourite", _columnsPageFavourite, _foreignKeysPageFavourite, _indicesPageFavourite);
        final TableInfo _existingPageFavourite = TableInfo.read(_db, "page_favourite");
        if (!_infoPageFavourite.equals(_existingPageFavourite)) {
          return new RoomOpenHelper.ValidationResult(false, "page_favourite(com.galdazo.notes.database.PageFavourite).\n"
                  + " Expected:\n" + _infoPageFavourite + "\n"
                  + " Found:\n" + _existingPageFavourite);
        }
        // user_tag_model expects id as a TEXT key column. Changing its type in only one of the two
        // places fails here.
        final HashMap<String, TableInfo.Column> _columnsUserTagModel = new HashMap<String, TableInfo.Column>(3);
        _columnsUserTagModel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTagModel.put("color", new TableInfo.Column("color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTagModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTagModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserTagModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTagModel = new TableInfo("user_tag_model", _columnsUserTagModel, _foreignKeysUserTagModel, _indicesUserTagModel);
        final TableInfo _existingUserTagModel = TableInfo.read(_db, "user_tag_model");
        if (!_infoUserTagModel.equals(_existingUserTagModel)) {
          return new RoomOpenHelper.ValidationResult(false, "user_tag_model(com.galdazo.notes.database.UserTagModel).\n"
                  + " Expected:\n" + _infoUserTagModel + "\n"
                  + " Found:\n" + _existingUserTagModel);
        }
        // page_tag expects 4 columns. Its failure message names the PageTags entity class.
        final HashMap<String, TableInfo.Column> _columnsPageTag = new HashMap<String, TableInfo.Column>(4);
        _columnsPageTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTag.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTag.put("pageId", new TableInfo.Column("pageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTag.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageTag = new TableInfo("page_tag", _columnsPageTag, _foreignKeysPageTag, _indicesPageTag);
        final TableInfo _existingPageTag = TableInfo.read(_db, "page_tag");
        if (!_infoPageTag.equals(_existingPageTag)) {
          return new RoomOpenHelper.ValidationResult(false, "page_tag(com.galdazo.notes.database.PageTags).\n"
                  + " Expected:\n" + _infoPageTag + "\n"
                  + " Found:\n" + _existingPageTag);
        }
        // note_tag expects 3 columns, whose snake_case names must match the CREATE statement as
        // written.
        final HashMap<String, TableInfo.Column> _columnsNoteTag = new HashMap<String, TableInfo.Column>(3);
        _columnsNoteTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteTag.put("note_id", new TableInfo.Column("note_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteTag.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteTag = new TableInfo("note_tag", _columnsNoteTag, _foreignKeysNoteTag, _indicesNoteTag);
        final TableInfo _existingNoteTag = TableInfo.read(_db, "note_tag");
        if (!_infoNoteTag.equals(_existingNoteTag)) {
          return new RoomOpenHelper.ValidationResult(false, "note_tag(com.galdazo.notes.database.NoteTag).\n"
                  + " Expected:\n" + _infoNoteTag + "\n"
                  + " Found:\n" + _existingNoteTag);
        }
        // page_calendar expects 21 columns with the text key id. eventID, calendarType and
        // eventUrl are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsPageCalendar = new HashMap<String, TableInfo.Column>(21);
        _columnsPageCalendar.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("dateStart", new TableInfo.Column("dateStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("dateEnd", new TableInfo.Column("dateEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("eventID", new TableInfo.Column("eventID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("allDay", new TableInfo.Column("allDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("pageX", new TableInfo.Column("pageX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("pageY", new TableInfo.Column("pageY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("width", new TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("calendarId", new TableInfo.Column("calendarId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("calendarType", new TableInfo.Column("calendarType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("eventUrl", new TableInfo.Column("eventUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("edited", new TableInfo.Column("edited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("noteID", new TableInfo.Column("noteID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("pageID", new TableInfo.Column("pageID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("ignored", new TableInfo.Column("ignored", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("screenX", new TableInfo.Column("screenX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("screenY", new TableInfo.Column("screenY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("screenWidth", new TableInfo.Column("screenWidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageCalendar.put("screenHeight", new TableInfo.Column("screenHeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageCalendar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageCalendar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageCalendar = new TableInfo("page_calendar", _columnsPageCalendar, _foreignKeysPageCalendar, _indicesPageCalendar);
        final TableInfo _existingPageCalendar = TableInfo.read(_db, "page_calendar");
        if (!_infoPageCalendar.equals(_existingPageCalendar)) {
          return new RoomOpenHelper.ValidationResult(false, "page_calendar(com.galdazo.notes.database.PageCalendar).\n"
                  + " Expected:\n" + _infoPageCalendar + "\n"
                  + " Found:\n" + _existingPageCalendar);
        }
        // Page expects 12 columns, with serverID and stokeId the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsPage = new HashMap<String, TableInfo.Column>(12);
        _columnsPage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("serverID", new TableInfo.Column("serverID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("pageID", new TableInfo.Column("pageID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("noteID", new TableInfo.Column("noteID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("noteType", new TableInfo.Column("noteType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("isBookMark", new TableInfo.Column("isBookMark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("stokeHash", new TableInfo.Column("stokeHash", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("stokeId", new TableInfo.Column("stokeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("editDate", new TableInfo.Column("editDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("cloudTime", new TableInfo.Column("cloudTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("isTrash", new TableInfo.Column("isTrash", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPage = new TableInfo("Page", _columnsPage, _foreignKeysPage, _indicesPage);
        final TableInfo _existingPage = TableInfo.read(_db, "Page");
        if (!_infoPage.equals(_existingPage)) {
          return new RoomOpenHelper.ValidationResult(false, "Page(com.galdazo.notes.database.Page).\n"
                  + " Expected:\n" + _infoPage + "\n"
                  + " Found:\n" + _existingPage);
        }
        // Stroke expects 9 columns, with serverId the only nullable one, plus two indices.
        final HashMap<String, TableInfo.Column> _columnsStroke = new HashMap<String, TableInfo.Column>(9);
        _columnsStroke.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStroke.put("serverId", new TableInfo.Column("serverId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStroke.put("noteID", new TableInfo.Column("noteID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStroke.put("pageID", new TableInfo.Column("pageID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStroke.put("thinkess", new TableInfo.Column("thinkess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStroke.put("isLockThickness", new TableInfo.Column("isLockThickness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStroke.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStroke.put("editedDate", new TableInfo.Column("editedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStroke.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStroke = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStroke = new HashSet<TableInfo.Index>(2);
        // Both expected indices are non-unique and ascending, mirroring the two CREATE INDEX
        // statements.
        _indicesStroke.add(new TableInfo.Index("index_Stroke_pageID", false, Arrays.asList("pageID"), Arrays.asList("ASC")));
        _indicesStroke.add(new TableInfo.Index("index_Stroke_start", false, Arrays.asList("start"), Arrays.asList("ASC")));
        final TableInfo _infoStroke = new TableInfo("Stroke", _columnsStroke, _foreignKeysStroke, _indicesStroke);
        final TableInfo _existingStroke = TableInfo.read(_db, "Stroke");
        if (!_infoStroke.equals(_existingStroke)) {
          return new RoomOpenHelper.ValidationResult(false, "Stroke(com.galdazo.notes.database.Stroke).\n"
                  + " Expected:\n" + _infoStroke + "\n"
                  + " Found:\n" + _existingStroke);
        }
        // page_audio expects 6 columns, with serverID nullable.
        final HashMap<String, TableInfo.Column> _columnsPageAudio = new HashMap<String, TableInfo.Column>(6);
        _columnsPageAudio.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageAudio.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageAudio.put("pageID", new TableInfo.Column("pageID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageAudio.put("start_audio_time", new TableInfo.Column("start_audio_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageAudio.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageAudio.put("serverID", new TableInfo.Column("serverID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageAudio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageAudio = new TableInfo("page_audio", _columnsPageAudio, _foreignKeysPageAudio, _indicesPageAudio);
        final TableInfo _existingPageAudio = TableInfo.read(_db, "page_audio");
        if (!_infoPageAudio.equals(_existingPageAudio)) {
          return new RoomOpenHelper.ValidationResult(false, "page_audio(com.galdazo.notes.database.PageAudio).\n"
                  + " Expected:\n" + _infoPageAudio + "\n"
                  + " Found:\n" + _existingPageAudio);
        }
        // SyncData expects 5 columns, with entityID nullable.
        final HashMap<String, TableInfo.Column> _columnsSyncData = new HashMap<String, TableInfo.Column>(5);
        _columnsSyncData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("operation", new TableInfo.Column("operation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("dataID", new TableInfo.Column("dataID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("entityID", new TableInfo.Column("entityID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncData = new TableInfo("SyncData", _columnsSyncData, _foreignKeysSyncData, _indicesSyncData);
        final TableInfo _existingSyncData = TableInfo.read(_db, "SyncData");
        if (!_infoSyncData.equals(_existingSyncData)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncData(com.galdazo.notes.database.SyncData).\n"
                  + " Expected:\n" + _infoSyncData + "\n"
                  + " Found:\n" + _existingSyncData);
        }
        // SyncStroke expects 4 NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsSyncStroke = new HashMap<String, TableInfo.Column>(4);
        _columnsSyncStroke.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncStroke.put("noteID", new TableInfo.Column("noteID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncStroke.put("pageID", new TableInfo.Column("pageID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncStroke.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncStroke = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncStroke = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncStroke = new TableInfo("SyncStroke", _columnsSyncStroke, _foreignKeysSyncStroke, _indicesSyncStroke);
        final TableInfo _existingSyncStroke = TableInfo.read(_db, "SyncStroke");
        if (!_infoSyncStroke.equals(_existingSyncStroke)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncStroke(com.galdazo.notes.database.SyncStroke).\n"
                  + " Expected:\n" + _infoSyncStroke + "\n"
                  + " Found:\n" + _existingSyncStroke);
        }
        // RemoveEntity expects 3 NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsRemoveEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsRemoveEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoveEntity.put("dataID", new TableInfo.Column("dataID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoveEntity.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemoveEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemoveEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemoveEntity = new TableInfo("RemoveEntity", _columnsRemoveEntity, _foreignKeysRemoveEntity, _indicesRemoveEntity);
        final TableInfo _existingRemoveEntity = TableInfo.read(_db, "RemoveEntity");
        if (!_infoRemoveEntity.equals(_existingRemoveEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RemoveEntity(com.galdazo.notes.database.RemoveEntity).\n"
                  + " Expected:\n" + _infoRemoveEntity + "\n"
                  + " Found:\n" + _existingRemoveEntity);
        }
        // NoteConflict expects 4 NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsNoteConflict = new HashMap<String, TableInfo.Column>(4);
        _columnsNoteConflict.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteConflict.put("local", new TableInfo.Column("local", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteConflict.put("cloud", new TableInfo.Column("cloud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteConflict.put("dataConflict", new TableInfo.Column("dataConflict", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteConflict = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteConflict = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteConflict = new TableInfo("NoteConflict", _columnsNoteConflict, _foreignKeysNoteConflict, _indicesNoteConflict);
        final TableInfo _existingNoteConflict = TableInfo.read(_db, "NoteConflict");
        if (!_infoNoteConflict.equals(_existingNoteConflict)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteConflict(com.galdazo.notes.database.NoteConflict).\n"
                  + " Expected:\n" + _infoNoteConflict + "\n"
                  + " Found:\n" + _existingNoteConflict);
        }
        // PageConflict expects 3 NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsPageConflict = new HashMap<String, TableInfo.Column>(3);
        _columnsPageConflict.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageConflict.put("local", new TableInfo.Column("local", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageConflict.put("cloud", new TableInfo.Column("cloud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageConflict = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageConflict = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageConflict = new TableInfo("PageConflict", _columnsPageConflict, _foreignKeysPageConflict, _indicesPageConflict);
        final TableInfo _existingPageConflict = TableInfo.read(_db, "PageConflict");
        if (!_infoPageConflict.equals(_existingPageConflict)) {
          return new RoomOpenHelper.ValidationResult(false, "PageConflict(com.galdazo.notes.database.PageConflict).\n"
                  + " Expected:\n" + _infoPageConflict + "\n"
                  + " Found:\n" + _existingPageConflict);
        }
        // sync_audio expects 6 columns, with audioServerID nullable.
        final HashMap<String, TableInfo.Column> _columnsSyncAudio = new HashMap<String, TableInfo.Column>(6);
        _columnsSyncAudio.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncAudio.put("audioServerID", new TableInfo.Column("audioServerID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncAudio.put("audioID", new TableInfo.Column("audioID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncAudio.put("pageID", new TableInfo.Column("pageID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncAudio.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncAudio.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncAudio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncAudio = new TableInfo("sync_audio", _columnsSyncAudio, _foreignKeysSyncAudio, _indicesSyncAudio);
        final TableInfo _existingSyncAudio = TableInfo.read(_db, "sync_audio");
        if (!_infoSyncAudio.equals(_existingSyncAudio)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_audio(com.galdazo.notes.database.SyncAudio).\n"
                  + " Expected:\n" + _infoSyncAudio + "\n"
                  + " Found:\n" + _existingSyncAudio);
        }
        // page_audio_blob expects 4 columns, all NOT NULL. It is the last table checked.
        final HashMap<String, TableInfo.Column> _columnsPageAudioBlob = new HashMap<String, TableInfo.Column>(4);
        _columnsPageAudioBlob.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageAudioBlob.put("hexBlob", new TableInfo.Column("hexBlob", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageAudioBlob.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageAudioBlob.put("serverID", new TableInfo.Column("serverID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageAudioBlob = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageAudioBlob = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageAudioBlob = new TableInfo("page_audio_blob", _columnsPageAudioBlob, _foreignKeysPageAudioBlob, _indicesPageAudioBlob);
        final TableInfo _existingPageAudioBlob = TableInfo.read(_db, "page_audio_blob");
        if (!_infoPageAudioBlob.equals(_existingPageAudioBlob)) {
          return new RoomOpenHelper.ValidationResult(false, "page_audio_blob(com.galdazo.notes.database.PageAudioBlob).\n"
                  + " Expected:\n" + _infoPageAudioBlob + "\n"
                  + " Found:\n" + _existingPageAudioBlob);
        }
        // Reached only when all 22 tables matched. The null message goes with a valid result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e34a360cb6b1261e59652585f72a21d6", "4d5d929a592d451dfbd73b5fc69ccf2b");
    // The helper configuration takes the context and database name from config and uses the
    // RoomOpenHelper built above as its callback. That callback is how the create, migrate and
    // open events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from config. This method returns whatever helper that factory builds.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells the tracker which tables to watch, so that observers of these tables can be told after
  // they are written.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no FTS shadow tables and no views are declared in this schema.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 22 names must match the CREATE statements exactly. A table left out here would produce
    // no change notifications when written.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pens","notes","comment_widget","draw_point","voice_memo_widget","page_transcription","finger_draw_point","page_favourite","user_tag_model","page_tag","note_tag","page_calendar","Page","Stroke","page_audio","SyncData","SyncStroke","RemoveEntity","NoteConflict","PageConflict","sync_audio","page_audio_blob");
  }

  // Deletes every row from all 22 entity tables while keeping the tables themselves, then
  // checkpoints the log and compacts the file.
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    // Opens a writable connection through the helper built in createOpenHelper. The same object
    // runs the checkpoint and VACUUM after the transaction.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any DELETE throws, setTransactionSuccessful is never
      // reached and endTransaction rolls back all of them, so no table is left partly cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pens`");
      _db.execSQL("DELETE FROM `notes`");
      _db.execSQL("DELETE FROM `comment_widget`");
      _db.execSQL("DELETE FROM `draw_point`");
      _db.execSQL("DELETE FROM `voice_memo_widget`");
      _db.execSQL("DELETE FROM `page_transcription`");
      _db.execSQL("DELETE FROM `finger_draw_point`");
      _db.execSQL("DELETE FROM `page_favourite`");
      _db.execSQL("DELETE FROM `user_tag_model`");
      _db.execSQL("DELETE FROM `page_tag`");
      _db.execSQL("DELETE FROM `note_tag`");
      _db.execSQL("DELETE FROM `page_calendar`");
      _db.execSQL("DELETE FROM `Page`");
      _db.execSQL("DELETE FROM `Stroke`");
      _db.execSQL("DELETE FROM `page_audio`");
      _db.execSQL("DELETE FROM `SyncData`");
      _db.execSQL("DELETE FROM `SyncStroke`");
      _db.execSQL("DELETE FROM `RemoveEntity`");
      _db.execSQL("DELETE FROM `NoteConflict`");
      _db.execSQL("DELETE FROM `PageConflict`");
      _db.execSQL("DELETE FROM `sync_audio`");
      _db.execSQL("DELETE FROM `page_audio_blob`");
      // Marks the transaction to commit only once the last DELETE has succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, committing or rolling back the deletes.
      super.endTransaction();
      // Runs a FULL WAL checkpoint and closes its cursor at once, so the committed deletes are
      // written from the write-ahead log into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If this method was called within an outer
      // transaction, that transaction is still open after endTransaction, so VACUUM is skipped
      // instead of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the 22 DAO interfaces to the converter classes its implementation says it needs.
  // The base class uses this map to check those converters against the ones given when the
  // database was built. Each call returns a new map.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry pairs a DAO interface with the static list from its matching _Impl class. A new
    // DAO needs its own line here.
    _typeConvertersMap.put(PenDao.class, PenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteDao.class, NoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommentWidgetDao.class, CommentWidgetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DrawPointDao.class, DrawPointDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VoiceMemoWidgetDao.class, VoiceMemoWidgetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageTranscriptionDao.class, PageTranscriptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FingerDrawPointDao.class, FingerDrawPointDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageFavouriteDao.class, PageFavouriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserTagDao.class, UserTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageTagDao.class, PageTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteTagDao.class, NoteTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageCalendarDao.class, PageCalendarDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageDao.class, PageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StrokeDao.class, StrokeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageAudioDao.class, PageAudioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncDao.class, SyncDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncStrokeDao.class, SyncStrokeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RemoveEntityDao.class, RemoveEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteConflictDao.class, NoteConflictDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageConflictDao.class, PageConflictDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncAudioDao.class, SyncAudioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageAudioBlobDao.class, PageAudioBlobDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are required. Each call returns a new empty set.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Ignores the given specs and returns an empty list, so no automatic migrations come from this
  // class.
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Creates the PenDao on the first call and returns that same instance afterwards.
  @Override
  public PenDao getPenDao() {
    // Fast path: after the first creation, the volatile read returns the cached instance without
    // locking.
    if (_penDao != null) {
      return _penDao;
    } else {
      // The lock is on the database object itself, the same monitor every other DAO getter uses.
      synchronized(this) {
        // Checked again under the lock, so if two threads miss at the same time, only the first
        // builds PenDao_Impl and the second reuses it.
        if(_penDao == null) {
          _penDao = new PenDao_Impl(this);
        }
        // Returned while still holding the lock, so this thread sees the value it or another
        // thread just stored.
        return _penDao;
      }
    }
  }

  // Same lazy, lock-checked creation for NoteDao. Because all getters share one lock, first-time
  // creations of different DAOs wait for each other.
  @Override
  public NoteDao getNoteDao() {
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }

  // Lazily builds and caches the CommentWidgetDao in _commentWidgetDao.
  @Override
  public CommentWidgetDao getCommentWidgetDao() {
    if (_commentWidgetDao != null) {
      return _commentWidgetDao;
    } else {
      synchronized(this) {
        if(_commentWidgetDao == null) {
          _commentWidgetDao = new CommentWidgetDao_Impl(this);
        }
        return _commentWidgetDao;
      }
    }
  }

  // Lazily builds and caches the DrawPointDao, checking again under the shared lock.
  @Override
  public DrawPointDao getDrawPointDao() {
    if (_drawPointDao != null) {
      return _drawPointDao;
    } else {
      synchronized(this) {
        if(_drawPointDao == null) {
          _drawPointDao = new DrawPointDao_Impl(this);
        }
        return _drawPointDao;
      }
    }
  }

  // Lazily builds and caches the VoiceMemoWidgetDao.
  @Override
  public VoiceMemoWidgetDao getVoiceMemoWidgetDao() {
    if (_voiceMemoWidgetDao != null) {
      return _voiceMemoWidgetDao;
    } else {
      synchronized(this) {
        if(_voiceMemoWidgetDao == null) {
          _voiceMemoWidgetDao = new VoiceMemoWidgetDao_Impl(this);
        }
        return _voiceMemoWidgetDao;
      }
    }
  }

  // Lazily builds and caches the PageTranscriptionDao.
  @Override
  public PageTranscriptionDao getPageTranscriptionDao() {
    if (_pageTranscriptionDao != null) {
      return _pageTranscriptionDao;
    } else {
      synchronized(this) {
        if(_pageTranscriptionDao == null) {
          _pageTranscriptionDao = new PageTranscriptionDao_Impl(this);
        }
        return _pageTranscriptionDao;
      }
    }
  }

  // Lazily builds and caches the FingerDrawPointDao, which is separate from the DrawPointDao.
  @Override
  public FingerDrawPointDao getFingerDrawPointDao() {
    if (_fingerDrawPointDao != null) {
      return _fingerDrawPointDao;
    } else {
      synchronized(this) {
        if(_fingerDrawPointDao == null) {
          _fingerDrawPointDao = new FingerDrawPointDao_Impl(this);
        }
        return _fingerDrawPointDao;
      }
    }
  }

  // Lazily builds and caches the PageFavouriteDao.
  @Override
  public PageFavouriteDao getPageFavouriteDao() {
    if (_pageFavouriteDao != null) {
      return _pageFavouriteDao;
    } else {
      synchronized(this) {
        if(_pageFavouriteDao == null) {
          _pageFavouriteDao = new PageFavouriteDao_Impl(this);
        }
        return _pageFavouriteDao;
      }
    }
  }

  // Lazily builds and caches the UserTagDao.
  @Override
  public UserTagDao getUserTagDao() {
    if (_userTagDao != null) {
      return _userTagDao;
    } else {
      synchronized(this) {
        if(_userTagDao == null) {
          _userTagDao = new UserTagDao_Impl(this);
        }
        return _userTagDao;
      }
    }
  }

  // Lazily builds and caches the PageTagDao.
  @Override
  public PageTagDao getPageTagDao() {
    if (_pageTagDao != null) {
      return _pageTagDao;
    } else {
      synchronized(this) {
        if(_pageTagDao == null) {
          _pageTagDao = new PageTagDao_Impl(this);
        }
        return _pageTagDao;
      }
    }
  }

  // Lazily builds and caches the NoteTagDao.
  @Override
  public NoteTagDao getNoteTagDao() {
    if (_noteTagDao != null) {
      return _noteTagDao;
    } else {
      synchronized(this) {
        if(_noteTagDao == null) {
          _noteTagDao = new NoteTagDao_Impl(this);
        }
        return _noteTagDao;
      }
    }
  }

  // Lazily builds and caches the PageCalendarDao.
  @Override
  public PageCalendarDao getPageCalendarDao() {
    if (_pageCalendarDao != null) {
      return _pageCalendarDao;
    } else {
      synchronized(this) {
        if(_pageCalendarDao == null) {
          _pageCalendarDao = new PageCalendarDao_Impl(this);
        }
        return _pageCalendarDao;
      }
    }
  }

  // Lazily builds and caches the PageDao.
  @Override
  public PageDao getPageDao() {
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        if(_pageDao == null) {
          _pageDao = new PageDao_Impl(this);
        }
        return _pageDao;
      }
    }
  }

  // Returns the StrokeDao despite the shortened method name. The method overrides a declaration in
  // NoteDB, so renaming it means changing that declaration too.
  @Override
  public StrokeDao getStokeDao() {
    if (_strokeDao != null) {
      return _strokeDao;
    } else {
      synchronized(this) {
        if(_strokeDao == null) {
          _strokeDao = new StrokeDao_Impl(this);
        }
        return _strokeDao;
      }
    }
  }

  // Lazily builds and caches the PageAudioDao.
  @Override
  public PageAudioDao getPageAudioDao() {
    if (_pageAudioDao != null) {
      return _pageAudioDao;
    } else {
      synchronized(this) {
        if(_pageAudioDao == null) {
          _pageAudioDao = new PageAudioDao_Impl(this);
        }
        return _pageAudioDao;
      }
    }
  }

  // Lazily builds and caches the SyncDao.
  @Override
  public SyncDao getSyncDao() {
    if (_syncDao != null) {
      return _syncDao;
    } else {
      synchronized(this) {
        if(_syncDao == null) {
          _syncDao = new SyncDao_Impl(this);
        }
        return _syncDao;
      }
    }
  }

  // Returns the SyncStrokeDao, building it on first use and caching it in _syncStrokeDao.
  @Override
  public SyncStrokeDao getSyncStroke() {
    if (_syncStrokeDao != null) {
      return _syncStrokeDao;
    } else {
      synchronized(this) {
        if(_syncStrokeDao == null) {
          _syncStrokeDao = new SyncStrokeDao_Impl(this);
        }
        return _syncStrokeDao;
      }
    }
  }

  // Lazily builds and caches the RemoveEntityDao.
  @Override
  public RemoveEntityDao getRemoveEntityDao() {
    if (_removeEntityDao != null) {
      return _removeEntityDao;
    } else {
      synchronized(this) {
        if(_removeEntityDao == null) {
          _removeEntityDao = new RemoveEntityDao_Impl(this);
        }
        return _removeEntityDao;
      }
    }
  }

  // Lazily builds and caches the NoteConflictDao.
  @Override
  public NoteConflictDao getNoteConflictDao() {
    if (_noteConflictDao != null) {
      return _noteConflictDao;
    } else {
      synchronized(this) {
        if(_noteConflictDao == null) {
          _noteConflictDao = new NoteConflictDao_Impl(this);
        }
        return _noteConflictDao;
      }
    }
  }

  // Lazily builds and caches the PageConflictDao.
  @Override
  public PageConflictDao getPageConflictDao() {
    if (_pageConflictDao != null) {
      return _pageConflictDao;
    } else {
      synchronized(this) {
        if(_pageConflictDao == null) {
          _pageConflictDao = new PageConflictDao_Impl(this);
        }
        return _pageConflictDao;
      }
    }
  }

  // Lazily builds and caches the SyncAudioDao.
  @Override
  public SyncAudioDao getSyncAudioDao() {
    if (_syncAudioDao != null) {
      return _syncAudioDao;
    } else {
      synchronized(this) {
        if(_syncAudioDao == null) {
          _syncAudioDao = new SyncAudioDao_Impl(this);
        }
        return _syncAudioDao;
      }
    }
  }

  // Last of the 22 getters: lazily builds and caches the PageAudioBlobDao under the same shared
  // lock.
  @Override
  public PageAudioBlobDao getPageAudioBlobDao() {
    if (_pageAudioBlobDao != null) {
      return _pageAudioBlobDao;
    } else {
      synchronized(this) {
        if(_pageAudioBlobDao == null) {
          _pageAudioBlobDao = new PageAudioBlobDao_Impl(this);
        }
        return _pageAudioBlobDao;
      }
    }
  }
}
