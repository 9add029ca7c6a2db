/*
 * Defines the Room database that holds notes, pages, strokes, audio, tags, sync records and
 * widgets, and hands out one shared instance through the companion object. getInstance builds the
 * database lazily under a lock. The builder registers a chain of migrations, and Room runs them in
 * order from the stored version up to version 9. Most steps are plain SQL. The 3 to 4 step also
 * starts background work through the shared instance, and the 7 to 8 step reads app preferences
 * and then clears them.
 */
package com.galdazo.notes.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.StringPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The version must equal the target of the last registered migration: with version 9 and MIG_8_9
 * ending at 9, a database at version 1 runs all eight steps in turn.
 */
@Database(
    entities = [
        Note::class,
        Page::class,
        DrawPoint::class,
        FingerDrawPoint::class,
        Stroke::class,
        NoteTag::class,
        UserTagModel::class,
        PageTags::class,
        Pen::class,
        SyncStroke::class,
        PageAudio::class,
        PageAudioBlob::class,
        RemoveEntity::class,
        SyncAudio::class,
        PageFavourite::class,
        PageTranscription::class,
        PageCalendar::class,
        PageConflict::class,
        NoteConflict::class,
        CommentWidget::class,
        VoiceMemoWidget::class,
        SyncData::class
    ], version = 9
)
abstract class NoteDB : RoomDatabase() {
    abstract val stokeDao: StrokeDao
    abstract val pageDao: PageDao
    abstract val noteDao: NoteDao
    abstract val drawPointDao: DrawPointDao
    abstract val fingerDrawPointDao: FingerDrawPointDao
    abstract val penDao: PenDao
    abstract val userTagDao: UserTagDao
    abstract val noteTagDao: NoteTagDao
    abstract val pageTagDao: PageTagDao
    abstract val syncDao: SyncDao
    abstract val syncStroke: SyncStrokeDao
    abstract val pageAudioDao: PageAudioDao
    abstract val pageAudioBlobDao: PageAudioBlobDao
    abstract val removeEntityDao: RemoveEntityDao
    abstract val syncAudioDao: SyncAudioDao
    abstract val pageFavouriteDao: PageFavouriteDao
    abstract val pageTranscriptionDao: PageTranscriptionDao
    abstract val pageCalendarDao: PageCalendarDao
    abstract val pageConflictDao: PageConflictDao
    abstract val noteConflictDao: NoteConflictDao
    abstract val commentWidgetDao: CommentWidgetDao
    abstract val voiceMemoWidgetDao: VoiceMemoWidgetDao

