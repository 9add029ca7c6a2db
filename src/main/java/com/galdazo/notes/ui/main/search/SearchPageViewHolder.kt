/*
 * Renders one search-result row in four shapes: a page match, or a note matched by tag, by name or
 * description, or by date. Because holders are recycled between shapes, each bind first cancels
 * pending title work and resets the tag dots, their padding and the title icon. For page matches
 * inside a transcription, the title is filled about 100 ms later through titleHandler. By then the
 * TextView usually has a width, and the transcription is cut around the searched string to fit and
 * the match is shown in white bold. Tag rows draw one tinted dot per visible tag colour, with
 * neighbouring dots overlapping.
 */
package com.galdazo.notes.ui.main.search

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.R
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.util.ClearDate
import com.galdazo.notes.util.LastDate
import com.galdazo.notes.util.StringToDateObj
import com.galdazo.notes.util.getDp
import java.text.SimpleDateFormat
import timber.log.Timber

class SearchPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tagList : LinearLayout = itemView.findViewById(R.id.pagesearch_tags)
    private val title : TextView = itemView.findViewById(R.id.pagesearch_title)
    private val desc : TextView = itemView.findViewById(R.id.pagesearch_desc)
    private val banner : ImageView = itemView.findViewById(R.id.pagesearch_img)
    /**
     * Handler() binds to the Looper of the thread that builds the holder. It is used only for the
     * delayed title, so each bind can cancel what the previous bind queued.
     */
    private val titleHandler = Handler()

    fun bind(pageSearch: PageSearch) {
        // Without this, a delayed title from the row's previous item could land after this bind
        // and overwrite the title.
        titleHandler.removeCallbacksAndMessages(null)
        banner.setImageDrawable(null)
        tagList.removeAllViews()
        // The 8 dp end gap is added only when tag dots will be drawn.
        tagList.setPadding(0, 0, if (pageSearch.tag != null) 8.getDp() else 0, 0)
        if (pageSearch.tag != null) {
            pageSearch.page.visibleTagColors().forEachIndexed { index, tagColor ->
                tagList.addView(ImageView(itemView.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // From the second dot on, a -5 dp start margin makes each dot overlap the
                        // one before it.
                        if (index != 0) marginStart = (-5).getDp()
                    }
                    setImageResource(R.drawable.small_red)
                    // SRC_IN keeps the shape of the single red drawable but paints it in the tag's
                    // colour.
                    setColorFilter(tagColor, PorterDuff.Mode.SRC_IN)
                })
            }
        }

        val transcription = pageSearch.transcription

        if (transcription != null) {
            // The delay gives layout a chance to measure title. If its width is still 0 when this
            // runs, setStringAndCutText returns and leaves the title as it is.
            titleHandler.postDelayed({
                setStringAndCutText(pageSearch.search!!, pageSearch.transcription!!.text, title)
            }, 100)
        } else {
            title.text =
                "${itemView.context.getString(R.string.LS_SearchResult_pageNum)} ${pageSearch.page.page.pageID}, ${pageSearch.page.note?.name}"
        }

        desc.text = ""

        if (pageSearch.date != null) {
            // Pattern day.month.year hour:minute; ClearDate shows the moment itself, and LastDate
            // adds the range label in front.
            val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
            if (pageSearch.date is ClearDate) {
                desc.text = simpleDateFormat.format((pageSearch.date as ClearDate).date)
            } else if (pageSearch.date is LastDate) {
                val lastDate = pageSearch.date as LastDate
                desc.text =
                    "${itemView.context.getString(R.string.LS_SearchResult_ViewItem_range)} ${simpleDateFormat.format(
                        lastDate.date
                    )}"
            }
        } else if (pageSearch.tag != null) {
            desc.setText(R.string.LS_SearchResult_ViewItem_tag)
        }

        // A transcription match replaces any date or tag text set above with the transcription
        // label, the page number and the note name.
        if (pageSearch.transcription != null) {
            desc.text = desc.context.getString(R.string.LS_SearchResult_ViewItem_transcription) + ", "
            desc.text =
                "${desc.text} ${itemView.context.getString(R.string.LS_SearchResult_pageNum)} ${pageSearch.page.page.pageID}, ${pageSearch.page.note?.name}"
        }
        // This is set synchronously, so the delayed setStringAndCutText can already subtract the
        // receipt icon's width from the space available.
        title.setCompoundDrawablesWithIntrinsicBounds(
            if (pageSearch.transcription != null) R.drawable.ic_baseline_receipt_24 else 0, 0, 0, 0
        )
    }

    fun bind(tag : UserTagModel, note: FullNote) {
        titleHandler.removeCallbacksAndMessages(null)
        tagList.apply {
            removeAllViews()
            setPadding(0, 0, 8.getDp(), 0)
        }
        banner.setImageBitmap(note.banner)
        title.text = note.note.name
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        desc.setText(R.string.LS_SearchResult_ViewItem_tag)

        note.visibleTagColors().forEachIndexed { index, tagColor ->
            tagList.addView(ImageView(itemView.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    if (index != 0) marginStart = (-5).getDp()
                }
                setImageResource(R.drawable.small_red)
                setColorFilter(tagColor, PorterDuff.Mode.SRC_IN)
            })
        }
    }

    fun bind(name : String? = null, description : String? = null, search: String, note: FullNote) {
        titleHandler.removeCallbacksAndMessages(null)
        tagList.apply {
            removeAllViews()
            setPadding(0, 0, 0, 0)
        }
        banner.setImageBitmap(note.banner)
        // When name is given, the stored note name is shown rather than the passed string.
        // Otherwise the description text is shown, and the label below switches between "name" and
        // "description" on the same condition.
        title.text = if (name != null) note.note.name else description
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_receipt_24, 0, 0, 0)
        desc.setText(if (description == null) itemView.context.getString(R.string.LS_SearchResult_ViewItem_name) else itemView.context.getString(R.string.LS_SearchResult_ViewItem_description))
    }

    fun bind(date : StringToDateObj, note: FullNote) {
        titleHandler.removeCallbacksAndMessages(null)
        tagList.apply {
            removeAllViews()
            setPadding(0, 0, 8.getDp(), 0)
        }
        banner.setImageBitmap(note.banner)
        title.text = note.note.name
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_date_range_24, 0, 0, 0)
        when (date) {
            is ClearDate -> {
                // toLocaleString formats with the device's default locale, unlike the fixed
                // pattern used for page results.
                desc.text = date.date.toLocaleString()
            }
            is LastDate -> {
                desc.text =
                    "${itemView.context.getString(R.string.LS_SearchResult_ViewItem_range)} ${date.date.toLocaleString()}"
            }
        }
    }

    private fun stringInText(str : String, text : String) : SpannableStringBuilder {
        // Case-insensitive search for the first occurrence only. For str "ab" and text "xAbz",
        // index is 1 and "Ab" is highlighted with its case from text. When there is no match, an
        // empty builder is returned and the title becomes blank.
        val index = text.lowercase().indexOf(str.lowercase())

        return if (index > -1) {
            SpannableStringBuilder()
                .append(text.substring(0, index))
                .apply {
                    val startBoldSpanIndex = length
                    val startSimpleSpanIndex = length
                    append(text.substring(index, index + str.length))
                    setSpan(ForegroundColorSpan(Color.WHITE), startSimpleSpanIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), startBoldSpanIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                .append(text.substring(index + str.length))
        } else SpannableStringBuilder()
    }

    // Shortens the text around the match so that it fits the title width, then highlights the match
    private fun setStringAndCutText(str : String, textParam : String, title : TextView) {
        if (title.width == 0) return
        // The width left for text is the view width minus the start icon and an 8 dp gap.
        val textW = title.width - title.compoundDrawables[0].intrinsicWidth - 8f.getDp()
        val paintText = Paint().apply {
            typeface = Typeface.DEFAULT
            textSize = title.textSize
        }
        val rectBounds = Rect()
        // The whole string is measured at the title's text size with the default typeface to get
        // its pixel width.
        paintText.getTextBounds(textParam, 0, textParam.length, rectBounds)
        val titleParamText = rectBounds.width()
        Timber.d("title $textW text $titleParamText")
        var text = textParam
        val index = text.lowercase().indexOf(str.lowercase())
        // This assumes an average character width. For example, 100 characters measuring 1000 px
        // in a 400 px space give 40 characters that fit.
        val maxTextLength = (text.length.toFloat() / titleParamText * textW).toInt()
        if (text.length > maxTextLength) {
            // If the match sits near the end, only the tail is kept. With 100 chars, max 40, index
            // 80 and str length 5, 80+5+20 > 100, so chars 60 to 99 are kept behind a leading
            // ellipsis.
            if (index + str.length + maxTextLength / 2 > text.length) {
                val cutStartIndex = text.length - maxTextLength
                val lastText = text.substring(cutStartIndex)
                text = "…$lastText"
            } else {
                // If the match ends past the part that would fit, a window is centred on it. With
                // index 50, length 4 and max 40, start = 50+2-20+2 = 34 and end = 50+2+20-2 = 70,
                // giving 36 characters between two ellipses.
                if (index + str.length > maxTextLength) {
                    val cutStartIndex = index + str.length / 2 - maxTextLength / 2 + 2
                    val cutEndIndex = index + str.length / 2 + maxTextLength / 2 - 2
                    text = TextUtils.concat("…", text.substring(cutStartIndex, cutEndIndex), "…").toString()
                }
            }
        }
        // The match is searched again in the shortened text, so the highlight lands on the kept
        // copy.
        title.text = stringInText(str, text)
    }
}
