/*
 * Shows MyScript languages from an AsyncListDiffer and forwards row actions to an
 * OnLangActionListener. The adapter-wide edit mode is overridden per row: languages whose code
 * matches a default-list name, or whose isExist is false, always bind as not editable. Removal
 * through a row's delete button or long press is ignored for default-list languages.
 */
package com.galdazo.notes.ui.main.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import com.galdazo.notes.databinding.ItemTranscribeBinding
import com.galdazo.notes.model.MyScriptLang

import meldeto.DownloadArchiveHelper

import timber.log.Timber

internal class LangAdapter(private val onLangActionListener: OnLangActionListener) :
    RecyclerView.Adapter<LangHolder>() {

    private val mDiffer = AsyncListDiffer(this, DIFF_CALLBACK)
    private var editMode = false

    fun setEditMode(isEditMode: Boolean) {
        this.editMode = isEditMode
        notifyDataSetChanged()
    }

    fun submitList(list: List<MyScriptLang>) {
        Timber.d("on submitList ${list.size}")
        mDiffer.submitList(list)
        // Rebinds every row at once with whatever list the differ holds now, as well as when the
        // differ's own diff finishes.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LangHolder {
        val binding = ItemTranscribeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return LangHolder(binding)
    }

    override fun onBindViewHolder(holder: LangHolder, position: Int) {
        val lang = mDiffer.currentList[position]
        val editMode = if (lang.code.run {
                DownloadArchiveHelper.defaultLangList.map { it.name }.contains(this)
            } || !lang.isExist) false else this.editMode
        holder.bindTo(lang, editMode)
        holder.binding.imgSetup.setOnClickListener {
            onLangActionListener.onInstall(lang)
        }
        // Taps select the language only outside this row's effective edit mode; otherwise the
        // listener is cleared so a recycled view keeps no stale action.
        if (!editMode) {
            holder.itemView.setOnClickListener {
                onLangActionListener.onSelectActiveLang(lang)
            }
        } else {
            holder.itemView.setOnClickListener(null)
        }
        holder.binding.itemContent.setOnLongClickListener {
            if (lang.code.run {
                    DownloadArchiveHelper.defaultLangList.map { it.name }.contains(this)
                }.not()) {
                onLangActionListener.onRemove(lang)
            }
            // Returning true consumes the long press even when nothing is removed.
            true
        }

        holder.binding.imageDelete.setOnClickListener {
            if (lang.code.run {
                    DownloadArchiveHelper.defaultLangList.map { it.name }.contains(this)
                }.not()) {
                onLangActionListener.onRemove(lang)
            }
        }

    }


    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }


    /**
     * Needs a position inside the current list, and forwards the item without the default-language
     * check that the row buttons use.
     */
    fun remove(adapterPosition: Int) {
        onLangActionListener.onRemove(mDiffer.currentList[adapterPosition])
    }


}
