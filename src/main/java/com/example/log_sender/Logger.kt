/*
 * Turns events from the app's subsystems (pen connection, offline stroke transfer, legacy
 * migration, backup, restore, export, SDK, sync, backup parsing, cloud auth) into one-line text
 * messages and hands each to LogSender.log. Each public method formats a message, a per-area
 * private helper prefixes it with "[area]: ", and writeInternalLog forwards the result. A few
 * mutable fields carry context from one call to a later one: a "start" or "progress" call stores a
 * tag or an index, and a later success or error call reads it, so the calls must come in that
 * order. transcriptionOver picks its message by the stored transcription tag and then clears it,
 * while the Google Drive error calls write only when the stored Drive tag marks the migration
 * flow.
 */
package com.example.log_sender

/**
 * A Kotlin object has one instance per process, so the context fields below are shared by every
 * caller of every flow.
 */
object Logger {
    /**
     * These labels go inside the square-bracket prefix of each message; OFFLINE_TRANSFER and
     * MIGRATION_LEGACY also serve as the values stored in the two tag fields below.
     */
    private const val CRASH = "CRASH"
    private const val PEN_CONNECTIVITY = "Pen connectivity"
    private const val OFFLINE_TRANSFER = "Offline strokes transfer"
    private const val MIGRATION_LEGACY = "Migration from Notes Legacy"
    private const val BACKUP = "Backup"
    private const val NOTEBOOK_BACKUP_PARSER = "Notebook backup parser"
    private const val RESTORE = "Restore"
    private const val EXPORT = "Export"
    private const val SDK = "SDK"
    private const val PSM = "Page stroke maker"
    private const val SYNC = "SYNC"
    private const val CLOUD_AUTH_SERVICE = "Cloud auth service"

    /**
     * Set to MIGRATION_LEGACY by migrationSignInGoogle and migrationConnectingToGDrive and read by
     * connectingGDriveError and signInGDriveError; nothing in this object sets it back to "", so
     * once set it keeps that value for the rest of the process.
     */
    private var currentGDriveTag = ""
    /**
     * Set by offlineTransferTranscribing or migrationTranscriptionStart, then read and reset to ""
     * by transcriptionOver, so each start call pairs with at most one finishing call.
     */
    private var currentTranscriptionTag = ""

    /**
     * Writes the text as given, with no area prefix, unlike every other public method here except
     * logCrash and cloudAuthErrorUploadZip.
     */
    fun writeSimpleMessage(message: String) {
        writeInternalLog(message)
    }

    fun logCrash(t: Throwable) {
        // Only the top stack frame is kept; with an empty trace it falls back to toString, so an
        // IllegalStateException("boom") with no frames logs "[CRASH]:
        // java.lang.IllegalStateException: boom - boom", and a null message prints as "null".
        val exceptionPrint = t.stackTrace?.firstOrNull()?.toString() ?: t.toString()
        writeInternalLog("[$CRASH]: $exceptionPrint - ${t.message}")
    }

    //region Pen Connectivity
    fun connectPen(modelName: String) {
        // Pen connect and disconnect messages share one helper, giving for example "[Pen
        // connectivity]: Connected pen: X" for model "X".
        writePenConnectivityLog("Connected pen: $modelName")
    }

    fun disconnectPen(modelName: String) {
        writePenConnectivityLog("Disconnected pen: $modelName")
    }
    //endregion

    //region Offline strokes transfer
    fun offlineTransferStart() {
        writeOfflineTransferLog("Start processing offline strokes")
    }

    fun offlineTransferStarted(penModel: String) {
        writeOfflineTransferLog("Offline strokes transfer started, pen model: $penModel")
    }

    fun offlineTransferError(error: String) {
        writeOfflineTransferLog("🔴 Error when processing offline strokes, $error")
    }


