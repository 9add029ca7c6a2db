package com.galdazo.notes.util

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

object UiUtils {

    /**
     * True when an installed browser offers Custom Tabs.
     */
    fun isSupportCustomTab(context: Context): Boolean =
        CustomTabsClient.getPackageName(context, null) != null
}
