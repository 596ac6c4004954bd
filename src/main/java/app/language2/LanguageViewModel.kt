/*
 * Holds the language screen's two use cases and two lazily created LiveData holders: one carries
 * screen events such as loading, close and clear error, and the other carries the language list.
 */
package app.language2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.language.LanguageProvider
import app.startup2.StartupPreloader

class LanguageViewModel(
    val getLanguageUseCase: LanguageProvider,
    val handleLanguageUpdateUseCase: StartupPreloader,
) : ViewModel() {

    private val languages: Lazy<MutableLiveData<Any?>> = lazy(LiveDataFactory.FACTORY)
    val languageLiveData: MutableLiveData<Any?> by lazy(LiveDataFactory.ALTERNATE_FACTORY)

    fun getLanguages(): MutableLiveData<Any?> = languages.value
}
