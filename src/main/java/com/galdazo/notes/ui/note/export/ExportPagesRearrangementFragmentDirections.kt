/*
 * Builds the NavDirections for the two navigation actions that leave the page rearrangement
 * screen. Each companion factory wraps its arguments in a private data class, and the navigation
 * controller reads that class's action id and argument Bundle.
 */
package com.galdazo.notes.ui.note.export

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class ExportPagesRearrangementFragmentDirections private constructor() {
  private data class ActionExportPagesRearrangementFragmentToExportProcessFragment(
    val pageIds: IntArray,
    val isSeperate: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_exportPagesRearrangementFragment_to_exportProcessFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The keys "page_ids" and "is_seperate" must match the ones ExportProcessFragment reads.
        // If they do not, that fragment falls back to an empty array and false.
        result.putIntArray("page_ids", this.pageIds)
        result.putBoolean("is_seperate", this.isSeperate)
        return result
      }
  }

  private data class ActionExportPagesRearrangementFragmentToExportPagePreview(
    val pageIdToPreview: Int
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_exportPagesRearrangementFragment_to_exportPagePreview

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("page_id_to_preview", this.pageIdToPreview)
        return result
      }
  }

  public companion object {
    /**
     * The return type is the plain NavDirections interface, so callers never see the private data
     * class. isSeperate defaults to false, which sends the export down the single-result path.
     */
    public fun actionExportPagesRearrangementFragmentToExportProcessFragment(
      pageIds: IntArray,
      isSeperate: Boolean = false
    ): NavDirections = ActionExportPagesRearrangementFragmentToExportProcessFragment(pageIds,
        isSeperate)

    public fun actionExportPagesRearrangementFragmentToExportPagePreview(pageIdToPreview: Int):
        NavDirections = ActionExportPagesRearrangementFragmentToExportPagePreview(pageIdToPreview)
  }
}
