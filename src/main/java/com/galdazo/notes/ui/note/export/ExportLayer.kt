/*
 * Enumerates the layers an export can include, and is Serializable for Bundle storage. getName
 * maps each layer to a localized label from string resources and needs a non-null Context.
 */
package com.galdazo.notes.ui.note.export

import android.content.Context
import com.galdazo.notes.R
import java.io.Serializable

enum class ExportLayer : Serializable {
    PEN,
    MARKUP,
    BACKGROUND,
    AUDIO,
    ;

    fun getName(context: Context) = when (this) {
        PEN -> context.getString(R.string.LS_ExportDataModule_LayerCell_penPLus)

        MARKUP -> context.getString(R.string.LS_ExportDataModule_LayerCell_markup)

        BACKGROUND -> context.getString(R.string.LS_ExportDataModule_LayerCell_pageBackground)

        AUDIO -> context.getString(R.string.LS_ExportDataModule_LayerCell_audioTitle)

    }
}
