/*
 * Runs the pen search step of registration. Scanning is driven by an activity-scoped view model,
 * whose LiveData streams feed a grid adapter, a progress value and navigation. Tapping a pen asks
 * the view model to connect. When progress reaches 100, an empty result clears the search and
 * opens the fail screen. A single result has its row clicked. Password and setup-password requests
 * open the password screen. A successful password connection opens MainActivity. The binding is
 * created in onCreateView and must exist before onViewCreated wires the observers to
 * viewLifecycleOwner.
 */
package com.galdazo.notes.ui.home.pen

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.galdazo.notes.R
import com.galdazo.notes.database.PenAsDevice
import com.galdazo.notes.databinding.FragmentPenRegisterSearchBinding
import com.galdazo.notes.ui.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PenRegisterSearchFragment : Fragment() {

    private lateinit var binding: FragmentPenRegisterSearchBinding
    /**
     * Scoped to the activity, so the scan state and device list are shared with other fragments
     * hosted by the same activity.
     */
    private val viewModel by activityViewModel<RegisterSearchViewModel>()
    /**
     * Lazy, so it is first built in onViewCreated. The callback observes with viewLifecycleOwner,
     * which only exists while the view does.
     */
    private val penAdapter: PenAdapter by lazy {
        PenAdapter { pen, itemHolder ->
            tryToConnectPen(pen).observe(viewLifecycleOwner) { connected ->
                penAdapter.setConnecting(false)
                itemHolder.setOnConnect(false)
                if (!connected) {
                    Snackbar.make(itemHolder.penProgress, R.string.LS_Pen_cannot_connect_please_try_again,
                            Snackbar.LENGTH_SHORT)
                            .show()
                }
            }
        }
    }

    /**
     * Each tap gets the LiveData from connectDevice and adds an observer to it.
     */
    private fun tryToConnectPen(pen: PenAsDevice): LiveData<Boolean> {
        return viewModel.connectDevice(pen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPenRegisterSearchBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setOnStartSearch {
            viewModel.onStart(requireActivity())
        }
        // Stopping halts the scan before leaving the screen. The toolbar cancel below only
        // navigates up.
        binding.setOnStopSearch {
            viewModel.onStop()
            findNavController().navigateUp()
        }
        binding.prSearchGrid.adapter = penAdapter
        binding.prSearchGrid.addItemDecoration(penAdapter.itemDecorator)
        binding.toolbar.toolbarTitle.setText(R.string.LS_Wizard_title)
        binding.toolbar.toolbarCancel.setOnClickListener {
            findNavController().navigateUp()
        }
        // First part of the description in bold white, second part plain
        val spannableBuilder = SpannableStringBuilder()
        // Kotlin evaluates the arguments left to right. The start is read before the append (0 on
        // this new builder), and the end after it. With a 20-character first part, the span is
        // 0..20.
        spannableBuilder.setSpan(ForegroundColorSpan(Color.WHITE), spannableBuilder.length, spannableBuilder.append(getString(R.string.LS_Wizard_Submodules_StepTwo_description1)).length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // At this point the builder holds only the first part, so bold covers it. The second part
        // is appended afterwards and stays plain.
        spannableBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, spannableBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.prSearchTextDesc.text = spannableBuilder.append(getString(R.string.LS_Wizard_Submodules_StepTwo_description2))

        // Observer to notify the adapter to update its contents.
        viewModel.leDevices.observe(viewLifecycleOwner, {
            // The !! throws if a null list is posted.
            penAdapter.submitList(it!!)
            binding.penSize = it.size
        })
        // Observer to update the search progress and handle the end of the search.
        viewModel.leSearchProcess.observe(viewLifecycleOwner, {
            binding.progress = it
            // A progress of 100 marks the end of the scan.
            if (it == 100) {
                val devices = viewModel.leDevices.value
                if (devices.isNullOrEmpty()) {
                    viewModel.doClear()
                    findNavController().navigate(R.id.action_penRegisterSearchFragment_to_penRegisterFailFragment)
                } else if (devices.size == 1) {
                    // Looks up the bound row by device address. If that row is not bound, the
                    // lookup gives null and nothing is clicked.
                    val itemHolder = penAdapter.viewHoldersListBinded[devices.first().device.address]
                    itemHolder?.itemView?.callOnClick()
                }
            }
        })
        // Both password observers open the same screen and ignore null. The boolean is false for
        // entering an existing password and true for setting one up.
        viewModel.onPasswordRequest.observe(viewLifecycleOwner, {
            if (it != null)
                findNavController().navigate(
                        PenRegisterSearchFragmentDirections.actionPenRegisterSearchFragmentToPenRegisterPasswordFragment(it, false)
                )
        })
        viewModel.onSetupPasswordRequest.observe(viewLifecycleOwner, {
            if (it != null)
                findNavController().navigate(
                        PenRegisterSearchFragmentDirections.actionPenRegisterSearchFragmentToPenRegisterPasswordFragment(it, true)
                )
        })
        viewModel.onConnectWithPassword.observe(viewLifecycleOwner, {
            if (it) {
                // The current activity is finished after MainActivity starts, so the registration
                // flow is not left underneath it.
                startActivity(Intent(requireContext(), MainActivity::class.java))
                requireActivity().finish()
            }
        })
        // Start scanning
        viewModel.onStart(requireActivity())
    }
}
