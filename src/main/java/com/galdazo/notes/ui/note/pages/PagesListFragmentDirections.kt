/*
 * Builds argument-free navigation directions for the two actions leaving the pages list: one to
 * the full page list and one to page search.
 */
package com.galdazo.notes.ui.note.pages

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class PagesListFragmentDirections private constructor() {
  companion object {
    fun actionPagesListFragmentToPagesListFullFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pagesListFragment_to_pagesListFullFragment)

    fun actionPagesListFragmentToPageSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pagesListFragment_to_pageSearchFragment)
  }
}
