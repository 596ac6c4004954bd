/*
 * Runs one of two search callbacks, chosen by id. Id 0 closes the search: it hides the keyboard,
 * disables the back callback, marks the search closed and calls onSearchClosed. Any other id
 * detaches the text watcher and sets non-blank text as the query, then calls onSearchReset.
 */
package app.poi.ui

import app.ui.DialogHelper

internal class SearchClearLambda(private val fragment: BaseSearchFragment, private val id: Int): () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                fragment.activity?.let { DialogHelper.hideKeyboard(it) }
                fragment.backPressedCallback?.isEnabled = false
                fragment.isSearchOpen = false
                fragment.onSearchClosed()
            }
            else -> {
                val s = fragment.searchText.getText()
                if (s != null && !s.isBlank()) {
                    fragment.searchText.removeTextChangedListener(fragment.textWatcher)
                    fragment.viewModel.setQuery(s.toString())
                    fragment.onSearchReset()
                }
            }
        }
    }
}
