package app.fetch

import app.auth.DataSource
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.profile.RefreshUserUseCase
import app.roadmap.GetRoadmapUseCase

class NetworkFirstFetcher(
    private val source: RefreshUserUseCase,
    private val repository: GetRoadmapUseCase,
) {
    suspend fun fetch(): Result2 = when (val userResult = source.loadUser()) {
        is ErrorSignal, is EmptyResult -> repository.getRoadmap(DataSource.CACHE)
        is Success -> {
            // Both sources are always read, cache first. A network success wins, then a cache
            // success; if both fail, the network failure is returned.
            val cacheResult = repository.getRoadmap(DataSource.CACHE)
            val networkResult = repository.getRoadmap(DataSource.NETWORK)

            when {
                networkResult is Success -> networkResult
                cacheResult is Success -> cacheResult
                else -> networkResult
            }
        }
    }
}
