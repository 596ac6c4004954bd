/*
 * Finds the nearest terminal for one location: it reads the latitude and longitude, runs
 * LocationAuthorizedAction against the use case's repository through
 * DomainMapper.withCoroutineContext with Dispatchers.IO, then routes the result by its type.
 */
package app.syronor.bookmarks

import android.location.Location
import app.mapper.DomainMapper
import app.repository.SyroNorRepository
import app.repository.LocationAuthorizedAction
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class FetchPoisForLocation(
    private val viewModel: PoiTerminalsViewModel,
    private val location: Location,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val useCase = viewModel.nearestTerminalUseCase
        val lat = location.latitude
        val lon = location.longitude
        // This cast assumes the use case's repository is an SyroNorRepository. Otherwise
        // ClassCastException is thrown before any query runs.
        val repository = useCase.repository as SyroNorRepository
        val result = DomainMapper.withCoroutineContext(Dispatchers.IO) {
            LocationAuthorizedAction(repository, lat, lon).invoke(this)
        }
        // Error and empty results go to DomainMapper.processWithRetryDefault together with the
        // current loading value. Only a Success reaches PostLoadedResult, and that class's cast to
        // Success depends on this branch.
        when (result) {
            is ErrorSignal, is EmptyResult -> {
                DomainMapper.processWithRetryDefault(
                    result,
                    viewModel.loadingLive.value,
                )
            }
            is Success -> {
                DomainMapper.withCoroutineContext(Dispatchers.Main) {
                    PostLoadedResult(viewModel, result).invoke(this)
                }
            }
        }
    }
}
