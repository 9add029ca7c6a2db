/*
 * Holds the single required integer argument of the page preview screen and converts it to and
 * from a Bundle or SavedStateHandle, always under the key page_id_to_preview. Both readers throw
 * IllegalArgumentException when the key is absent, because the argument has no default value.
 */
package com.galdazo.notes.ui.note.export

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ExportPagePreviewArgs(
  val pageIdToPreview: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("page_id_to_preview", this.pageIdToPreview)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("page_id_to_preview", this.pageIdToPreview)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ExportPagePreviewArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = ExportPagePreviewArgs::class.java.classLoader
      val __pageIdToPreview : Int
      // The key is checked first because getInt returns 0 for a missing key, which would look like
      // a real page id of 0.
      if (bundle.containsKey("page_id_to_preview")) {
        __pageIdToPreview = bundle.getInt("page_id_to_preview")
      } else {
        throw IllegalArgumentException("Required argument \"page_id_to_preview\" is missing and does not have an android:defaultValue")
      }
      return ExportPagePreviewArgs(__pageIdToPreview)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ExportPagePreviewArgs {
      val __pageIdToPreview : Int?
      if (savedStateHandle.contains("page_id_to_preview")) {
        __pageIdToPreview = savedStateHandle["page_id_to_preview"]
        // A handle can hold null under the key, and that is rejected because the id is a non-null
        // Int.
        if (__pageIdToPreview == null) {
          throw IllegalArgumentException("Argument \"page_id_to_preview\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"page_id_to_preview\" is missing and does not have an android:defaultValue")
      }
      return ExportPagePreviewArgs(__pageIdToPreview)
    }
  }
}
