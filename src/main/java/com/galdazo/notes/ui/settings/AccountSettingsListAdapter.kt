/*
 * Binds the cloud provider list to rows. Each holder gets the shared click callback, and
 * onBindViewHolder passes list[position] to bind. The item count is the list size, so list changes
 * show only after notifyDataSetChanged.
 */
package com.galdazo.notes.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.cloud.CloudProvider

class AccountSettingsListAdapter(
    private val list: List<CloudProvider>,
    private val itemClick: (CloudProvider) -> Unit
): RecyclerView.Adapter<AccountSettingsViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AccountSettingsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AccountSettingsViewHolder(inflater, parent, itemClick)
    }

    override fun onBindViewHolder(
        holder: AccountSettingsViewHolder,
        position: Int
    ) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
