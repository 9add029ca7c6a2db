/*
 * Finds a note's cover image as a Bitmap. A positive cover number picks a fixed asset; otherwise
 * the note type is matched against cached asset names under notes, and failing that, against image
 * files in the type's folder under MyScriptConf.notesDir. The name cache is shared by all callers.
 */
package com.galdazo.notes.database.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.galdazo.notes.database.Note
import com.galdazo.notes.repository.MyScriptConf
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import timber.log.Timber

object NoteTool {

    /**
     * Asset names under notes, filled by the first call that finds the list empty.
     */
    private val noteBannerFiles = ArrayList<String>()

    private fun loadBanners(context: Context) {
        if (noteBannerFiles.isEmpty())
            noteBannerFiles.addAll(context.assets.list("notes")!!)
    }

    fun getNoteBanner(context: Context, note: Note): Bitmap? {
        return try {
            // A null cover counts as 0 and falls through to the type lookup.
            if ((note.cover ?: 0) > 0){
                context.assets.open("vrt_notes/note_${note.cover}.png").use {
                   BitmapFactory.decodeStream(it)
                }
            }else {
                val type = note.noteType
                loadBanners(context)
                var filename: String? = null
                if (type > 0) {
                    noteBannerFiles.forEach {
                        // Substring match, so the last matching name wins, and type 1 matches both
                        // note_1.png and note_12.png.
                        if (it.contains(type.toString())) {
                            filename = it
                        }
                    }
                }
                if (filename == null) {

                    // For type 3 and id 17 this tries 3/note_03.png, then 3/note_3.png, then
                    // 3/note_17.png.
                    var img = File(MyScriptConf.notesDir(context), "$type/note_0$type.png")
                    if (!img.exists()) {
                        img = File(MyScriptConf.notesDir(context), "$type/note_$type.png")
                    }
                    if (!img.exists()) {
                        img = File(MyScriptConf.notesDir(context), "$type/note_${note.id}.png")
                    }
                    if (!img.exists())
                        return null
                    FileInputStream(img).use { BitmapFactory.decodeStream(it) }
                } else {
                    getNoteBanner(context,"notes/$filename")
                }
            }
        } catch (e: Throwable) {
            // Any failure, including a missing cover asset, gives null.
            null
        }
    }

    fun getNoteBanner(context: Context, filename: String): Bitmap? {
        var banner: Bitmap? = null
        val assets = context.assets

        try {
            banner = assets.open(filename).use { BitmapFactory.decodeStream(it) }
        } catch (ex: IOException) {
            Timber.e("not fount note banner $filename")
        }
        return banner
    }
}
