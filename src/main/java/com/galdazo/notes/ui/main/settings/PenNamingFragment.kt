/*
 * Lets the user rename a pen, showing its current data through RegisterNamingViewModel and saving
 * the typed name when they press back, press the keyboard's Go action, or leave the view. A text
 * watcher keeps the field's error and keyboard action in step with whether the text is blank.
 * changeName observes the save result, which clears the loading state and navigates up once the
 * result is non-null. An optional toolbar is shown only when the arguments ask for it.
 */
package com.galdazo.notes.ui.main.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.navigation.fragment.findNavController

import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPenNamingBinding
import com.galdazo.notes.ui.home.pen.RegisterNamingViewModel
import com.galdazo.notes.util.PenFragment
import com.galdazo.notes.util.setVisibleOrGone

import org.koin.androidx.viewmodel.ext.android.viewModel

class PenNamingFragment : PenFragment<FragmentPenNamingBinding>() {
    private val viewModel: RegisterNamingViewModel by viewModel()

    private val hasToolbar by lazy {
        // Defaults to false when there are no arguments or the key is absent.
        arguments?.getBoolean(getString(R.string.args_has_toolbar), false) ?: false
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The end icon empties the field; since the text is then empty, the fill-field error is
        // shown.
        binding.penNameEditNameLayout.setEndIconOnClickListener {
            binding.penNameEditName.text = Editable.Factory.getInstance().newEditable("")
            if (binding.penNameEditName.text.isNullOrEmpty()) binding.penNameEditNameLayout.error =
                getString(R.string.LS_Error_fill_field)
            else binding.setOnLoad(true)
        }

        // The name is saved before the activity handles back.
        binding.setBackOnClick {
            changeName(binding.penNameEditName.text.toString())
            activity?.onBackPressed()
        }

        binding.penNameEditName.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    // An empty name leaves the action unhandled, so nothing is saved.
                    if (binding.penNameEditName.text.isNullOrEmpty()) false
                    else {
                        binding.setOnLoad(true)
                        changeName(binding.penNameEditName.text.toString())
                        true
                    }
                }
                else -> false
            }
        }
        binding.penNameEditName.addTextChangedListener(textWatcher)
        activity?.actionBar?.title = ""

        binding.toolbar.root.setVisibleOrGone(hasToolbar)
        binding.toolbar.toolbarTitle.text = ""
        binding.toolbar.toolbarTitle.isAllCaps = false
        binding.toolbar.toolbarCancel.setOnClickListener { findNavController().navigateUp() }



                val penData = viewModel.penLiveData(penAddress);
        penData.observe(viewLifecycleOwner){
            if (it != null) {
                binding.pen = it
            }}
    }

    override fun onDestroyView() {
        // Saves once more as the view goes away, so edits not confirmed by Go are still kept.
        changeName(binding.penNameEditName.text.toString())
        super.onDestroyView()
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPenNamingBinding = FragmentPenNamingBinding.inflate(inflater, container, false)

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Only non-blank text clears the error; blank text leaves any shown error in place.
            if (!s.isNullOrBlank()) binding.penNameEditNameLayout.error = null
        }

        override fun afterTextChanged(s: Editable?) {
            // Blank text switches the keyboard action to none, so Go is offered only for a usable
            // name.
            binding.penNameEditName.imeOptions = if (s.isNullOrBlank()) EditorInfo.IME_ACTION_NONE else EditorInfo.IME_ACTION_GO
        }
    }

    private fun changeName(name: String) {
        // Tied to the view lifecycle, so a result that arrives after the view is destroyed is not
        // delivered.
        viewModel.saveName(name).observe(viewLifecycleOwner) {
            binding.setOnLoad(false)
            if (it != null) findNavController().navigateUp()
        }
    }
}