    /**
     * The ids are joined with ", " inside brackets, so [3, 7] gives "Notebooks found: [3, 7]" and
     * an empty list gives "Notebooks found: []".
     */
    fun offlineTransferNotebooksFound(noteIds: List<Int>) {
        writeOfflineTransferLog("Notebooks found: [${noteIds.joinToString(", ")}]")
    }

    fun offlineTransferUnsupportedNotebooks(noteIds: List<Int>) {
        writeOfflineTransferLog("Unsupported notebooks: [${noteIds.joinToString(", ")}]")
    }

    fun offlineTransferRecoverNoteError(noteId: Int, error: String) {
        writeOfflineTransferLog("⚠️ Recover note: $noteId, error: $error")
    }

    fun offlineTransferNotebookStart(noteId: Int) {
        writeOfflineTransferLog("Start transferring strokes from notebook: $noteId")
    }

    /**
     * The dotsCount argument is printed under the label "binary size".
     */
    fun offlineTransferStrokeSaving(index: Int, count: Int, pageNumber: Int, dotsCount: Int) {
        writeOfflineTransferLog("Saving stroke $index of $count, page: $pageNumber, binary size: $dotsCount")
    }

    fun offlineTransferStrokeSaved(
        strokesCount: Int,
        noteId: Int,
        pageNumber: Int
    ) {
        writeOfflineTransferLog("Stroke $strokesCount saved successfully, notebook: $noteId, page $pageNumber")
    }

    fun offlineTransferFinished() {
        writeOfflineTransferLog("Offline strokes transfer finished")
    }

    fun offlineTransferTranscribing(pages: List<Int>) {
        // The tag is stored before the message so that the later transcriptionOver call writes the
        // offline-transfer success line for these pages.
        currentTranscriptionTag = OFFLINE_TRANSFER
        writeOfflineTransferLog("Transcribing, pages: [${pages.joinToString(", ")}]")
    }

    /**
     * Private, and only transcriptionOver calls it, after offlineTransferTranscribing has set the
     * tag.
     */
    private fun offlineTransferTranscribed(pages: List<Int>) {
        writeOfflineTransferLog("Pages: [${pages.joinToString(", ")}] transcribed successfully")
    }

    fun offlineTransferRemoveData(noteId: Int) {
        writeOfflineTransferLog("Notebook $noteId data successfully removed from pen’s memory")
    }
    //endregion

    //region Migration from Legacy
    fun migrationSelectGoogle() {
        writeMigrationLog("Method selected: Google Drive")
    }

    fun migrationSelectLocal() {
        writeMigrationLog("Method selected: Local")
    }

    fun migrationSignInGoogle() {
        // Storing the tag here is what lets signInGDriveError and connectingGDriveError write
        // their migration error lines afterwards.
        currentGDriveTag = MIGRATION_LEGACY
        writeMigrationLog("Sign In Google")
    }

    fun migrationSignInGoogleOk() {
        writeMigrationLog("🟢 Sign In Google OK")
    }

    fun migrationConnectingToGDrive() {
        // Sets the same tag as migrationSignInGoogle, so a Drive connection error is logged even
        // when the sign-in step was never logged.
        currentGDriveTag = MIGRATION_LEGACY
        writeMigrationLog("Connecting to Google Drive")
    }

    fun migrationReConnectingToGDrive() {
        writeMigrationLog("Trying to reconnect to Google Drive")
    }

    fun migrationConnectedToGDrive() {
        writeMigrationLog("Connected to Google Drive")
    }

    fun migrationNotesFound(count: Int) {
        writeMigrationLog("Notebooks found: $count")
    }

    fun migrationAccessingLocalArchive() {
        writeMigrationLog("Accessing local archive")
    }

    fun migrationAccessedLocalArchive() {
        writeMigrationLog("Accessed local archive")
    }

    fun migrationNoteProgress(index: Int, count: Int, name: String) {
        writeMigrationLog("Migrating notebook $index of $count, name: $name")
    }

    fun migrationDownloadingFileGoogle(id: String) {
        writeMigrationLog("Downloading file $id from google galdazo folder")
    }

