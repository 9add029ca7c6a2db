/*
 * Three connection kinds, each carrying a display label in info.
 */
package com.galdazo.notes.util

enum class InetInfo(val info: String) {
    NO_CONNECTION("No connection"),
    WI_FI("WI-FI"),
    MOBILE("Mobile"),
}
