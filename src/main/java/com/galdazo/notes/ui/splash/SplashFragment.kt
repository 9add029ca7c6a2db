/*
 * Drives the splash screen: on first start it asks the view model to load data and shows its
 * progress in a bar. On success it goes straight to the main activity when a pen is known, or
 * otherwise offers add-pen and skip actions. A failed load replaces the title with an error
 * message, turns the add-pen button into a retry that runs the load again, and links to an error
 * dialog and a support email carrying the connection type and the view model's error text. Each
 * navigation finishes the host activity.
 */
package com.galdazo.notes.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentSplashBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.InetInfo
import com.galdazo.notes.util.InetUtil
import com.galdazo.notes.util.ReportUtil
import com.galdazo.notes.util.openLink
import com.galdazo.notes.util.setVisible
import com.galdazo.notes.util.showConfirmDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashFragment : BaseViewBindingFragment<FragmentSplashBinding>() {

    private val viewModel: SplashViewModel by viewModel()
    /**
     * Lets onStart start the load only once per fragment instance, not each time the screen
     * returns to the foreground.
     */
    private var isRunInit = false
    private var lastNavigateAction: Int? = null
    /**
     * Connection type captured at the start of each load; its name is put into the support email
     * body.
     */
    private var inetInfo = InetInfo.NO_CONNECTION

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSplashBinding {
        return FragmentSplashBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Progress values coming from the view model are measured against this fixed maximum.
        binding.splashPb.max = 4642

        binding.textProceed.setOnClickListener {
            navigate(R.id.action_splashFragment_to_MainActivity)
        }

        binding.splashBtnAddPen.setOnClickListener {
            navigate(R.id.action_splashFragment_to_HomeActivity)
        }

        binding.textLearnMore.setOnClickListener {
            AnalyticsHelper.logLearnMoreSplashEvent()
            requireActivity().openLink("https://www.shop.example/smart/?medium=app&utm_source=NotesApp")
        }

        viewModel.progressLiveData.observe(viewLifecycleOwner) {
            binding.splashPb.progress = it
        }

        // The title changes once the view model signals that notes are being loaded; the emitted
        // value itself is ignored.
        viewModel.onLoadNotes.observe(viewLifecycleOwner) {
            binding.splashPbTitle.setText(R.string.LS_Splash_Progress_title_preparing_notes)
        }
    }

    override fun onStart() {
        super.onStart()
        if (!isRunInit) {
            initLoad()
        }
        isRunInit = true
    }

    private fun initLoad() {

        // Layout-bound flag that shows the loading state; navigate clears it again.
        binding.onLoad = true
        inetInfo = InetUtil.getConnectionInfo(requireContext())

        // Emits true on success and false on failure; a success with a known pen skips the choice
        // screen entirely.
        viewModel.initData(requireContext()).observe(viewLifecycleOwner) {
            if (it) {
                if (viewModel.hasPen) {
                    navigate(R.id.action_splashFragment_to_MainActivity)
                } else {
                    // No pen: the progress group is hidden and the add-pen and skip actions are
                    // shown instead.
                    binding.groupProgress.isVisible = false
                    binding.groupMain.isVisible = true
                    binding.splashBtnAddPen.isEnabled = true
                    binding.textProceed.text = getString(R.string.LS_Splash_skipButtonText)
                    binding.textProceed.setOnClickListener { navigate(R.id.action_splashFragment_to_MainActivity) }
                }

            } else {
                showConnectionErrorDialog()
            }
        }
    }

    /**
     * Resets the bound flags and the title to their default look, navigates, then finishes the
     * host activity so the splash leaves the back stack.
     */
    private fun navigate(action: Int) {
        lastNavigateAction = action
        binding.noPen = false
        binding.onLoad = false
        binding.splashPbTitle.also {
            it.setTextColor(requireActivity().getColor(android.R.color.black))
            it.setText(R.string.LS_Splash_Progress_title)
            it.setVisible(true)
        }
        findNavController().navigate(action)
        activity?.finish()
    }

    private fun showConnectionErrorDialog() {

        val clError: Int = requireContext().getColor(R.color.text_orange)
        val clLearnMore: Int = requireContext().getColor(R.color.colorAccent)

        // The title gets two colour spans, error text and a learn-more part, and tapping anywhere
        // on it opens the detail dialog.
        binding.splashPbTitle.apply {
            text = SpannableStringBuilder()
                    .color(clError) { append(getString(R.string.LS_Splash_error_connection)) }
                    .append(" ")
                    .color(clLearnMore) { append(getString(R.string.Splash_Error_learn_more)) }

            setOnClickListener {
                showConfirmDialog(requireActivity(),
                        getString(R.string.Splash_Error_loading_failed),
                        getString(R.string.Splash_Error_occurred) + " " + viewModel.errorText,
                        getString(R.string.Alerts_Action_report) to { showErrorDetail() },
                        getString(R.string.LS_Alerts_Action_cancel) to { }
                )
            }
        }

        binding.splashBtnAddPen.also {
            it.isEnabled = true
            it.setText(R.string.LS_Splash_error_connection_Try_again_btn_Title)
            it.setVisible(true)
            // Retry restores the default button and title texts and hides the main group, then
            // calls initLoad, which calls initData again and observes its result.
            it.setOnClickListener {
                binding.groupMain.visibility = View.INVISIBLE
                binding.splashBtnAddPen.text = getString(R.string.LS_Splash_buttonText)
                binding.textProceed.text = getString(R.string.LS_Splash_skipButtonText)
                binding.splashPbTitle.setText(R.string.LS_Splash_Progress_title)
                initLoad()
            }
        }

        binding.textProceed.apply {
            setVisible(true)
            setText(R.string.Splash_Error_ask_support)
            setOnClickListener { showErrorDetail() }
        }
    }

    private fun showErrorDetail() {
        // The mailto URI limits the intent to email apps, and the body is built from the
        // connection type name and the error text.
        val i = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(("support@notes-app.example")))
                .putExtra(Intent.EXTRA_SUBJECT, "Notebook App Feedback / Error loading notebooks")
                .putExtra(Intent.EXTRA_TEXT, ReportUtil.getLoadingErrorEmailBody(requireContext(), inetInfo.name, viewModel.errorText))
        // Starts a matching mail activity directly when one resolves, and otherwise wraps the
        // intent in a chooser.
        if (i.resolveActivity(requireContext().packageManager) != null) {
            context?.startActivity(i)
        } else {
            context?.startActivity(Intent.createChooser(i, "Send E-mail"))
        }
    }
}
