/*
 * Supplies the list diff rule for MyScriptLang rows: entries match by language code, and a
 * matching row is rebound only when == reports the old and new instances unequal.
 */
@file:JvmName("TranscribeLangFragmentKt")

package com.galdazo.notes.ui.main.settings

import androidx.recyclerview.widget.DiffUtil
import com.galdazo.notes.model.MyScriptLang

val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MyScriptLang>() {
    override fun areItemsTheSame(oldItem: MyScriptLang, newItem: MyScriptLang) =
        oldItem.code == newItem.code


    override fun areContentsTheSame(oldItem: MyScriptLang, newItem: MyScriptLang) =
        oldItem == newItem
}
