/*
 * Inflates the suggestion intro layout and passes a tap on its sign-in button to the host
 * SuggestionActivity's suggestionSignIn. In any other activity the as? cast gives null and the tap
 * does nothing.
 */
package com.galdazo.notes.ui.suggestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdazo.notes.databinding.FragmentSuggestionIntroBinding
import com.galdazo.notes.ui.BaseViewBindingFragment

/**
 * Shown to users not yet known to the suggestion board; signing in is left to SuggestionActivity.
 */
class SuggestionIntroFragment : BaseViewBindingFragment<FragmentSuggestionIntroBinding>() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSuggestionIntroBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSuggestionSignIn.setOnClickListener {
            (activity as? SuggestionActivity)?.suggestionSignIn()
        }
    }
}