    fun migrationGettingFileLocal(id: String) {
        writeMigrationLog("Getting file $id from local galdazo folder")
    }

    fun migrationParsing(name: String) {
        writeMigrationLog("Parsing $name")
    }

    fun migrationTranscriptionStart() {
        // The tag makes the next transcriptionOver call write migrationTranscriptionSuccess rather
        // than the offline-transfer line.
        currentTranscriptionTag = MIGRATION_LEGACY
        writeMigrationLog("Transcription started")
    }

    fun migrationTranscription(index: Int, count: Int, title: String, pageCount: Int) {
        writeMigrationLog("Transcribing notebook $index of $count, name: $title, pages: $pageCount")
    }

    fun migrationFinished() {
        writeMigrationLog("Migration finished")
    }
    //endregion

    //region Backup

    fun backupConnectingGoogle() {
        writeBackupLog("Connecting to Google Drive")
    }

    fun backupConnectedGoogle() {
        writeBackupLog("Connected to Google Drive")
    }

    fun backupConnectingOD() {
        writeBackupLog("Connecting to One Drive")
    }

    fun backupConnectedOD() {
        writeBackupLog("Connected to One Drive")
    }

    fun backupAudiosFound(count: Int) {
        writeBackupLog("Audios found: $count")
    }

    fun backupAudioProgress(index: Int, count: Int, audioFileName: String, pagesCount: Int) {
        writeBackupLog("Backing up audio $index of $count, name: $audioFileName, connected pages: $pagesCount")
    }

    fun backupPrepareZip() {
        writeBackupLog("Prepare zip archive")
    }

    /**
     * The Boolean is printed after "including audios:", as true or false.
     */
    fun backupStarted(title: String, shortTitle: Boolean) {
        writeBackupLog("Backup started to cloud $title, including audios: $shortTitle")
    }

    fun backupConnecting(title: String) {
        writeBackupLog("Connecting to $title")
    }

    fun backupNotesFound(count: Int) {
        writeBackupLog("Notebooks found: $count")
    }

    /**
     * The numeric id is printed under the label "UID".
     */
    fun backupProgress(index: Int, count: Int, title: String, id: Int, pagesCount: Int) {
        writeBackupLog("Backing up notebook $index of $count, name: $title, UID: $id, pages: $pagesCount")
    }

    fun backupUploadingZip(title: String) {
        writeBackupLog("Uploading zip archive to $title")
    }

    fun backupFinished() {
        writeBackupLog("Backup finished")
    }

    fun backupUploadingZipSuccess(title: String) {
        writeBackupLog("Upload zip to $title successfully")
    }

    fun backupPageProgress(index: Int, count: Int, pageNumber: Int, numberOfStrokes: Int) {
        writeBackupLog("Backing up page $index of $count, page number: $pageNumber, strokes found: $numberOfStrokes")
    }

    fun backupPageSuccess(pageNumber: Int, numberOfStrokes: Int) {
        writeBackupLog("Page $pageNumber backed up, $numberOfStrokes strokes added successfully")
    }

    /**
     * The numberOfStrokes argument is printed after the word "stroke".
     */
    fun backupPageError(pageNumber: Int, numberOfStrokes: Int, error: String) {
        writeBackupLog("🔴 Error backing up page $pageNumber, stroke $numberOfStrokes: $error")
    }

    fun backupPrepareZipError(error: String) {
        writeBackupLog("Error when prepare zip archive, $error")
    }

    fun backupConnectedGoogleError(error: String) {
        writeBackupLog("🔴 Error connecting to Google Drive, $error")
    }

    fun backupConnectedODError(error: String) {
        writeBackupLog("🔴 Error connecting to One Drive, $error")
    }
    //endregion

    //region Restore
    fun restoreStartedCloud(title: String) {
        writeRestoreLog("Restoring started from cloud $title")
    }

    fun restoreConnecting(title: String) {
        writeRestoreLog("Connecting to $title")
    }

