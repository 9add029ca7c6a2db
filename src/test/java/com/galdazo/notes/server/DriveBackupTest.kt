/*
 * Runs GoogleDriveProvider against the replacement servers: the test swaps in a Drive client whose
 * root URL ServerHost maps to them, uploads one zip twice, then checks that both backups are
 * listed under different names and download byte for byte. The servers start with the test
 * instance and stop after the test.
 */
package com.galdazo.notes.server

import android.app.Application
import com.galdazo.notes.api.tool.ServerHost
import com.galdazo.notes.cloud.GFile
import com.galdazo.notes.cloud.GoogleDriveProvider
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriveBackupTest {
    private val servers = startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun backupUploadedToDriveListsAndDownloads() {
        val context = RuntimeEnvironment.getApplication()
        val drive = GoogleDriveProvider(context)
        // The signed-in client, as the provider builds it, less the Google account credential
        drive.driveService = Drive.Builder(NetHttpTransport(), GsonFactory(), null)
            .setRootUrl(ServerHost.url(Drive.DEFAULT_ROOT_URL)).build()
        // A repeating byte pattern, so a truncated or reordered download fails the byte
        // comparison.
        val zip = File(context.filesDir, "Trip.zip").apply { writeBytes(ByteArray(70_000) { (it % 199).toByte() }) }

        drive.uploadBackup(zip)
        drive.uploadBackup(zip)

        val backups = drive.listNotes
        // The second upload under the same name gets the suffix _001 instead of replacing the
        // first backup.
        assertEquals(listOf("Trip", "Trip_001"), backups.map { it.name })
        backups.forEach { backup ->
            val file = (backup.folder as GFile).files.single()
            assertEquals("Trip.msknotes", file.name)
            assertArrayEquals(zip.readBytes(), drive.downloadFile(file).toByteArray())
        }
    }
}
