/*
 * Room queries over the Page table, scoped by noteID and the isTrash flag. Reads come in three
 * shapes: PageFull with strokes, tags and transcriptions, lighter PageInfo with tags,
 * transcriptions and audios, and bare Page rows for lookups by server id, stroke hash or note
 * position. LiveData variants keep emitting as the queried tables change, while suspend and plain
 * variants return one snapshot. Most list queries skip rows with isTrash = 1, and the trash
 * queries select only those.
 */
package com.galdazo.notes.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PageDao {

    /**
     * Only live pages, in pageID order; trashed rows (isTrash = 1) are left out.
     */
    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 0 ORDER BY pageID")
    suspend fun pagesALL(noteID: Int): List<PageFull>

    /**
     * REPLACE deletes any row sharing the primary key before inserting this one; the returned Long
     * is the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(page: Page): Long

    /**
     * Matches by primary key, so a page with no stored row changes nothing.
     */
    @Update
    suspend fun update(page: Page)

    @Update
    suspend fun update(pages: List<Page>)

    /**
     * Deletes by primary key; other fields of the passed page are not compared.
     */
    @androidx.room.Delete
    suspend fun delete(page: Page)

    /**
     * Null when no row has this id; page() below assumes the row exists.
     */
    @Query("SELECT * FROM Page WHERE id = :id")
    suspend fun pageNull(id: Int): PageFull?

    @Query("SELECT * FROM Page WHERE id = :id")
    fun pageNullSync(id: Int): PageFull?

    @Query("SELECT * FROM Page WHERE id = :id")
    suspend fun page(id: Int): PageFull

    /**
     * Observes one page together with its relations, emitting again when any of those tables
     * change.
     */
    @Query("SELECT * FROM Page WHERE id = :id")
    fun pageLive(id: Int): LiveData<PageFull>

    /**
     * Unordered; pagesInfoFullPagedByNum gives the same rows sorted by pageID.
     */
    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 0")
    fun pagesInfoFullPaged(noteID: Int): LiveData<List<PageInfo>>

    /**
     * Same rows as pagesInfoFullPaged, sorted by pageID ascending.
     */
    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 0 ORDER BY pageID")
    fun pagesInfoFullPagedByNum(noteID: Int): LiveData<List<PageInfo>>

    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 1")
    fun pagesInfoTrashFullPaged(noteID: Int): LiveData<List<PageInfo>>

    /**
     * Blocking call without suspend, so Room rejects it on the main thread unless main-thread
     * queries are enabled.
     */
    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 1")
    fun pagesInfoTrash(noteID: Int): List<PageInfo>

    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 0")
    fun pagesInfo(noteID: Int): List<PageInfo>

    /**
     * Favourite state here comes from the Page.isFavourite column, not from the PageFavourite
     * table.
     */
    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 0 " +
            "AND isFavourite = 1")
    fun pagesInfoFavourite(noteID: Int): List<PageInfo>

    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 0 " +
            "AND isFavourite = 1")
    fun pagesInfoFavouriteFullPaged(noteID: Int): LiveData<List<PageInfo>>

    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 0 " +
            "AND isFavourite = 1 ORDER BY pageID")
    fun pagesInfoFavouriteFullPagedByNum(noteID: Int): LiveData<List<PageInfo>>

    /**
     * The subquery limits tag links to the same noteID and this exact tagID.
     */
    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 0 " +
            "AND id IN (SELECT pageID FROM PageTag WHERE noteID = :noteID AND tagID = :tagID)")
    fun pagesSearchTagPaged(noteID: Int, tagID: String): LiveData<List<PageInfo>>

    /**
     * BETWEEN includes both ends: with dateBegin 100 and dateEnd 200, pages edited at 100 or 200
     * are returned.
     */
    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 0 " +
            "AND editDate BETWEEN :dateBegin AND :dateEnd")
    fun pagesSearchDatePaged(noteID: Int, dateBegin: Long, dateEnd: Long): LiveData<List<PageInfo>>

    /**
     * An empty queryN or tagID, or a 0 flag, turns that filter off; the date range always applies.
     * queryN matches any part of a tag name. The audio subquery here is not limited to noteID.
     */
    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 0 " +
            "AND (:queryN = '' OR id IN (SELECT PageTag.pageID FROM PageTag INNER JOIN UserTag ON PageTag.tagID = UserTag.id " +
            "WHERE UserTag.name LIKE '%' || :queryN || '%')) " +
            "AND (:tagID = '' OR id IN (SELECT pageID FROM PageTag WHERE tagID = :tagID)) " +
            "AND editDate BETWEEN :dateBegin AND :dateEnd " +
            "AND (:isOnlyFavourite = 0 OR isFavourite = 1) " +
            "AND (:isOnlyAudios = 0 OR id IN (SELECT pageID FROM PageAudio))")
    /**
     * The flags default to 0, so they are off unless set. Example: pagesSearchPaged(5, "", "", 0,
     * Long.MAX_VALUE) returns every live page of note 5 with editDate of at least 0; a queryN of
     * "wo" also keeps only pages with a tag whose name contains "wo".
     */
    fun pagesSearchPaged(
        noteID: Int,
        queryN: String,
        tagID: String,
        dateBegin: Long,
        dateEnd: Long,
        isOnlyFavourite: Int = 0,
        isOnlyAudios: Int = 0
    ): LiveData<List<PageInfo>>

    /**
     * Same rows as pagesALL but in no set order.
     */
    @Query("SELECT * FROM Page WHERE noteID = :noteID AND isTrash = 0")
    suspend fun pages(noteID: Int): List<PageFull>

    /**
     * Plain Page without its relations.
     */
    @Query("SELECT * FROM Page WHERE id = :id")
    suspend fun pageSimple(id: Int):Page

    /**
     * Функция ищет паг по серверному id
     */
    @Query("SELECT * FROM Page WHERE serverId = :id")
    suspend fun pageSimpleByServerId(id: String):Page?

    /**
     * Функция ищет паг по уникальности содержимого
     */
    @Query("SELECT * FROM Page WHERE stokeHash = :hash")
    suspend fun pageSimpleByStrokeHash(hash: Long):Page?

    /**
     * Функция ищет паг по id блокнота и id страницы
     */
    @Query("SELECT * FROM Page WHERE pageID = :pageID AND noteID = :noteID")
    suspend fun pageSimpleByNote(noteID: Int, pageID: Int):Page?

    @Query("SELECT count(*) FROM Page WHERE noteID = :noteID AND isTrash = 0")
    suspend fun pagesCount(noteID: Int): Int

    /**
     * Counts live pages across all notes.
     */
    @Query("SELECT count(*) FROM Page WHERE isTrash == 0")
    suspend fun refreshTotal(): Int

    /**
     * Deletes trashed pages whose cloudTime equals editDate and returns how many rows were
     * removed.
     */
    @Query("DELETE FROM Page WHERE isTrash == 1 AND cloudTime = editDate")
    suspend fun removePhantoms(): Int

    /**
     * Ids with no row are skipped, and rows come back in no set order.
     */
    @Query( "SELECT * FROM Page WHERE id in (:ids)")
    suspend fun pageInfoList(ids: IntArray): List<PageInfo>

    @Query( "SELECT * FROM Page WHERE id = :id")
    suspend fun pageInfo(id: Int): PageInfo
}