    fun restoreConnectingFail(title: String, error: String) {
        writeRestoreLog("🔴 Error connecting $title, $error")
    }

    fun restoreReconnect(title: String) {
        writeRestoreLog("Trying to reconnect to $title")
    }

    fun restoreConnected(title: String) {
        writeRestoreLog("Connected to $title")
    }

    fun restoreNotesFound(count: Int) {
        writeRestoreLog("Notebooks found $count")
    }

    fun restoreDownloadFile(id: String, title: String) {
        writeRestoreLog("Downloading file $id from $title galdazo folder")
    }

    fun restoreParsing(name: String) {
        writeRestoreLog("Parsing $name")
    }

    fun restoreProgress(index: Int, count: Int, name: String) {
        // Stores the index, not a notebook id, so that restoreNoteFail, which receives only the
        // error text, can name the notebook.
        restoringNoteId = index
        writeRestoreLog("Restoring notebook $index of $count, name: $name")
    }

    fun restoreNoteSuccess(index: Int) {
        writeRestoreLog("Notebook $index restored successfully")
    }

    /**
     * Prints the index from the most recent restoreProgress call, or -1 if none has happened yet
     * in this process.
     */
    fun restoreNoteFail(error: String) {
        writeRestoreLog("🔴 Error restoring notebook $restoringNoteId : $error")
    }

    fun restoreFinished() {
        writeRestoreLog("Restoring finished")
    }
    //endregion

    //region Export
    fun exportVideoStart(shortTitle: String, layers: String) {
        writeExportLog("Video export started, mode: $shortTitle, layers: $layers")
    }

    fun exportVideoPage(pageNumber: Int) {
        // Kept for exportVideoPageSuccess, which receives no page number of its own.
        tmpVideoExportPage = pageNumber
        writeExportLog("Exporting video page number: $pageNumber")
    }

    fun exportVideoPageSuccess() {
        // Prints the last page given to exportVideoPage; the field is not reset afterwards, and it
        // stays -1 until the first such call.
        writeExportLog("Video for page: $tmpVideoExportPage successfully exported")
    }

    fun exportVideoError(error: String) {
        writeExportLog("🔴 Error exporting video: $error")
    }

    fun exportPageProgress(index: Int, count: Int, pageNumber: Int, numberOfStrokes: Int) {
        // All three values are stored so that exportPageError can repeat them; exportPageSuccess
        // does not read them and takes its own arguments instead.
        expPIndex = index
        expPINumber = pageNumber
        expPINumberOfStrokes = numberOfStrokes
        writeExportLog("Exporting page $index of $count, number: $pageNumber strokes found: $numberOfStrokes")
    }

    fun exportPageSuccess(index: Int, pageNumber: Int, numberOfStrokes: Int) {
        writeExportLog("Page $index, number: $pageNumber exported, $numberOfStrokes strokes added successfully")
    }

    fun exportPageError(error: String) {
        // After exportPageProgress(2, 5, 14, 30), a call to exportPageError("io") logs "[Export]:
        // 🔴 Error exporting page 2, number: 14 strokes: 30, io".
        writeExportLog("🔴 Error exporting page $expPIndex, number: $expPINumber strokes: $expPINumberOfStrokes, $error")
    }

    fun exportPageFileFormat(format: String, layers: String) {
        writeExportLog("Export started into $format, layers: $layers")
    }

    fun exportImage(title: String, layers: String) {
        writeExportLog("Export started into Image, format: $title, layers: $layers")
    }

    fun exportDOCXMulti(format: String, shortTitle: String) {
        writeExportLog("Export started into DOCX, format: $format, layers: $shortTitle, multi")
    }

    fun exportPagesSelected(count: Int) {
        writeExportLog("Pages selected: $count")
    }

    fun exportJoiningPages() {
        writeExportLog("Joining pages into a single document")
    }

    fun exportPagesExportSuccess(count: Int) {
        writeExportLog("Pages $count successfully exported")
    }

