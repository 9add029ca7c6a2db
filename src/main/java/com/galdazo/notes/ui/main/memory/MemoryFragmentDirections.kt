/*
 * Builds the navigation action from the memory screen to the stroke-transfer screen, with the pen
 * address as its one argument.
 */
package com.galdazo.notes.ui.main.memory

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class MemoryFragmentDirections private constructor() {
    private data class ActionMemoryFragmentToTransferStrokesFragment(val penAddress: String) : NavDirections {
        override val actionId: Int get() = R.id.action_memoryFragment_to_transferStrokesFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // The address goes into the bundle under the key "penAddress". Callers get this action
            // only as NavDirections, through the companion factory.
            result.putString("penAddress", this.penAddress)
            return result
        }
    }

    companion object {
        fun actionMemoryFragmentToTransferStrokesFragment(penAddress: String): NavDirections =
                ActionMemoryFragmentToTransferStrokesFragment(penAddress)
    }
}
