/*
 * Supplies the lifecycle library with a factory that builds a ServerDownViewModel from the two
 * maintenance use cases, whatever view model class is requested.
 */
package app.maintenance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.maintenance.check.CheckServerHealthUseCase
import app.maintenance.check.GetServerDownUseCase

/**
 * Builds the maintenance screen's view model.
 */
class ViewModelFactory(
    private val checkServerHealthUseCase: CheckServerHealthUseCase,
    private val getServerDownUseCase: GetServerDownUseCase
) : ViewModelProvider.Factory {

    /**
     * Every request yields a ServerDownViewModel, so the cast holds only when that class was asked
     * for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ServerDownViewModel(checkServerHealthUseCase, getServerDownUseCase) as T
}
