package com.galdazo.notes.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.galdazo.notes.util.Const

/**
 * A seek bar that stops only on its items: one step per item, and the listener hears the item a
 * user's drag ends on. The items are the pen thickness levels, thinnest first.
 */
class SnappingSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    fun interface OnItemSelectionListener {
        fun onItemSelected(index: Int, item: String)
    }

    private val items = Const.PEN_THICKNESS_LEVEL_VALUE.map { it.toString() }
    private var onItemSelectionListener: OnItemSelectionListener? = null

    init {
        max = items.size - 1
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onItemSelectionListener?.onItemSelected(progress, items[progress])
            }
        })
    }

    fun setOnItemSelectionListener(listener: OnItemSelectionListener) {
        onItemSelectionListener = listener
    }

    fun setProgressToIndex(index: Int) {
        progress = index.coerceIn(0, items.size - 1)
    }
}
