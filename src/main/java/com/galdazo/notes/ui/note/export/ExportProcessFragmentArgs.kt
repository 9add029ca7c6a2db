/*
 * Carries the page ids and the is_seperate flag into the export-process screen, and rebuilds them
 * from a Bundle or a SavedStateHandle. The writers and the two companion readers share the keys
 * "page_ids" and "is_seperate", so renaming a key on one side means changing it on the other. Both
 * readers require page_ids to be present and non-null, and both fall back to false when
 * is_seperate is absent.
 */
package com.galdazo.notes.ui.note.export

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class holding an IntArray, equals and hashCode compare pageIds by array reference, not
 * by contents.
 */
data class ExportProcessFragmentArgs(
  val pageIds: IntArray,
  val isSeperate: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putIntArray("page_ids", this.pageIds)
    result.putBoolean("is_seperate", this.isSeperate)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("page_ids", this.pageIds)
    result.set("is_seperate", this.isSeperate)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ExportProcessFragmentArgs {
      // Makes the bundle read its values with this class's class loader.
      bundle.setClassLoader(ExportProcessFragmentArgs::class.java.classLoader)
      val __pageIds : IntArray?
      if (bundle.containsKey("page_ids")) {
        __pageIds = bundle.getIntArray("page_ids")
        // A key that is present but holds null is rejected just like a missing key.
        if (__pageIds == null) {
          throw IllegalArgumentException("Argument \"page_ids\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"page_ids\" is missing and does not have an android:defaultValue")
      }
      val __isSeperate : Boolean
      if (bundle.containsKey("is_seperate")) {
        __isSeperate = bundle.getBoolean("is_seperate")
      } else {
        // Matches the constructor default, so an absent flag always means false.
        __isSeperate = false
      }
      return ExportProcessFragmentArgs(__pageIds, __isSeperate)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ExportProcessFragmentArgs {
      val __pageIds : IntArray?
      if (savedStateHandle.contains("page_ids")) {
        __pageIds = savedStateHandle["page_ids"]
        if (__pageIds == null) {
          throw IllegalArgumentException("Argument \"page_ids\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"page_ids\" is missing and does not have an android:defaultValue")
      }
      // Kept nullable because a stored null comes back as null here, so it throws below, while the
      // Bundle reader turns it into false.
      val __isSeperate : Boolean?
      if (savedStateHandle.contains("is_seperate")) {
        __isSeperate = savedStateHandle["is_seperate"]
        if (__isSeperate == null) {
          throw IllegalArgumentException("Argument \"is_seperate\" of type boolean does not support null values")
        }
      } else {
        __isSeperate = false
      }
      return ExportProcessFragmentArgs(__pageIds, __isSeperate)
    }
  }
}
