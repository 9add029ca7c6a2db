/*
 * Holds the password step's two navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "penAddress" and "isSetupPassword". Both readers throw
 * IllegalArgumentException instead of using a default when a key is missing. They also throw when
 * penAddress is null, and the SavedStateHandle reader does the same for a null isSetupPassword.
 */
package com.galdazo.notes.ui.home.pen

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PenRegisterPasswordFragmentArgs(
  val penAddress: String,
  val isSetupPassword: Boolean
) : NavArgs {
  /**
   * Uses the same keys that fromBundle reads, so fromBundle(toBundle()) gives an equal instance.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("penAddress", this.penAddress)
    result.putBoolean("isSetupPassword", this.isSetupPassword)
    return result
  }

  /**
   * Uses the same keys as fromSavedStateHandle, so the two round-trip.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("penAddress", this.penAddress)
    result.set("isSetupPassword", this.isSetupPassword)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PenRegisterPasswordFragmentArgs {
      // Sets this class's loader on the bundle before any value is read from it.
      bundle.setClassLoader(PenRegisterPasswordFragmentArgs::class.java.classLoader)
      val __class__penAddress : String?
      if (bundle.containsKey("penAddress")) {
        __class__penAddress = bundle.getString("penAddress")
        if (__class__penAddress == null) {
          throw IllegalArgumentException("Argument \"penAddress\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"penAddress\" is missing and does not have an android:defaultValue")
      }
      val __class__isSetupPassword : Boolean?
      if (bundle.containsKey("isSetupPassword")) {
        // getBoolean yields a primitive here, so unlike penAddress there is no null check.
        __class__isSetupPassword = bundle.getBoolean("isSetupPassword")
      } else {
        throw IllegalArgumentException("Required argument \"isSetupPassword\" is missing and does not have an android:defaultValue")
      }
      return PenRegisterPasswordFragmentArgs(__class__penAddress, __class__isSetupPassword)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PenRegisterPasswordFragmentArgs {
      val __class__penAddress : String?
      if (savedStateHandle.contains("penAddress")) {
        __class__penAddress = savedStateHandle["penAddress"]
        if (__class__penAddress == null) {
          throw IllegalArgumentException("Argument \"penAddress\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"penAddress\" is missing and does not have an android:defaultValue")
      }
      val __class__isSetupPassword : Boolean?
      if (savedStateHandle.contains("isSetupPassword")) {
        __class__isSetupPassword = savedStateHandle["isSetupPassword"]
        // A key stored with a null value would otherwise reach the non-null Boolean constructor
        // parameter. The check turns that case into a clear exception.
        if (__class__isSetupPassword == null) {
          throw IllegalArgumentException("Argument \"isSetupPassword\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isSetupPassword\" is missing and does not have an android:defaultValue")
      }
      return PenRegisterPasswordFragmentArgs(__class__penAddress, __class__isSetupPassword)
    }
  }
}
