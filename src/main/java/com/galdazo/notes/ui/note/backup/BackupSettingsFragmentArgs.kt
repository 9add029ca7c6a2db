/*
 * Carries one note id between a Bundle or a SavedStateHandle and a typed object, always under the
 * key "args_note_id". Whenever the key is absent, the id defaults to 0, matching the constructor
 * default.
 */
package com.galdazo.notes.ui.note.backup

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BackupSettingsFragmentArgs(val argsNoteId: Int = 0) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // This key has to match the one read in fromBundle and fromSavedStateHandle, or the id
        // comes back as 0.
        result.putInt("args_note_id", this.argsNoteId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("args_note_id", this.argsNoteId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BackupSettingsFragmentArgs {
            // Sets the class loader on the bundle before it is read.
            bundle.setClassLoader(BackupSettingsFragmentArgs::class.java.classLoader)
            val __argsNoteId : Int
            if (bundle.containsKey("args_note_id")) {
                __argsNoteId = bundle.getInt("args_note_id")
            } else {
                __argsNoteId = 0
            }
            return BackupSettingsFragmentArgs(__argsNoteId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                BackupSettingsFragmentArgs {
            // Nullable here because a SavedStateHandle can hold an explicit null under a present
            // key.
            val __argsNoteId : Int?
            if (savedStateHandle.contains("args_note_id")) {
                __argsNoteId = savedStateHandle["args_note_id"]
                // A present key holding null throws, whereas an absent key quietly gives 0.
                if (__argsNoteId == null) {
                    throw IllegalArgumentException("Argument \"args_note_id\" of type integer does not support null values")
                }
            } else {
                __argsNoteId = 0
            }
            return BackupSettingsFragmentArgs(__argsNoteId)
        }
    }
}