    companion object {
        /**
         * Volatile so that a thread taking the unlocked path in getInstance sees a fully published
         * instance.
         */
        @Volatile
        private var instance: NoteDB? = null

        /**
         * Double-checked locking: the unlocked read is the fast path, and the second check inside
         * synchronized stops two threads that both saw null from each building a database.
         */
        fun getInstance(context: Context): NoteDB =
            instance ?: synchronized(this) {
                instance
                    ?: buildDatabase(context).also { instance = it }
            }

        /**
         * Only downgrades fall back to deleting and recreating the file, so an upgrade with no
         * registered path still fails when the database is opened.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, NoteDB::class.java, "note.db")
                .fallbackToDestructiveMigrationOnDowngrade()
                .addMigrations(MIG_1_2, MIG_2_3, MIG_3_4, MIG_4_5, MIG_5_6, MIG_6_7, MIG_7_8, MIG_8_9)
                .build()

        private val MIG_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER table notes add COLUMN date_created INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIG_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column starts at 0 for existing rows, and the next statement copies each
                // row's id into it, e.g. the row with id 7 gets start_audio_time 7.
                database.execSQL("ALTER TABLE page_audio ADD COLUMN start_audio_time INTEGER NOT NULL DEFAULT 0")
                database.execSQL("UPDATE page_audio SET start_audio_time = id")
                database.execSQL("CREATE INDEX index_Stroke_pageID ON stroke(pageID)")
            }
        }

        private val MIG_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // An error here, such as the column already existing, is logged and the migration
                // carries on to the next statement instead of aborting.
                try {
                    database.execSQL("ALTER TABLE Stroke ADD COLUMN 'start' INTEGER NOT NULL DEFAULT 0")
                } catch (e: Exception) {
                    Timber.e(e)
                }
                try {
                    database.execSQL("CREATE INDEX index_Stroke_start ON stroke('start')")
                } catch (e: Exception) {
                    Timber.e(e)
                }
                // Rebuilds page_audio through a backup table. Rows are copied out with noteID set
                // to 0, the table is dropped and recreated without noteID but with a position
                // column, and the rows are copied back keeping id, pageID, path and start time.
                database.execSQL("CREATE TABLE 'page_audio_backup' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'noteID' INTEGER NOT NULL, 'pageID' INTEGER NOT NULL, 'path' TEXT NOT NULL, 'start_audio_time' INTEGER NOT NULL)")
                database.execSQL("INSERT INTO 'page_audio_backup' SELECT  id, 0, pageId, path, start_audio_time FROM page_audio")
                database.execSQL("DROP TABLE page_audio")
                database.execSQL(
                    "CREATE TABLE 'page_audio' ( " +
                            "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  " +
                            "'pageID' INTEGER NOT NULL, " +
                            " 'path' TEXT NOT NULL, " +
                            " 'position' INTEGER NOT NULL, " +
                            "  'start_audio_time' INTEGER NOT NULL    )"
                )
                // Values follow the CREATE column order: position starts at 0 and start_audio_time
                // is carried over.
                database.execSQL("INSERT INTO page_audio SELECT id, pageId, path, 0, start_audio_time FROM page_audio_backup")
                database.execSQL("DROP TABLE page_audio_backup")
                // Give every migrated recording without a position the next free one
                GlobalScope.launch(Dispatchers.IO) {
                    // Runs on the IO dispatcher after migrate has returned, and stops quietly if
                    // the shared instance is not set yet.
                    val db = Companion.instance ?: return@launch
                    val list = db.pageAudioDao?.listAudioMigrate() ?: return@launch
                    for (audio in list) {
                        if (audio.position == 0) {
                            // lastRecordingPosition is read again for each recording, and a null
                            // result counts as 0, so in that case the row gets position 1. The row
                            // is addressed by its path, not its id.
                            var newPosition = (Companion.instance?.pageAudioDao?.lastRecordingPosition()
                                    ?: 0) + 1
                            Companion.instance?.pageAudioDao?.updatePosition(newPosition, audio.path)
                        }
                    }
                }
            }
        }
        private val MIG_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // Each change is guarded on its own, so a failure in the pens change is logged
                    // and the SyncStroke change still runs.
                    database.execSQL("ALTER TABLE pens ADD COLUMN 'is_v5' INTEGER NOT NULL DEFAULT 0")
                } catch (e: Exception) {
                    Timber.e(e)
                }

                try {
                    database.execSQL("ALTER TABLE SyncStroke ADD COLUMN 'isDelete' INTEGER NOT NULL DEFAULT 0")
                } catch (e: Exception) {
                    Timber.e(e)
                }

            }
        }

        private val MIG_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each statement is guarded on its own: a failure is logged and the remaining
                // statements still run.
                try {
                    database.execSQL("ALTER TABLE page_audio ADD COLUMN 'serverID' TEXT DEFAULT NULL")
                } catch (e: Exception) {
                    Timber.e(e)
                }
                try {
                    database.execSQL("CREATE TABLE 'sync_audio' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'audioID' INTEGER NOT NULL, 'isDelete' INTEGER NOT NULL, 'pageID' INTEGER NOT NULL, 'audioServerID' TEXT, 'path' TEXT NOT NULL)")
                } catch (e: Exception) {
                    Timber.e(e)
                }
                try {
                    database.execSQL("CREATE TABLE 'page_audio_blob' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'hexBlob' TEXT NOT NULL,'serverID' TEXT NOT NULL, 'path' TEXT NOT NULL)")
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        private val MIG_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Notes ADD COLUMN 'cover' INTEGER")
                //remove zombe pages
                database.execSQL("DELETE FROM Page WHERE Page.id in (SELECT p.Id FROM Page p LEFT JOIN notes n  on p.noteId=n.id WHERE n.Id is NULL)")
                database.execSQL("ALTER TABLE Page ADD COLUMN 'noteType' INTEGER NOT NULL DEFAULT 0")
                database.execSQL("UPDATE Page  SET noteType =( SELECT n.noteType FROM notes n WHERE Page.noteId = n.Id )")
            }
        }

        // Moves the calendar preferences into per-note columns and clears them
        private val MIG_7_8 = object : Migration(7, 8) {
            // The preference delegates are read while migrating. The intro flag becomes the
            // default of 1 or 0 for every existing note. A non-empty active calendar becomes the
            // connectedCalendar default, with single quotes doubled for the SQL literal, e.g. a'b
            // becomes 'a''b'. A null or empty value gives a NULL default.
            override fun migrate(database: SupportSQLiteDatabase) {
                var prefActiveCalendar by StringPref(GaldazoData.context)
                var prefCalendarIntroShowed by BooleanPref(GaldazoData.context)
                database.execSQL("ALTER TABLE Notes ADD COLUMN 'calendarIntroShowed' INTEGER NOT NULL DEFAULT ${if(prefCalendarIntroShowed) 1 else 0}")
                if(prefActiveCalendar.isNullOrEmpty()){
                    database.execSQL("ALTER TABLE Notes ADD COLUMN 'connectedCalendar' TEXT DEFAULT NULL")
                }else{
                    database.execSQL("ALTER TABLE Notes ADD COLUMN 'connectedCalendar' TEXT DEFAULT '${prefActiveCalendar?.replace("'", "''")}'")
                }

                // The preferences are reset only after both ALTER statements have succeeded,
                // because a thrown SQL error means these lines are never reached.
                prefActiveCalendar = null
                prefCalendarIntroShowed = false
            }
        }

        private val MIG_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing transcription and calendar rows start as not ignored (0).
                database.execSQL("ALTER TABLE PageTranscription ADD COLUMN 'ignored' INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE PageCalendar ADD COLUMN 'ignored' INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
