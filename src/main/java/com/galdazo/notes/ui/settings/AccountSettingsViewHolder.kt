/*
 * Inflates one provider row and fills it from a CloudProvider. Title comes from the type's
 * stringValue, status from sign-in and email, and the value text from sign-in and auto-upload.
 * Each bind replaces the click listener, so a recycled row reports its current provider.
 */
package com.galdazo.notes.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProvider

class AccountSettingsViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val itemClick: (CloudProvider) -> Unit
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_account_settings, parent, false)) {

    private var tvTitle: TextView? = itemView.findViewById(R.id.item_account_settings_tv_title)
    private var tvStatus: TextView? = itemView.findViewById(R.id.item_account_settings_tv_status)
    private var tvValue: TextView? = itemView.findViewById(R.id.item_account_settings_tv_value)

    fun bind(connector: CloudProvider) {
        tvTitle?.text = connector.type.stringValue

        // Status logic
        tvStatus?.text = if (connector.isSignedIn && !connector.userEmail.isNullOrEmpty()) {
            connector.userEmail
        } else {
            "Not connected"
        }

        // Value logic
        tvValue?.text = if (connector.isSignedIn) {
            if (connector.isAutoUpload) "Auto Upload On" else "Auto Upload Off"
        } else {
            "Connect"
        }

        // Click listener
        itemView.setOnClickListener { itemClick(connector) }
    }
}
