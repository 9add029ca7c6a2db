package com.galdazo.notes.ui.home.pen

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.galdazo.notes.database.PenAsDevice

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
