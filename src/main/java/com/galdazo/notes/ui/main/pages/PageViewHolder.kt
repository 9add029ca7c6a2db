/*
 * Fills one row of the page list from a PageInfo: id, last edit time, up to four tag color dots, a
 * favourite flag, an audio count and a thumbnail. bind is the only entry point and may run again
 * on the same holder, so it clears old dots before adding new ones. The thumbnail is the file
 * PagePreviewBuilderService.pagePreviewFile names for the page id. When that file is missing, bind
 * asks the caller to build it through requestPagePreview and still starts a Picasso load that
 * falls back to a placeholder drawable. If the load fails but the file exists by then, bind runs
 * again after 300 ms.
 */
package com.galdazo.notes.ui.main.pages

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.R
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.setVisible
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val pageIdTxt: TextView = itemView.findViewById(R.id.page_id)
    private val pageLastUsageTxt: TextView = itemView.findViewById(R.id.page_last_usage_date)

    private val pageColorList: LinearLayout = itemView.findViewById(R.id.page_color_list)

    /**
     * Visible within the module; bind loads the page thumbnail into it.
     */
    internal val pageWallpaper: ImageView = itemView.findViewById(R.id.page_wallpaper)
    private val pageFavouriteIcon: ImageView = itemView.findViewById(R.id.page_favorite_icon)

    private val pageAudioSize: TextView = itemView.findViewById(R.id.page_audio_size)

    /**
     * The adapter, not bind, sets this view's visibility and its selected or unselected icon.
     */
    val selectingImgs: ImageView = itemView.findViewById(R.id.page_selecting_img)

    fun bind(page: PageInfo, requestPagePreview: (Int) -> Unit) {
        pageIdTxt.text = page.page.pageID.toString()
        // editDate is read as epoch milliseconds and shown in the device locale, so 0 gives
        // 01.01.1970 00:00 in UTC.
        pageLastUsageTxt.text = SimpleDateFormat(
            "dd.MM.yyyy HH:mm",
            Locale.getDefault()
        ).format(Date(page.page.editDate))
        // Counts the dots added so far, which decides both the limit and whether a dot gets the
        // overlap margin.
        var index = 0
        // Dots from the page this holder showed before must go, or they would pile up.
        pageColorList.removeAllViews()
        // At most four overlapping tag color dots are shown
        page.visibleTagColors().forEach {
            if (index <= 3) {
                pageColorList.addView(
                    ImageView(itemView.context).also { imgView ->
                        imgView.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ).also { params ->
                            if (index != 0) {
                                // Every dot after the first gets a negative start margin, so it is
                                // drawn over the one before it.
                                params.marginStart = getDp(-5)
                            }
                        }
                        imgView.setImageResource(R.drawable.empty_round_small)
                        imgView.imageTintList = ColorStateList.valueOf(it)
                        index += 1
                    }
                )
            } else {
                // This only skips the current color; the loop still visits the remaining colors
                // but adds nothing.
                return@forEach
            }
        }

        pageFavouriteIcon.setVisible(page.page.isFavourite)

        val thumbnailFile = PagePreviewBuilderService.pagePreviewFile(
            page.page.id,
            pageWallpaper.context
        )
        // Drops any cached Picasso entry for the missing file, so the next load reads it from
        // disk.
        if (thumbnailFile.exists().not()) {
            requestPagePreview(page.page.id)
            Picasso.get().invalidate(thumbnailFile)
        }
        // Posted to the view's queue, so the load starts after bind returns.
        pageWallpaper.post {
            // The memory cache is neither read nor written, so a rebuilt preview file is reloaded
            // from disk.
            Picasso.get()
                .load(thumbnailFile)
                .placeholder(R.drawable.note_page_selection_wallpaper)
                .error(R.drawable.note_page_selection_wallpaper)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(this@PageViewHolder.pageWallpaper, object : Callback {
                    override fun onSuccess() {}
                    override fun onError(e: Exception?) {
                        e?.printStackTrace()
                        // The preview may have been written meanwhile; retry binding shortly
                        if (thumbnailFile.exists()) {
                            // Rebinds with the same page and callback, which starts a new load of
                            // the file.
                            pageWallpaper.postDelayed({
                                this@PageViewHolder.bind(page, requestPagePreview)
                            }, 300L)
                        }
                    }
                })
        }

        // The badge is hidden when there are no audios, but its count text is set either way.
        with(pageAudioSize) {
            setVisible(page.audios.isNotEmpty())
            text = page.audios.size.toString()
        }
    }
}
