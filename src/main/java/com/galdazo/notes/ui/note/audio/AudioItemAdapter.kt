/*
 * Shows a list of page audio recordings in a RecyclerView in which at most one row is expanded at
 * a time, either into a detail player or into a trim editor. The list content lives in an
 * AsyncListDiffer keyed on the page audio id. mExpandedPosition and mExpandedType choose which row
 * shows which panel. Click handlers change these fields and call notifyItemChanged, so
 * onBindViewHolder redraws the affected rows. Binding an expanded DETAIL row starts playback at
 * once, while an expanded EDIT row calls editAudio after a delay to wire the waveform, range bar
 * and player. Applying an edit trims the file with FFmpeg into a temp file, copies it over the
 * recording only on success, and reports the new bounds through onEditAudio.
 */
package com.galdazo.notes.ui.note.audio

import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.example.jean.jcplayer.JcPlayerManagerListener
import com.example.jean.jcplayer.general.JcStatus
import com.example.jean.jcplayer.model.JcAudio
import com.masoudss.lib.WaveformSeekBar
import com.galdazo.notes.R
import com.galdazo.notes.database.FullPageAudio
import com.galdazo.notes.database.PageAudio
import com.galdazo.notes.databinding.ItemAudioBinding
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.audio.AudioUtil
import com.galdazo.notes.widget.DoubleSeekBarView
import com.galdazo.notes.widget.OnDoubleValueSeekBarChangeListener
import java.io.File
import timber.log.Timber

class AudioItemAdapter(private val onSelect: (ViewType, Int) -> Unit) : RecyclerView.Adapter<AudioItemAdapter.AudioViewHolder>() {

    /**
     * Holds the current list; getItems, getItemCount and onBindViewHolder all read from it.
     */
    private val mDiffer: AsyncListDiffer<FullPageAudio> = AsyncListDiffer(this, DiffCallback)
    /**
     * Last position bound while expanded; the row click handler refreshes it so the old expanded
     * row is redrawn collapsed.
     */
    private var previousExpandedPosition: Int = -1
    /**
     * -1 means no row is expanded, since no bound position is negative.
     */
    var mExpandedPosition: Int = -1
    /**
     * Which panel the expanded row shows; NONE makes every bound row kill its player.
     */
    var mExpandedType: ExpandedType = ExpandedType.DETAIL
    /**
     * Lets trySendPlayEvent log the play event at most once per adapter instance.
     */
    private var isPlayEventWasSent = false

    /**
     * Called after a successful trim with the new start and end in whole seconds.
     */
    var onEditAudio: ((pageAudio: PageAudio, newStartTime: Long, newEndTime: Long) -> Unit)? = null

    fun submitList(list: List<FullPageAudio>) {
        Timber.e("on submitList ${list.size}")
        mDiffer.submitList(list)

        notifyDataSetChanged()
    }