    fun exportJoiningPagesError(error: String) {
        writeExportLog("Error joining pages into a single document: $error")
    }
    //endregion

    //region Transcription
    fun transcriptionOver(pages: List<Int>) {
        // The when has no else branch, so when the tag is "" (no start call came first, or it was
        // already consumed) nothing is logged.
        when(currentTranscriptionTag) {
            OFFLINE_TRANSFER -> {
                offlineTransferTranscribed(pages)
            }
            MIGRATION_LEGACY -> {
                // Only the first page is passed, and it is printed as the notebook number: pages
                // [4, 5] give "Notebook 4 transcribed successfully", and an empty list gives -1.
                migrationTranscriptionSuccess(pages.firstOrNull() ?: -1)
            }
        }
        // Clearing the tag after every call means that a second transcriptionOver call with no new
        // start call writes nothing.
        currentTranscriptionTag = ""
    }
    //endregion

    //region SDK
    fun sdkFindOfflineData(size: Int) {
        writeSDKLog("Found offline data size: $size")
    }

    fun sdkFindOfflineFileInfoZip() {
        writeSDKLog("Offline File Info: Zip file")
    }

    fun sdkFindOfflineFileInfoNormal() {
        writeSDKLog("Offline File Info: Normal file")
    }

    fun sdkGetOfflineFile(fileSize: Long, offlinePacketCount: Int, offlinePacketSize: Int) {
        writeSDKLog("OFFLINE2_FILE_INFO_UUID -> Received offline file size: $fileSize, packet count: $offlinePacketCount, packet size: $offlinePacketSize")
    }

    fun sdkSliceInfo(offlineSliceCount: Int, offlineSliceSize: Int) {
        writeSDKLog("OFFLINE2_FILE_INFO_UUID -> Slice count: $offlineSliceCount, slice size: $offlineSliceSize")
    }

    fun sdkSliceIndex(index: Int, sliceIndex: Int, count: Int, lengthToCopy: Int) {
        writeSDKLog("OFFLINE2_FILE_DATA_UUID -> Data index: $index, slice index: $sliceIndex, data size received: $count copied: $lengthToCopy")
    }

    fun sdkUnzipOk() {
        writeSDKLog("Unzip packed data: OK")
    }

    /**
     * A null error is printed by string interpolation as "null".
     */
    fun sdkUnzipError(error: String?) {
        writeSDKLog("Unzip packed data: Failed, $error")
    }

    fun sdkStatus(status: String) {
        writeSDKLog("OFFLINE2_FILE_STATUS_UUID -> Status: $status")
    }

    fun sdkStrokeProcessingUnpacked() {
        writeSDKLog("Start processing unpacked data")
    }

    fun sdkOfflineDescriptionRES1(description: String) {
        writeSDKLog("PACKET_CMD_RES1_OFFLINE_DATA_INFO -> $description")
    }

    fun sdkOfflineDescriptionREQ2(description: String) {
        writeSDKLog("PACKET_CMD_REQ2_OFFLINE_DATA -> $description")
    }

    fun sdkReceivedNotZipped() {
        writeSDKLog("PACKET_CMD_REQ2_OFFLINE_DATA -> Received data not zipped")
    }

    fun sdkStrokeProcessing(description: String) {
        writeSDKLog("Processing stroke : $description")
    }

    /**
     * The index and the dot count are printed as "index of dotCount", for example "Error in dot
     * checksum 3 of 12".
     */
    fun sdkDotCheckSumError(index: Int, dotCount: Int) {
        writeSDKLog("🔴 Error in dot checksum $index of $dotCount")
    }

    fun sdkStrokeSuccess() {
        writeSDKLog("Processing stroke successfully")
    }
    //endregion

    //region PSM
    fun psmErrorGetDots(error: String) {
        writePSMLog("🔴 Error when getting dots: $error")
    }

    //endregion

    //region Sync
    fun syncStartOnClick() {
        writeSyncLog("Start: onClick")
    }

