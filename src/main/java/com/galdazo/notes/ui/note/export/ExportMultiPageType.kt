/*
 * Two ways to export several pages, Serializable so it fits in a Bundle; title gives the localized
 * label, or null when context is null.
 */
package com.galdazo.notes.ui.note.export

import android.content.Context
import com.galdazo.notes.R
import java.io.Serializable

enum class ExportMultiPageType : Serializable {
    ALL_IN_ONE,
    SEPARATE;

    fun title(context: Context?): CharSequence? =
        when (this) {
            ALL_IN_ONE ->
                context?.getString(R.string.LS_ExportDataModule_MultiPage_Action_Type_All_in_one)
            SEPARATE ->
                context?.getString(R.string.LS_ExportDataModule_MultiPage_Action_Type_Separate)
        }
}
