/*
 * Converts notebook pages between the local database form (PageInfo, Page, PageTranscription) and
 * PageData, the sync payload whose JSON keys come from the SerializedName annotations. Outbound,
 * the PageInfo overload of convert looks up the parent note's server id and turns local times into
 * server time. It also flattens transcriptions into HTML paragraphs and passes text through
 * SecureStorage.encodeStr. Inbound, the PageData overloads resolve the note by server id and build
 * a Page, and htmlToPageTranscriptions parses the paragraph format back into transcription rows.
 * The comment fields are always sent as empty lists.
 */
package com.galdazo.notes.api.sync.data

import android.graphics.RectF
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.galdazo.notes.api.sync.BaseEntity
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.api.tool.ServerTime
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.database.PageTranscription
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType
import java.util.Date
import java.util.Locale
import org.jsoup.Jsoup

/**
 * tagName and tagColor are parallel lists, as are the three comment lists: index i of each
 * describes the same item. pageType travels under the key "number" and holds the page's pageID.
 */
data class PageData(
    @SerializedName("entityId")
    override val entityId : String?=null,
    override val clientModified: String,
    @SerializedName("notebookId")
    val serverNoteID : String?,
    @SerializedName("number")
    val pageType: Int,
    @SerializedName("favourite")
    val isFavourite: Boolean,
    @SerializedName("strokesHash")
    val strokesHash : Long,
    @SerializedName("strokesId")
    var stokeId : String?=null,
    @SerializedName("cloudSyncTime")
    val cloudSyncTime: String?=null,

    @SerializedName("transcribeText")
    val transcribeHtml: String,
    @SerializedName("transcribeTime")
    val lastTranscribeTime: String,

    val tagName : List<String>,
    val tagColor : List<Int>,

    @SerializedName("commentContent")
    val commentTexts: List<String>,
    @SerializedName("commentX")
    val commentsCoordinateX : List<Float>,
    @SerializedName("commentY")
    val commentsCoordinateY: List<Float>,

    @SerializedName("isEncrypt")
    override val isEncrypted: Boolean = false,
) : BaseEntity {

    companion object {

        /**
         * Both tag lists map the same userTags() sequence, so names and colors stay aligned, and a
         * null color becomes 0. strokesId is left null.
         */
        suspend fun convert(pageFull: PageInfo, noteDao: NoteDao) : PageData {
            val serverId = pageFull.page.serverID
            val upDate = ServerTime.phoneToServer(pageFull.page.editDate)
            val noteServerId = noteDao.note(pageFull.page.noteID).serverID
            val pageType = pageFull.page.pageID
            val isFavorite = pageFull.page.isFavourite
            val strokeHash = pageFull.page.stokeHash
            val cloudSyncTime = ServerTime.phoneToServer(pageFull.page.cloudTime)
            val transcribeHtml = SecureStorage.encodeStr(transcriptionToHtml(pageFull.transcriptions))
            // time of the newest transcription, or now when the page has none
            val transcribeTime = ServerTime.phoneToServer(pageFull.transcriptions.maxByOrNull { it.date }?.date?:System.currentTimeMillis())
            val tagName = pageFull.userTags().map { SecureStorage.encodeStr(it.name) }
            val tagColor = pageFull.userTags().map { it.color?:0 }
            val commentContent = listOf<String>()
            val commentX =  listOf<Float>()
            val commentY = listOf<Float>()

            // Arguments are positional and follow the constructor order. isEncrypted keeps its
            // default of false.
            return PageData(
                serverId, upDate, noteServerId, pageType, isFavorite, strokeHash,
                null, cloudSyncTime, transcribeHtml,
                transcribeTime, tagName, tagColor,
                commentContent, commentX, commentY
            )
        }

        suspend fun convert(pageData: PageData, noteDao: NoteDao) : Page? {
            // A missing serverNoteID is looked up as "0". When no local note matches, the method
            // returns null, so callers must handle a page whose notebook is absent.
            val note = noteDao.noteByServerID(pageData.serverNoteID?:"0")
            if(note==null) return null
            // The row id is 0 here; the overload below overwrites it. A null cloudSyncTime falls
            // back to the current time.
            return Page(
                0,
                pageData.entityId,
                pageData.pageType,
                note.id,
                note.noteType,
                pageData.isFavourite,
                false,
                pageData.strokesHash,
                pageData.stokeId,
                ServerTime.serverToUTC(pageData.clientModified),
                pageData.cloudSyncTime?.let { ServerTime.serverToPhone(it) }?:System.currentTimeMillis()
            )
        }

        suspend fun convert(pageData: PageData, noteDao: NoteDao, idn : Int) : Page? {
            return convert(pageData, noteDao).also { it?.id = idn }
        }

        /**
         * Each transcription becomes one paragraph. data-id holds the type's enum name, indexed by
         * it.type, and data-rect holds left, top, right and bottom. For example, x=10, y=20, width
         * 30 and height 5 give "(10.000000,20.000000,40.000000,25.000000)". Locale.US fixes the
         * decimal point as '.', which keeps the comma split in htmlToPageTranscriptions
         * unambiguous.
         */
        fun transcriptionToHtml(pageTranscriptions: List<PageTranscription>): String {
            if(pageTranscriptions.isEmpty()) return ""
            val tmpResult = StringBuffer()
            pageTranscriptions.forEach {
                val str = String.format(Locale.US, "<p data-id=\"%s\" data-rect=\"(%f,%f,%f,%f)\">%s</p>",
                    SmartDrawViewType.entries[it.type].name,
                    it.pageX,
                    it.pageY,
                    it.pageX + it.width,
                    it.pageY+it.height,
                    TextUtils.htmlEncode(it.text))
                tmpResult.append(str)
            }
            return tmpResult.toString()
        }

        /**
         * Every paragraph is expected to carry a four-number data-rect. RectF width() and height()
         * recover the size from right minus left and bottom minus top. p.text() yields the
         * unescaped text. Each row gets id 0, the page's note and page ids, and the current time
         * as its date.
         */
        fun htmlToPageTranscriptions(html : String, page : Page) : List<PageTranscription>{
            if(html.isEmpty()) return emptyList<PageTranscription>()
            val tmpResult = ArrayList<PageTranscription>()
            val doc = Jsoup.parse(html)
            val dom = doc.getElementsByTag("p")
            dom.forEach {p->
                // data-rect is "(left,top,right,bottom)"; strip the parentheses before splitting
                val rect = p.attr("data-rect").substring(1, p.attr("data-rect").length -1).split(",").let {
                    RectF(it[0].toFloat(), it[1].toFloat(), it[2].toFloat(), it[3].toFloat())
                }
                val type = p.attr("data-id")
                val tmpTranscrip = PageTranscription(
                    0L,
                    page.noteID,
                    page.id,
                    p.text(),
                    rect.left,
                    rect.top,
                    rect.width(),
                    rect.height(),
                    false,
                    SmartDrawViewType.getBySyncName(type).ordinal,
                    Date().time,
                    false
                )
                tmpResult.add(tmpTranscrip)
            }
            return tmpResult
        }
    }



}