    fun syncStartOnSchedule() {
        // Each trigger variant differs only in its text; all of them go through writeSyncLog with
        // the "[SYNC]: " prefix.
        writeSyncLog("Start: OnSchedule")
    }

    fun syncStartAfterConflict() {
        writeSyncLog("Start: OnAfterConflict")
    }

    fun syncStartOnAuth() {
        writeSyncLog("Start: OnAuth")
    }

    fun syncRefreshTokenStart() {
        writeSyncLog("Refresh token start")
    }

    fun syncRefreshTokenSuccess() {
        writeSyncLog("Refresh token success")
    }

    fun syncRefreshTokenError(message: String) {
        writeSyncLog("🔴 Refresh token error: $message")
    }

    fun syncStart(count: Int) {
        writeSyncLog("Start sync $count items")
    }

    fun syncProcessResponse(asks: Int, changes: Int) {
        // The two counts are printed as given, giving for example "(asks: 2; changes:5)", with no
        // space after "changes:".
        writeSyncLog("Process sync response (asks: $asks; changes:$changes)")
    }

    fun syncAudioStart(path: String) {
        writeSyncLog("Audio sync: $path")
    }

    fun syncAudioError(message: String) {
        writeSyncLog("🔴 Audio sync error: $message")
    }

    fun syncStrokes(count: Int) {
        writeSyncLog("Strokes sync start itemsCount: $count")
    }

    fun syncStrokesSuccess() {
        writeSyncLog("Strokes sync success")
    }

    fun syncStrokesError(message: String) {
        writeSyncLog("🔴 Strokes sync error: $message")
    }

    fun syncConflict() {
        writeSyncLog("!!!!! Sync conflicts detected")
    }

    fun syncComplete() {
        writeSyncLog("Sync successfully completed")
    }
    //endregion

    //region Notebook backup parser
    fun backupParserUnzipNote(notebookTitle: String) {
        // The parser messages use the "[Notebook backup parser]: " prefix, which is separate from
        // the "[Backup]: " prefix used by the backup flow.
        writeBackupParserLog("Unzip notebook: $notebookTitle")
    }

    fun backupParserProgress(notebookTitle: String) {
        writeBackupParserLog("Parsing NoteInfo.xml for $notebookTitle")
    }

    fun backupParserType(type: Int) {
        writeBackupParserLog("Backup type: $type")
    }

    fun backupParserVirtual() {
        writeBackupParserLog("Notebook type: Virtual")
    }

    fun backupParserPagesFound(pagesCount: Int) {
        writeBackupParserLog("Pages found: $pagesCount")
    }

    fun backupParserPageMigrated(pageNumber: Int, numberOfStrokes: Int) {
        writeBackupParserLog("Page $pageNumber migrated, $numberOfStrokes strokes added successfully")
    }

    fun backupParserErrorReading(error: String) {
        writeBackupParserLog("🔴 Error reading contents of directory: $error")
    }

    fun backupParserGetting(error: String) {
        // The argument is printed as the error detail for the page.data read.
        writeBackupParserLog("🔴 Error getting data from page.data file: $error")
    }

    fun backupParserAudiosFound(count: Int) {
        writeBackupParserLog("Audios found: $count")
    }

    fun backupParserAudioMeta(metaName: String) {
        writeBackupParserLog("Parsing audio meta xml: $metaName")
    }

    fun backupParserMigratingAudio(index: Int, count: Int, m4aName: String) {
        writeBackupParserLog("Migrating audio $index of $count, name: $m4aName")
    }

    fun backupParserMigAudioSuccess(index: Int) {
        writeBackupParserLog("Audio $index migrated successfully ${index}")
    }

    fun backupParserMigAudioError(error: String) {
        writeBackupParserLog("Error migrating audio: $error")
    }
    //endregion

    //region Cloud auth service
    fun cloudAuthErrorUploadZip(title: String, error: String) {
        // This method builds the prefix inline and calls writeInternalLog directly, since no
        // helper exists for the cloud auth area.
        writeInternalLog("[$CLOUD_AUTH_SERVICE]: 🔴 Error upload zip to $title, $error")
    }
    //endregion

