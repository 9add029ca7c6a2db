/*
 * App-wide constants for time spans, pen names and MAC prefixes, notification channels, links and
 * planner note types.
 */
package com.galdazo.notes.util

object Const {
    /**
     * In milliseconds: 60 × 60 × 1000 = 3,600,000 for an hour, and 24 hours gives 86,400,000.
     */
    const val ONE_HOUR = 3_600_000L
    const val ONE_DAY = 86_400_000L

    /**
     * A device whose name matches any of these three names is accepted without checking its
     * address.
     */
    const val GALDAZO_PEN_2_NAME = "Pen+ Ellipse"
    const val GALDAZO_PEN_3_NAME = "Smart Pen"
    const val GALDAZO_PEN_4_NAME = "Neosmartpen_M1+"
    const val OREE_PEN_NAME = "OREE STYLOGRAPH"

    const val GALDAZO_PEN_MAC_PREFIX_01 = "9C:7B:D2:17"
    const val GALDAZO_PEN_MAC_PREFIX_02 = "9C:7B:D2:18"
    const val GALDAZO_PEN_MAC_PREFIX_03 = "9C:7B:D2:19"
    /**
     * Shorter than the others, so it matches any fourth octet that starts with 4, such as 40
     * through 4F.
     */
    const val GALDAZO_PEN_MAC_PREFIX_04 = "9C:7B:D2:4"
    const val GALDAZO_PEN_MAC_PREFIX_05 = "E9:A6:B7:95"

    /**
     * Sub-ranges of PREFIX_03 that isGaldazoPenDevice rejects.
     */
    const val OREE_PEN_MAC_PREFIX_01 = "9C:7B:D2:19:00"
    const val OREE_PEN_MAC_PREFIX_02 = "9C:7B:D2:19:01"
    const val OREE_PEN_MAC_PREFIX_03 = "9C:7B:D2:19:02"

    val PEN_THICKNESS_LEVEL_VALUE = intArrayOf(1, 2, 4, 6, 8)

    object Notification {
        object ChannelID {
            const val FAIL_TO_DOWNLOAD_STOKE = "FAIL_TO_DOWNLOAD_STOKE"
        }
    }

    const val CANNY_APP_ID = "YOUR_CANNY_APP_ID"

    const val URL_MSK_SUPPORT = "https://store.example/rto/support"

    const val OUTLOOK = "outlook"

    val ALL_PLANNER_TYPE = intArrayOf(
        707,
        710,
        711,
        713,
        715,
        716,
        717,
        734,
        735,
        748,
        749,
        752,
        753,
        767,
        768,
        769,
        776,
        777,
        778
    )
    /**
     * True only when noteType is one of the listed values; for example, 710 returns true and 712
     * returns false.
     */
    fun isSmartPlanner(noteType: Int): Boolean = ALL_PLANNER_TYPE.contains(noteType)
}
