/*
 * Lists saved pens split in two: the current pen goes to binding.pen and the rest go to a grid
 * through PenAdapter. Each emission of the view model's LiveData recomputes the split against
 * penAddress, read from NewPenManager at that moment. Deleting a pen first shows a confirmation
 * dialog, and only the yes choice asks the view model to remove it. The shorter list then reaches
 * this screen through the same LiveData.
 */
package com.galdazo.notes.ui.menu.pen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPenManagerBinding
import com.galdazo.notes.ui.settings.SettingsActivity
import com.galdazo.notes.util.showConfirmDialog
import msk.note.sdk.NewPenManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PenManagerFragment : Fragment() {
    private lateinit var binding: FragmentPenManagerBinding
    private val viewModel: PenManagerViewModel by viewModel()
    val newPenManager: NewPenManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPenManagerBinding.inflate(inflater, container, false)
        // Lets LiveData used in the layout's binding expressions update the view and stop with the
        // view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            pmTextAddPen.setOnClickListener {
                findNavController().navigate(R.id.nav_pen_init_fragment)
            }
            pmTextCurrentPen.setOnClickListener {
                startActivity(Intent(requireActivity(), SettingsActivity::class.java))
            }
            pmTextEditPen.setOnClickListener {
                // Each tap flips edit mode, and the adapter rebinds every row to show or hide its
                // delete button.
                otherPensAdapter.isEdit = !otherPensAdapter.isEdit
            }
            pmGridPenOthers.adapter = otherPensAdapter
        }
        viewModel.penList().observe(viewLifecycleOwner) {
            // With no current pen address, the fallback string is compared instead, so a pen
            // counts as connected only if its address equals that string.
            val filtered = it.filter { p ->
                p.address != penAddress
            }
            val connectedPen = it.firstOrNull { p -> p.address == penAddress }
            otherPensAdapter.submitList(filtered)
            binding.pen = connectedPen
        }
    }

    /**
     * Built when the fragment is constructed, so the edit state outlives view recreation while the
     * fragment instance lasts.
     */
    private val otherPensAdapter = PenAdapter().apply {
        onPenDelete = {
            requireActivity().showConfirmDialog(
                getString(R.string.LS_Alerts_PenSettings_removePenTitle),
                getString(R.string.LS_Alerts_PenSettings_removePenDescribe, it.penName),
                getString(android.R.string.yes) to {
                    viewModel.removePen(it)
                },
                getString(R.string.LS_Wizard_ButtonText_cancel) to {

                }
            )
        }
    }

    /**
     * The getter runs on every access, so each comparison reads the manager's current value.
     */
    val penAddress: String
     get() = newPenManager.getCurrentPenAddress()?:"0000000"

}
