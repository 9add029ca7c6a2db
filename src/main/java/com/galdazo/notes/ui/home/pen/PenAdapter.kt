package com.galdazo.notes.ui.home.pen

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.database.PenAsDevice
import com.galdazo.notes.databinding.ItemPenBinding
import com.galdazo.notes.ui.main.settings.ItemDecorator

val DIFF_CALLBACK: DiffUtil.ItemCallback<PenAsDevice> = object : DiffUtil.ItemCallback<PenAsDevice>() {
    override fun areItemsTheSame(oldDevice: PenAsDevice, newDevice: PenAsDevice): Boolean {
        // Entries count as the same item when their device addresses match, even if other fields
        // differ.
        return (oldDevice).device.address == (newDevice).device.address
    }

    // Content equality rests entirely on PenAsDevice's equals.
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldDevice: PenAsDevice, newDevice: PenAsDevice): Boolean {
        return (oldDevice == newDevice)
    }
}

/**
 * Pens found by the scan. A tap shows that row as connecting and hands the pen to onClick; while
 * one connection runs, further taps are ignored until setConnecting(false).
 */
class PenAdapter(private val onClick: (PenAsDevice, ItemPenBinding) -> Unit) :
    ListAdapter<PenAsDevice, PenHolder>(DIFF_CALLBACK) {

    val itemDecorator: RecyclerView.ItemDecoration = ItemDecorator()

    /**
     * The holder last bound to each device address, so a pen's row can be found without a tap.
     */
    val viewHoldersListBinded = HashMap<String, RecyclerView.ViewHolder?>()

    private var isConnecting = false

    fun setConnecting(connecting: Boolean) {
        isConnecting = connecting
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PenHolder =
        PenHolder(ItemPenBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PenHolder, position: Int) {
        val pen = getItem(position)
        holder.bindTo(pen)
        holder.setOnConncetSatus(false)
        viewHoldersListBinded.values.removeAll { it === holder }
        viewHoldersListBinded[pen.device.address] = holder
        holder.itemView.setOnClickListener {
            if (!isConnecting) {
                isConnecting = true
                holder.setOnConncetSatus(true)
                onClick(pen, holder.binding)
            }
        }
    }
}