    fun getItems(): List<FullPageAudio> {
        return mDiffer.currentList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        val binding: ItemAudioBinding = ItemAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AudioViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        val item = mDiffer.currentList[position]
        // The click listener below captures this bind-time value, so a second tap on an expanded
        // row collapses it (position -1) instead of expanding it again.
        val isExpanded = position == mExpandedPosition
        holder.details.visibility = if (isExpanded && mExpandedType == ExpandedType.DETAIL) VISIBLE else GONE
        holder.edit.visibility = if (isExpanded && mExpandedType == ExpandedType.EDIT) VISIBLE else GONE
        holder.itemView.isActivated = isExpanded
        if (isExpanded) {
            previousExpandedPosition = position
        }
        Timber.e("position = $position")
        Timber.e("position prev = $previousExpandedPosition")

        holder.mainContent.setOnClickListener {
            mExpandedType = ExpandedType.DETAIL
            mExpandedPosition = if (isExpanded) -1 else position
            // Both the previously expanded row and this row are redrawn, so the old panel closes
            // and the new one opens.
            notifyItemChanged(previousExpandedPosition)
            Timber.e("position prev OnClick= $previousExpandedPosition")

            notifyItemChanged(position)
            Timber.e("position OnClick= $position")
            if (!isExpanded) {
                onSelect(ViewType.ITEM_CLICK, position)
            } else {
                holder.jcPlayer.removeAllAudio()
            }
        }

        if (mExpandedType == ExpandedType.NONE) {
            holder.jcPlayer.kill()
        }
        if (mExpandedType == ExpandedType.DETAIL && isExpanded) {
            Timber.e("position isExpanded= $position")
            val jcAudio = JcAudio.createFromFilePath(item.pageAudio.path)
            holder.jcPlayer.initPlaylist(arrayListOf(jcAudio))
            // If playAudio throws, one more attempt runs 400 ms later on the main looper; that
            // retry is outside this try.
            try {
                trySendPlayEvent()
                holder.jcPlayer.playAudio(jcAudio)
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).postDelayed({
                    holder.jcPlayer.playAudio(jcAudio)
                }, 400L)
            }
        }
        // The player is killed first and the editor is wired 500 ms later on the main looper.
        if (mExpandedType == ExpandedType.EDIT && isExpanded) {
            Timber.e("position Edit isExpanded= $position")
            holder.jcPlayer.kill()
            Handler(Looper.getMainLooper()).postDelayed({
                editAudio(position, item, holder)
            }, 500L)
        }
        holder.name.text = item.getName(holder.name.context)
        holder.size.text = Formatter.formatFileSize(holder.size.context, item.size)
        holder.date.text = item.dateStr
        // Duration is in milliseconds and is passed as whole seconds, e.g. 65,400 ms gives 65.
        holder.time.text = AudioUtil.formatTime(item.duration / 1000)
        holder.pages.text = item.getPages(holder.pages.context)
        // The pages label shows only when the recording is linked to more than one page.
        holder.pages.visibility = if (item.relatedPagesAudio.size > 1) VISIBLE else GONE

        holder.pages.setOnClickListener {
            // Playback stops before the related pages popup is requested, and the row is then
            // rebound.
            holder.jcPlayer.kill()
            onSelect(ViewType.SHOW_POPUP_RELATED_PAGE, position)
            notifyItemChanged(position)
        }

        holder.imageMore.setOnClickListener {
            onSelect(ViewType.SHOW_POPUP_MORE, position)
        }

