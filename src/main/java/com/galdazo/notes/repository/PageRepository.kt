/*
 * Repository for a notebook's pages that passes queries to PageDao and keeps one cached PNG
 * preview file per page in step with edits. Single-page saves, updates and deletes remove that
 * page's preview file so a later build redraws it. Deleting a page also clears its audio through
 * PageAudioRepository and calls StokeRepository for its id. Trashing stores a JSON copy of the
 * page as a RemoveEntity before flagging it. Previews are drawn by ExportManager, stored at the
 * path from PagePreviewBuilderService.pagePreviewFile, and read back by getPreviewBitmapForce.
 */
package com.galdazo.notes.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageDao
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.database.RemoveEntity
import com.galdazo.notes.database.RemoveEntityDao
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.ui.note.export.ExportManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PageRepository(private val pageDao: PageDao,
                     private val removeEntityDao: RemoveEntityDao,
                     private val pageAudioRepository: PageAudioRepository,
                     private val stokeRepository: StokeRepository) {


    /**
     * The DAO returns the row id as a Long, which is narrowed to Int. The preview for that id is
     * cleared, then the id is written into the passed page, and that same instance is returned.
     */
    suspend fun save(page: Page): Page {
        val id = pageDao.save(page).toInt()
        clearPreview(GaldazoData.context, id)
        page.id = id
        return page
    }

    suspend fun page(noteID: Int, pageID: Int): Page? {
        return pageDao.pageSimpleByNote(noteID, pageID)
    }

    fun pagesInfo(noteID: Int): List<PageInfo> {
        return pageDao.pagesInfo(noteID)
    }

    fun pagesInfoFavourite(noteID: Int): List<PageInfo> {
        return pageDao.pagesInfoFavourite(noteID)
    }

    fun pagesInfoTrash(noteID: Int): List<PageInfo> {
        return pageDao.pagesInfoTrash(noteID)
    }

    suspend fun fullPages(noteID: Int): List<PageFull> {
        return pageDao.pages(noteID)
    }

    suspend fun fullPagesALL(noteID: Int): List<PageFull> {
        return pageDao.pagesALL(noteID)
    }

    suspend fun fullPage(pageID: Int): PageFull {
        return pageDao.page(pageID)
    }

    suspend fun fullPageNull(pageID: Int): PageFull? {
        return pageDao.pageNull(pageID)
    }

    private fun fullPageNullSync(pageID: Int): PageFull? {
        return pageDao.pageNullSync(pageID)
    }

    fun fullPageLive(pageID: Int): LiveData<PageFull> {
        return pageDao.pageLive(pageID)
    }

    /**
     * Each page goes through delete, so its preview, audio and strokes are handled one page at a
     * time.
     */
    suspend fun deletePagesFromNote(note: FullNote) {
        Log.d("DELETE pages", note.pages.size.toString())
        for (page in note.pages) {
            delete(page.page)
        }
    }

    /**
     * Order: the row is deleted, the preview removed, then the audios are looked up by the page id
     * and deleted one by one, then strokes. The editDate set at the end only changes the in-memory
     * object; this method does not store it.
     */
    suspend fun delete(page: Page) {
        pageDao.delete(page)
        clearPreview(GaldazoData.context, page.id)
        val audios = pageAudioRepository.audiosByPageID(page.id)

        for (audio in audios) {
            pageAudioRepository.deleteAudioNotTransaction(audio)
        }

        Log.d("DELETE page", page.id.toString())
        stokeRepository.deleteByPageId(page.id)
        page.editDate = System.currentTimeMillis()
    }

    /**
     * editDate is stamped before the JSON snapshot, so the saved copy carries the new date, but
     * isTrash is still false in it because the flag is set afterwards.
     */
    suspend fun trashPage(page: Page) {
        page.editDate = System.currentTimeMillis()
        removeEntityDao.add(
            RemoveEntity(
                dataID = page.id.toLong(),
                data = Gson().toJson(page)
            )
        )
        page.isTrash = true
        pageDao.update(page)
    }

    /**
     * Clears the preview first so a stale image is not shown for the changed page.
     */
    suspend fun update(page: Page) {
        clearPreview(GaldazoData.context, page.id)
        page.editDate = System.currentTimeMillis()
        pageDao.update(page)
    }

    /**
     * Unlike the single-page update, this does not clear previews. currentTimeMillis is read per
     * page, so pages in one call can get slightly different dates.
     */
    suspend fun update(pages: List<Page>) {
        for (p in pages) {
            p.editDate = System.currentTimeMillis()
        }
        pageDao.update(pages)
    }

    suspend fun pageSimple(id: Int): Page {
        return pageDao.pageSimple(id)
    }

    fun pagesInfoFullPaged(noteID: Int): LiveData<List<PageInfo>> {
        return pageDao.pagesInfoFullPaged(noteID)
    }

    fun pagesInfoFavouriteFullPaged(noteID: Int): LiveData<List<PageInfo>> {
        return pageDao.pagesInfoFavouriteFullPaged(noteID)
    }

    fun pagesInfoFullPagedByNum(noteID: Int): LiveData<List<PageInfo>> {
        return pageDao.pagesInfoFullPagedByNum(noteID)
    }

    fun pagesInfoFavouriteFullPagedByNum(noteID: Int): LiveData<List<PageInfo>> {
        return pageDao.pagesInfoFavouriteFullPagedByNum(noteID)
    }

    fun pagesInfoTrashFullPaged(noteID: Int): LiveData<List<PageInfo>> {
        return pageDao.pagesInfoTrashFullPaged(noteID)
    }

    fun search(noteID: Int, query: String, dateBegin: Long, dateEnd: Long, tag: UserTagModel?, isOnlyFavourite: Boolean, isOnlyAudios: Boolean): LiveData<List<PageInfo>> {
        // A null tag is sent as an empty string, and the flags are sent as 1 or 0.
        return pageDao.pagesSearchPaged(noteID, query, tag?.name ?: "", dateBegin, dateEnd, if (isOnlyFavourite) 1 else 0, if (isOnlyAudios) 1 else 0)
    }

    /**
     * Does nothing when the page id has no row. Otherwise it redraws the preview and replaces any
     * existing file. PNG is lossless, so the quality argument to compress has no effect.
     */
    suspend fun buildPreview(context: Context, pageID: Int) {
        val f = fullPageNull(pageID)
        if (f != null) {
            val p = ExportManager(context, f).createPreview()
            val file = PagePreviewBuilderService.pagePreviewFile(pageID,
                context)
            if (file.exists()) {
                file.delete()
            }
            FileOutputStream(file).use { out ->
                p.compress(Bitmap.CompressFormat.PNG, 5, out)
                out.flush()
                out.close()
            }
        }
    }

    /**
     * Same steps as buildPreview, but it uses the blocking DAO lookup so it can run outside a
     * coroutine. IOException from opening or writing the file is passed to the caller.
     */
    @Throws(IOException::class)
    fun buildPreviewSync(context: Context, pageID: Int) {
        val f = fullPageNullSync(pageID)
        if (f != null) {
            val p = ExportManager(context, f).createPreview()
            val file = PagePreviewBuilderService.pagePreviewFile(pageID,
                context)
            if (file.exists()) {
                file.delete()
            }
            FileOutputStream(file).use { out ->
                p.compress(Bitmap.CompressFormat.PNG, 10, out)
                out.flush()
                out.close()
            }
        }
    }

    fun clearPreview(context: Context, pageID: Int) {
        val file = PagePreviewBuilderService.pagePreviewFile(pageID, context)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * A null or empty prefix deletes nothing. Matching uses contains, not startsWith: a prefix of
     * "abc" also matches "xabc.png". listFiles can return null, which the safe call handles.
     */
    fun clearPreviewCaches(filePrefix: String?) {
        if (filePrefix.isNullOrEmpty()) return
        val files: Array<File>? =
            GaldazoData.context.cacheDir.listFiles { file ->
                file.isFile && file.name.contains(filePrefix!!)
            }

        files?.forEach {
            if (it.exists()) {
                it.delete()
            }
        }
    }

    /**
     * Returns null for a missing page. A cached file is decoded; if decoding fails, a fresh
     * preview is drawn but not written back. With no cached file, the preview is drawn, saved, and
     * returned.
     */
    suspend fun getPreviewBitmapForce(pageID: Int): Bitmap? {
        val f = fullPageNull(pageID)
        if (f != null) {
            var rawBitmap: Bitmap
            val pageFile = PagePreviewBuilderService.pagePreviewFile(pageID, GaldazoData.context)
            if (pageFile.exists()) {
                rawBitmap = BitmapFactory.decodeFile(pageFile.path) ?: ExportManager(GaldazoData.context, f).createPreview()
            } else {
                rawBitmap = ExportManager(GaldazoData.context, f).createPreview()
                FileOutputStream(pageFile).use { out ->
                    rawBitmap.compress(Bitmap.CompressFormat.PNG, 10, out)
                    out.flush()
                    out.close()
                }
            }
            return rawBitmap
        }
        return null
    }

    /**
     * The ids are passed to the DAO as an IntArray.
     */
    suspend fun pagesInfo(ids: List<Int>): List<PageInfo> {
        return pageDao.pageInfoList(ids.toIntArray())
    }

}
