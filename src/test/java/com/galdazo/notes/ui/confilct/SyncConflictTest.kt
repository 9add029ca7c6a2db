/*
 * Sets up a conflict between the phone and a second client through the real sync path. The fields
 * build the pen, the started app and a readable handle on the app's database when the test
 * instance is created; tabletEdits signs in as a tablet, reads every page and sends back updates
 * with chosen edit times; syncNow taps sync and waits for a condition. The test first checks
 * resolution by edit time on pages 1 and 2, then turns on manual resolution and walks the conflict
 * screen for page 3.
 */
package com.galdazo.notes.ui.confilct

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.api.api.SyncApi
import com.galdazo.notes.api.body.UserSignInBody
import com.galdazo.notes.api.sync.BaseOperation
import com.galdazo.notes.api.sync.SyncRequest
import com.galdazo.notes.api.sync.data.PageData
import com.galdazo.notes.api.tool.AppRest
import com.galdazo.notes.api.tool.AppRestTYPE
import com.galdazo.notes.api.tool.ServerTime
import com.galdazo.notes.database.NoteDB
import com.galdazo.notes.repository.SyncRepositoryImp
import kotlinx.coroutines.runBlocking
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Pages that the app and another install of its user both changed (the other install is played by the app's own sync
 * calls with a tablet's token) are resolved after "sync now": automatically, the newer edit wins (the tablet's on
 * page 1, the phone's on page 2); with manual resolution on, the conflict screen lets the user keep the tablet's.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SyncConflictTest {
    private val pen = SimulatedPen("9C:7B:D2:17:00:91", "9C:7B:D2:17:00:91", true)
    private val main = AppStart.started(pen)
    /**
     * Opens the database the app writes, so the checks read the app's own rows.
     */
    private val db = NoteDB.getInstance(RuntimeEnvironment.getApplication()).openHelper.readableDatabase

    /** Page number to edit date of the app's pages. */
    private fun conflicts() = db.query("SELECT * FROM PageConflict").use { it.count }

    /**
     * Keys are the pageID values of the pages not in the trash, each mapped to its editDate.
     */
    private fun pages(): Map<Int, Long> = db.query("SELECT pageID, editDate FROM Page WHERE isTrash = 0").use { c ->
        List(c.count) { c.moveToNext(); c.getInt(0) to c.getLong(1) }.toMap()
    }

    /** The tablet signs in, syncs, and saves each page of [edits] again, edited at the given time. */
    private fun tabletEdits(edits: Map<Int, Long>) = runBlocking {
        val token = "Bearer " + AppStart.users.signIn(UserSignInBody(EMAIL, PASSWORD, "tablet")).token
        val sync = AppRest(SyncApi::class.java, AppRestTYPE.SYNC).api()
        val state = sync.sync(token, SyncRequest(null))
        // Only the pages whose pageType is listed in edits are sent back, each unchanged but for
        // clientModified.
        val changes = state.changes.map { it.entity }.filterIsInstance<PageData>().filter { it.pageType in edits }
            .mapIndexed { i, page -> BaseOperation(".PageUpdate", i, page.copy(clientModified = ServerTime.phoneToServer(edits.getValue(page.pageType)))) }
        // Every update has to come back acknowledged as SUCCESS, so the server holds the tablet's
        // edits before the phone syncs.
        assertEquals(List(edits.size) { "SUCCESS" }, sync.sync(token, SyncRequest(state.syncInstant, ArrayList(changes))).acks!!.map { it.status })
    }

    private fun syncNow(done: () -> Boolean) {
        AppStart.tap(AppStart.account(main).accountSyncNow.parent as android.view.View)
        // The result of the wait is not asserted; the assertions after each call check the
        // outcome.
        AppStart.waitFor(60_000, done)
    }

    @Test
    fun conflictsResolveByTheNewerEditOrByTheUser() {
        AppStart.signIn(main, EMAIL, PASSWORD)
        for (page in 1..3) AppStart.write(pen, 753, page)
        // All three pages must have server ids, and no sync may still be running, before the
        // tablet reads them.
        syncNow { db.query("SELECT id FROM Page WHERE serverID IS NOT NULL").use { it.count } == 3 && !SyncRepositoryImp.isOnRun }
        val now = System.currentTimeMillis()
        // Page 1's tablet edit is dated a day ahead, so it beats the phone's next write; page 2's
        // is dated a day back, so the phone's write wins.
        tabletEdits(mapOf(1 to now + DAY, 2 to now - DAY))
        for (page in 1..2) AppStart.write(pen, 753, page, 40f, 50f)
        // Page 1's edit date can only pass now + HOUR if the tablet's edit, dated now + DAY, was
        // kept.
        syncNow { conflicts() == 0 && pages()[1]!! > now + HOUR }
        assertEquals(0, conflicts())
        assertTrue(pages()[1]!! > now + HOUR && pages()[2]!! > now)

        // From here on, conflicts wait for the user instead of being settled by edit time.
        AppStart.tap(AppStart.account(main).accountResolveConflictsManually)
        tabletEdits(mapOf(3 to now - DAY))
        AppStart.write(pen, 753, 3, 40f, 50f)
        // Tapped directly rather than through syncNow, since the next step waits for the conflict
        // screen, not for a database state.
        AppStart.tap(AppStart.account(main).accountSyncNow.parent as android.view.View)
        val conflict = AppStart.follow(main) { it is SyncConflictActivity }
        AppStart.idle(3_000)
        AppStart.report(conflict, "k9-conflict")
        AppStart.tap(conflict, R.id.syncconfilct_next_btn, 2_000)
        // The cloud choice must be laid out with a height before it can take the tap.
        assertTrue(AppStart.shownViews(conflict, android.view.View::class.java).single { it.id == R.id.noteconflictselect_cloud_container }.height > 0)
        AppStart.tap(conflict, R.id.noteconflictselect_cloud_container)
        AppStart.tap(conflict, R.id.syncconfilct_next_btn, 2_000)
        AppStart.tap(conflict, R.id.syncconfilct_next_btn, 2_000)
        AppStart.finished(conflict)
        AppStart.waitFor { conflicts() == 0 }
        assertEquals(0, conflicts())
        // Page 3 keeps the tablet's edit date, now − DAY, which lies well before now − HOUR.
        assertTrue(pages()[3]!! < now - HOUR)
    }

    companion object {
        const val EMAIL = "k9@example.test"
        const val PASSWORD = "Secret123"
        const val HOUR = 3_600_000L
        /**
         * 24 × 3,600,000 = 86,400,000 ms.
         */
        const val DAY = 24 * HOUR
    }
}
