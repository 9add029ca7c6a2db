/*
 * Binds one language row into its data-bound layout.
 */
package com.galdazo.notes.ui.main.settings

import androidx.recyclerview.widget.RecyclerView

import com.galdazo.notes.databinding.ItemTranscribeBinding
import com.galdazo.notes.model.MyScriptLang

internal class LangHolder(internal val binding: ItemTranscribeBinding) :
    RecyclerView.ViewHolder(binding.root) {


    fun bindTo(lang: MyScriptLang, editMode: Boolean) {
        binding.apply {
            // The active language never shows edit controls, and its switch can't be tapped.
            this.isEditMode = editMode && !lang.isActive
            this.switchLang.isClickable = !lang.isActive
            this.item = lang
            // Applies the bindings now, not on the next frame.
            executePendingBindings()
        }
    }
}