    //region Temp Storage
    private var restoringNoteId = -1

    /**
     * Holds -1 until exportVideoPage is first called.
     */
    private var tmpVideoExportPage = -1

    /**
     * These three hold -1 until the first exportPageProgress call, then keep the last values
     * passed until the next one.
     */
    private var expPIndex = -1
    private var expPINumber = -1
    private var expPINumberOfStrokes = -1
    // endregion

    //region Utility
    private fun writeInternalLog(message: String) {
        // Every message from this object goes out through this one call, so changing the
        // destination here changes it for all areas at once.
        LogSender.log(message)
    }

    /**
     * Each write helper follows the same pattern, "[label]: message", using the matching constant
     * above.
     */
    private fun writePenConnectivityLog(message: String) {
        writeInternalLog("[$PEN_CONNECTIVITY]: $message")
    }

    private fun writeSyncLog(message: String) {
        writeInternalLog("[$SYNC]: $message")
    }

    private fun writeOfflineTransferLog(message: String) {
        writeInternalLog("[$OFFLINE_TRANSFER]: $message")
    }


    private fun writeMigrationLog(message: String) {
        writeInternalLog("[$MIGRATION_LEGACY]: $message")
    }

    /**
     * Private, and reached only from transcriptionOver when the migration tag is set.
     */
    private fun migrationTranscriptionSuccess(index: Int) {
        writeMigrationLog("Notebook $index transcribed successfully")
    }

    private fun writeBackupLog(message: String) {
        writeInternalLog("[$BACKUP]: $message")
    }

    private fun writeBackupParserLog(message: String) {
        writeInternalLog("[$NOTEBOOK_BACKUP_PARSER]: $message")
    }

    private fun writeExportLog(message: String) {
        writeInternalLog("[$EXPORT]: $message")
    }

    private fun writeRestoreLog(message: String) {
        writeInternalLog("[$RESTORE]: $message")
    }

    private fun writeSDKLog(message: String) {
        writeInternalLog("[$SDK]: $message")
    }

    private fun writePSMLog(message: String) {
        writeInternalLog("[$PSM]: $message")
    }

    /**
     * Private, and reached only through signInGDriveError when currentGDriveTag is
     * MIGRATION_LEGACY.
     */
    private fun migrationSignInGoogleError(error: String) {
        writeMigrationLog("🔴 Sign In Google Error $error")
    }

    private fun migrationConnectingToGDriveError(error: String) {
        writeMigrationLog("🔴 Error connecting Google Drive $error")
    }

    fun connectingGDriveError(error: String) {
        // When the tag is not MIGRATION_LEGACY, including its initial "", the error is dropped and
        // nothing is written.
        if (currentGDriveTag == MIGRATION_LEGACY) {
            migrationConnectingToGDriveError(error)
        }
    }

    fun signInGDriveError(error: String) {
        // This uses the same check as connectingGDriveError, so sign-in errors from any flow other
        // than migration produce no log line.
        if (currentGDriveTag == MIGRATION_LEGACY) {
            migrationSignInGoogleError(error)
        }
    }

    /**
     * This method, along with migrationNoteSuccess and migrationNoteError, is public even though
     * it sits in the utility region, and it writes with the migration prefix.
     */
    fun migrationAccessingLocalArchiveError(error: String) {
        writeMigrationLog("🔴 Error accessing local archive: $error")
    }

    fun migrationNoteSuccess(index: Int) {
        // The index is printed as passed, for example "[Migration from Notes Legacy]: Notebook 2
        // migrated successfully".
        writeMigrationLog("Notebook $index migrated successfully")
    }

    fun migrationNoteError(index: Int, error: String) {
        // This method takes its index as an argument and, unlike restoreNoteFail, does not use any
        // stored value.
        writeMigrationLog("🔴 Error migrating notebook $index : $error")
    }



    //endregion
}
