package app.syronor.bookmarks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sanitary.CategoryPickerViewModel

/**
 * Factory building one of two view-models, selected by [kind].
 *
 * @param kind discriminator selecting which view-model to build: `0` → [PoiFilterViewModel],
 * `else` → [CategoryPickerViewModel].
 */
class ViewModelFactory2(private val kind: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never consulted, so only kind decides. Any value other than 0 yields
        // CategoryPickerViewModel, and the cast to T is unchecked.
        return when (kind) {
            0 -> PoiFilterViewModel()
            else -> CategoryPickerViewModel()
        } as T
    }
}
