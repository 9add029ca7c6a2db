/*
 * Layer choices for smart drawing, each tied to a string resource for its label; getBySyncName
 * matches names without regard to case and falls back to NONE.
 */
package com.galdazo.notes.ui.draw_smart

import com.galdazo.notes.R

enum class SmartDrawViewType(val resId: Int) {
    ALL(R.string.LS_ExportDataModule_LayerCell_allLayers),
    PEN(R.string.LS_ExportDataModule_LayerCell_penPLus),
    MARKUP(R.string.LS_ExportDataModule_LayerCell_markup),
    NONE(R.string.empty);

    companion object {
        fun getBySyncName(name: String): SmartDrawViewType {
            return values().find { it.name.equals(name, true) } ?: NONE
        }
    }
}
