package app.startup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.maintenance.check.CheckServerHealthUseCase
import javax.inject.Provider
import startup.StartupViewModel

/**
 * Builds the start screen's view model.
 */
class ViewModelFactory(
    private val checkServerHealthUseCase: Provider<CheckServerHealthUseCase>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StartupViewModel::class.java)) {
            return StartupViewModel(checkServerHealthUseCase.get()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