        holder.imageDelete.setOnClickListener {
            onSelect(ViewType.DELETE, position)
        }
    }

    private fun trySendPlayEvent() {
        // The flag is set before logging, so repeated binds do not log again.
        if (!isPlayEventWasSent) {
            isPlayEventWasSent = true
            AnalyticsHelper.logPlayAudioRecordingEvent()
        }
    }

    private fun editAudio(position: Int, item: FullPageAudio, holder: AudioViewHolder) {
        Timber.e("EDIT AUDIO=pos =$position ${item.duration} ${item.pageAudio.path}")
        // The tags hold the trim bounds in milliseconds: start 0 and end the full duration until
        // the range bar is moved. The player listener reads them.
        holder.endEditTime.tag = item.duration
        holder.startEditTime.tag = 0.toLong()
        holder.waveformSeekBar.setSampleFromAsync(item.pageAudio.path) {}
        holder.waveformSeekBar.setWaveWidth(1f)
        val jcAudio = JcAudio.createFromFilePath(item.pageAudio.path)
        trySendPlayEvent()
        holder.jcPlayer.initPlaylist(arrayListOf(jcAudio))
        holder.jcPlayer.playAudio(jcAudio)



        holder.editPlay.setOnClickListener {
            if (holder.jcPlayer.isPaused) {
                holder.jcPlayer.continueAudio()
            } else {
                holder.jcPlayer.pause()
            }

        }
        // Cursor positions are in 100 ms steps. Once playback passes the end tag, it jumps back to
        // the start tag and pauses. Example: start 2000 and end 5000, at 5100 ms the cursor goes
        // to 20 and the player seeks to 2000.
        holder.jcPlayer.setJcPlayerManagerListener(object : JcPlayerManagerListener {
            override fun onTimeChanged(status: JcStatus) {
                holder.rangeSeekBar.setCursorPos((status.currentPosition / 100).toInt())
                if (status.currentPosition > holder.endEditTime.tag as Long) {
                    holder.rangeSeekBar.setCursorPos(((holder.startEditTime.tag as Long) / 100).toInt())
                    holder.jcPlayer.seekTo((holder.startEditTime.tag as Long).toInt())
                    holder.jcPlayer.pause()
                    holder.editPlay.isActivated = false
                }
            }

            override fun onCompletedAudio() {
                holder.rangeSeekBar.setCursorPos(((holder.startEditTime.tag as Long) / 100).toInt())
                holder.jcPlayer.seekTo((holder.startEditTime.tag as Long).toInt())
                holder.jcPlayer.pause()
            }

            override fun onStopped(status: JcStatus) {
            }

            override fun onPreparedAudio(status: JcStatus) {
                // Pausing on prepare leaves the editor paused until editPlay is tapped.
                holder.jcPlayer.pause()
            }

            override fun onPlaying(status: JcStatus) {
                holder.editPlay.isActivated = true
            }

            override fun onJcpError(throwable: Throwable) {
            }

            override fun onContinueAudio(status: JcStatus) {
                // The button state change is posted to the main looper.
                Handler(Looper.getMainLooper()).post { holder.editPlay.isActivated = true }
            }

            override fun onPaused(status: JcStatus) {

                Handler(Looper.getMainLooper()).post {
                    holder.editPlay.isActivated = false
                }
            }

        })
        // The range bar works in 100 ms units: a 12,345 ms recording gives a maximum of 123.
        holder.rangeSeekBar.initMax((item.duration / 100).toInt())
        holder.rangeSeekBar.setOnRangeSeekBarViewChangeListener(object : OnDoubleValueSeekBarChangeListener {
            override fun onValueChanged(seekBar: DoubleSeekBarView, minValue: Int, maxValue: Int, fromUser: Boolean) {
                // Dividing by 10 turns 100 ms units into whole seconds for display, e.g. 57 gives
                // 5.
                holder.startEditTime.text = AudioUtil.formatTime(minValue / 10L)
                holder.endEditTime.text = AudioUtil.formatTime(maxValue / 10 - item.duration / 1000)
            }

            override fun onStopTrackingTouch(seekBar: DoubleSeekBarView, minValue: Int, maxValue: Int, isThumbMin: Boolean) {
                holder.startEditTime.text = AudioUtil.formatTime(minValue / 10L)
                holder.endEditTime.text = AudioUtil.formatTime(maxValue / 10 - item.duration / 1000)
                // The tags are stored back in milliseconds: maxValue 90 becomes 9000.
                holder.endEditTime.tag = (maxValue*100).toLong()
                holder.startEditTime.tag = (minValue*100).toLong()
                var seek = minValue * 100
                // When the end thumb was moved, play from shortly before the new end
                if (!isThumbMin) {
                    val tenSecond = 3250
                    // Example: min 10 and max 90 give max(1000, 9000 − 3250) = 5750. When the
                    // range is narrower than 3250 ms, playback starts at the start thumb instead.
                    seek = maxOf(seek, maxValue * 100 - tenSecond)
                }
                holder.jcPlayer.seekTo(seek)
            }

            override fun onStartTrackingTouch(seekBar: DoubleSeekBarView, minValue: Int, maxValue: Int) {
            }
        })


        holder.editApply .setOnClickListener {
            holder.editApply.isEnabled = false
            onSelect(ViewType.APPLY_EDIT, position)
            // Playback stops before the file is trimmed and overwritten.
            holder.jcPlayer.kill()

            Thread.sleep(500)
                // When the two thumb values add up to 100, the edit is refused with a toast and
                // the button stays disabled.
                if (holder.rangeSeekBar.currentMinValue + holder.rangeSeekBar.currentMaxValue == 100) {

                Toast.makeText(holder.editApply.context, holder.editApply.context.getString(R.string.LS_Audio_Alert_Check_Edit_message), Toast.LENGTH_SHORT).show()
                holder.editApply.isEnabled = false
                return@setOnClickListener
            }
            // Trim the recording into a temp file, then overwrite the original with it
            val outFile = File(holder.editApply.context.filesDir, "tmpFile.m4a")
            // Any leftover temp file is removed, so the FFmpeg output path is free.
            outFile.delete()
            // Converts 100 ms units to seconds, truncating: 57 gives 5, so both trim bounds are
            // whole seconds.
            val newStart = (holder.rangeSeekBar.currentMinValue / 10f).toInt()
            val newEnd = (holder.rangeSeekBar.currentMaxValue / 10f).toInt()

            // FFmpeg.execute runs the command on this thread and returns its return code.
            val rc =
                    FFmpeg.execute("-i ${item.pageAudio.path} -ss $newStart -to $newEnd ${outFile.absolutePath}")

            // Only a trim that succeeded replaces the recording; otherwise it stays as it was.
            if (rc == RETURN_CODE_SUCCESS) {
                Timber.i("Command execution completed successfully.")
            } else if (rc == RETURN_CODE_CANCEL) {
                Timber.i("Command execution cancelled by user.")
            } else {
                Timber.i(String.format("Command execution failed with rc=%d and the output below.", rc))
                Config.printLastCommandOutput(Log.ERROR)
            }
            if (rc != RETURN_CODE_SUCCESS) return@setOnClickListener
            // On success the temp file replaces the original, is deleted, and the row is
            // collapsed.
            outFile.copyTo(File(item.pageAudio.path), overwrite = true)
            outFile.delete()
            mExpandedPosition = -1

            notifyItemChanged(position)

            onEditAudio?.invoke(item.pageAudio, newStart.toLong(), newEnd.toLong())
        }

        // Cancel only collapses the row; the file and the tags are left as they are.
        holder.editCancel.setOnClickListener {
            mExpandedPosition = -1
            notifyItemChanged(position)
        }
    }



    override fun getItemCount(): Int = mDiffer.currentList.size

    companion object DiffCallback : DiffUtil.ItemCallback<FullPageAudio>() {

        // Items are the same when their page audio ids match.
        override fun areItemsTheSame(oldItem: FullPageAudio, newItem: FullPageAudio) = oldItem.pageAudio.id == newItem.pageAudio.id

        /**
         * Contents are equal only when == holds and the related pages and duration also match.
         */
        override fun areContentsTheSame(oldItem: FullPageAudio, newItem: FullPageAudio) = oldItem == newItem && oldItem.relatedPagesAudio == newItem.relatedPagesAudio && oldItem.duration == newItem.duration
    }

    /**
     * Holds the views of one row, taken from its binding; being inner, it belongs to this adapter
     * instance.
     */
    inner class AudioViewHolder(binding: ItemAudioBinding) : RecyclerView.ViewHolder(binding.root) {
        val mainContent: LinearLayout = binding.mainContent
        val name: TextView = binding.audioItemName
        val size: TextView = binding.audioItemSize
        val date: TextView = binding.audioItemDate
        val time: TextView = binding.audioItemTime
        val pages: TextView = binding.audioItemPages
        val details: View = binding.details
        val jcPlayer = binding.jcPlayer
        val imageMore: View = binding.audioImageMore
        val imageDelete: View = binding.audioImageDelete
        val edit: View = binding.edit
        val waveformSeekBar: WaveformSeekBar = binding.waveFormBar
        val rangeSeekBar = binding.rangeSeekBar
        val startEditTime = binding.timeEditPlay
        val endEditTime = binding.timeEditEnd
        val editCancel: View = binding.audioEditCancel
        val editApply: View = binding.audioEditApply
        val editPlay: View = binding.audioEditPlay
        override fun toString(): String {
            return super.toString() + " '" + name.text + "'"
        }

        fun stop() {
            // Only pauses the row's player; it does not kill it or clear its playlist.
            jcPlayer.pause()
        }
    }
}
