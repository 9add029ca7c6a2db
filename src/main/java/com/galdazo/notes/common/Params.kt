/*
 * Holds a single shared string constant for use across the app.
 */
package com.galdazo.notes.common

object Params {
    const val PARAM_PEN_INIT = "param_pen_init"
}
