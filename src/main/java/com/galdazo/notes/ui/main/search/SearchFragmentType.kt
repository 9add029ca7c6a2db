/*
 * Chooses which results the search tabs show: active or inactive notes.
 */
package com.galdazo.notes.ui.main.search

enum class SearchFragmentType {
    NOTEBOOKS,
    NOTEBOX
}
