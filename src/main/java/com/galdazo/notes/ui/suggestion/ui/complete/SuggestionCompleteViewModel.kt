/*
 * Exposes a fixed initial string as read-only LiveData, while this class alone holds the mutable
 * backing field.
 */
package com.galdazo.notes.ui.suggestion.ui.complete

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SuggestionCompleteViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
}
