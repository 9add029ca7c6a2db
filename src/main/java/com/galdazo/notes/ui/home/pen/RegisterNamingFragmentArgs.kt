/*
 * Holds the pen address passed to the naming screen and moves it into and out of a Bundle or a
 * SavedStateHandle under the key pen_address. Reading from either source throws
 * IllegalArgumentException when the key is absent or its value is null, so a built instance always
 * holds a non-null address.
 */
package com.galdazo.notes.ui.home.pen

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class RegisterNamingFragmentArgs(
  val penAddress: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("pen_address", this.penAddress)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("pen_address", this.penAddress)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegisterNamingFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.setClassLoader(RegisterNamingFragmentArgs::class.java.classLoader)
      val __penAddress : String?
      if (bundle.containsKey("pen_address")) {
        __penAddress = bundle.getString("pen_address")
        if (__penAddress == null) {
          throw IllegalArgumentException("Argument \"pen_address\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pen_address\" is missing and does not have an android:defaultValue")
      }
      return RegisterNamingFragmentArgs(__penAddress)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RegisterNamingFragmentArgs {
      val __penAddress : String?
      if (savedStateHandle.contains("pen_address")) {
        __penAddress = savedStateHandle["pen_address"]
        if (__penAddress == null) {
          throw IllegalArgumentException("Argument \"pen_address\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pen_address\" is missing and does not have an android:defaultValue")
      }
      return RegisterNamingFragmentArgs(__penAddress)
    }
  }
}
