/*
 * Builds the navigation actions that lead out of the export screen for the Navigation component.
 * Most destinations take no arguments and use ActionOnlyNavDirections with an action resource id.
 * Only the process action carries data: the page ids and a separate flag, which a private data
 * class packs into a Bundle. That class overrides equality, hashing and toString so that the
 * IntArray is compared and printed by its contents rather than by reference.
 */
package com.galdazo.notes.ui.note.export

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

/**
 * The private constructor means the class is used only through its companion factory functions.
 */
class ExportFragmentDirections private constructor() {

    companion object {
        fun actionExportFragmentToExportLayersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_exportFragment_to_exportLayersFragment)

        fun actionExportFragmentToExportFormatFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_exportFragment_to_exportFormatFragment)

        fun actionExportFragmentToExportBackupAudioFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_exportFragment_to_exportBackupAudioFragment)

        fun actionExportFragmentToExportMultiPageTypeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_exportFragment_to_exportMultiPageTypeFragment)

        fun actionExportFragmentToExportPagesRearrangementFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_exportFragment_to_exportPagesRearrangementFragment)

        /**
         * isSeperate defaults to false when a caller passes only the page ids.
         */
        fun actionExportFragmentToExportProcessFragment(
            pageIds: IntArray,
            isSeperate: Boolean = false
        ): NavDirections = ActionExportFragmentToExportProcessFragment(pageIds, isSeperate)

        fun actionExportFragmentToExportProcessVideoFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_exportFragment_to_exportProcessVideoFragment)
    }

    private data class ActionExportFragmentToExportProcessFragment(
        val pageIds: IntArray,
        val isSeperate: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.action_exportFragment_to_exportProcessFragment

        /**
         * A fresh Bundle is built on each read, and the receiving side must read the same
         * "page_ids" and "is_seperate" keys.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putIntArray("page_ids", pageIds)
                result.putBoolean("is_seperate", isSeperate)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionExportFragmentToExportProcessFragment) return false
            // The same array reference short-circuits; otherwise the arrays are compared element
            // by element, so [1, 2] equals a separate [1, 2].
            if (pageIds !== other.pageIds && !pageIds.contentEquals(other.pageIds)) return false
            return isSeperate == other.isSeperate
        }

        /**
         * The hash is built from the array contents to match content equality, so equal page ids
         * and an equal flag give equal hashes.
         */
        override fun hashCode(): Int =
            pageIds.contentHashCode() * 31 + isSeperate.hashCode()

        override fun toString(): String =
            "ActionExportFragmentToExportProcessFragment(pageIds=" + pageIds.contentToString() +
                    ", isSeperate=" + isSeperate + ")"
    }
}
