/*
 * Form screen for submitting a suggestion with a title and details. Both fields' text watchers
 * recompute the submit button's enabled state, so the button is enabled only when both fields are
 * non-blank. Submitting disables the button, shows a progress bar and observes the LiveData
 * returned by the Koin-injected view model's createPost. A true result re-enables the controls and
 * shows a dialog that offers to view posts or clear the form. Failures arrive separately through
 * hasError, which re-checks the fields and shows an error dialog.
 */
package com.galdazo.notes.ui.suggestion.ui.new_

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galdazo.notes.R
import com.galdazo.notes.ui.suggestion.SuggestionActivity
import com.galdazo.notes.util.hideKeyboard
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showAlertDialog
import com.galdazo.notes.util.showErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuggestionNewFragment: Fragment() {

    private lateinit var textViewTitle: TextView
    private lateinit var textViewDetails: TextView
    private lateinit var btnSubmit: Button

    private val viewModel: SuggestionNewViewModel by viewModel()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_suggestion_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        textViewTitle = view.findViewById(R.id.text_suggestion_title)
        textViewDetails = view.findViewById(R.id.text_suggestion_detail)
        btnSubmit = view.findViewById(R.id.btn_suggestion_submit)

        //region text changed listener title
        textViewTitle.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }
            // Runs after every edit, including the programmatic clears on close, so emptying the
            // fields disables the button again.
            override fun afterTextChanged(s: Editable?) {
                checkAllField()
            }
        })
        //endregion

        //region text changed listener detail
        textViewDetails.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                checkAllField()
            }
        })
        //endregion

        btnSubmit.setOnClickListener {

            // The button is disabled first, so repeated taps cannot start a second createPost
            // while one is pending.
            btnSubmit.isEnabled = false
            val progressBar = view.findViewById<View>(R.id.progress_bar)
            progressBar.setVisibleOrGone(true)

            view.requestFocus()
            // Leading and trailing whitespace is trimmed before sending, so " idea " is sent as
            // "idea".
            val title = textViewTitle.text.trim().toString()
            val detail = textViewDetails.text.trim().toString()

            val response = viewModel.createPost(title, detail)
            // Each tap creates a new LiveData and a new observer tied to the view lifecycle. A
            // false or null value does nothing here, which leaves the button disabled and the
            // progress bar shown until hasError reports.
            response.observe(viewLifecycleOwner) { success ->
                if (success == true) {

                    btnSubmit.isEnabled = true
                    progressBar.setVisibleOrGone(false)

                    // The show-ideas action casts the host activity to SuggestionActivity, so this
                    // fragment must be hosted by one.
                    requireActivity().showAlertDialog(
                            styleRes = R.style.alertStyle,
                            title = getString(R.string.LS_FeedbackModule_View_SuggestFeature_Alert_title),
                            message = getString(R.string.LS_FeedbackModule_View_SuggestFeature_Alert_message),
                            ok = Pair(getString(R.string.LS_FeedbackModule_View_SuggestFeature_Alert_showIdeas)) { (requireActivity() as SuggestionActivity).viewPosts() },
                            cancel = Pair(getString(R.string.LS_Alerts_Action_close)) {
                                // Clearing both fields fires the watchers, which disable the
                                // submit button.
                                textViewTitle.text = ""
                                textViewDetails.text = ""
                                view.requestFocus()
                                textViewTitle.clearFocus()
                                textViewDetails.clearFocus() }
                    )
                }
            }
        }

        viewModel.hasError.observe(viewLifecycleOwner) {
            // isAdded keeps requireActivity from running once the fragment is detached.
            // checkAllField then restores the button from the current field contents.
            if (it == true && isAdded) {
                checkAllField()
                view.findViewById<View>(R.id.progress_bar).setVisibleOrGone(false)
                requireActivity().showErrorDialog(getString(R.string.LS_Alerts_PenSettings_Firmware_tryAgain)) {}
            }
        }

        // Tapping the background outside the inputs calls hideKeyboard.
        view.setOnClickListener {
            hideKeyboard()
        }
    }

    /**
     * The button is enabled only when both fields hold a non-whitespace character; for example,
     * title "a" with details "   " gives false.
     */
    private fun checkAllField() {
        btnSubmit.isEnabled = !textViewTitle.text.isNullOrBlank() && !textViewDetails.text.isNullOrBlank()
    }
}
