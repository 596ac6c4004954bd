/*
 * Holds the points screen state in live data created lazily from DependencyProvider tokens 10 to
 * 14. At construction it launches one coroutine in viewModelScope that first collects the
 * cache-then-network points flow into a PointsStateCollector of kind 0. Only after that flow
 * completes does it collect the current-user shared flow with kind 1, which never ends. Failures
 * in that coroutine go to an ErrorHandler bound to the user live data, and the coroutine is
 * cancelled in onCleared.
 */
package app.profile.points

import app.auth.FetchPolicy
import app.startup2.ErrorHandler
import app.profile.AuthGateway
import app.profile.SuspendRunner
import app.profile.UserProfileUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.profile.UserPoints
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharedFlow

class PointsViewModel2(
    private val getCurrentUserFlowUseCase: SuspendRunner,
    internal val refreshUserUseCase: UserProfileUseCase,
    private val getUserPointsUseCase: AuthGateway
) : ViewModel() {

    /**
     * Lazy delegation keeps the single holder made on first access, because each provider call
     * creates a new one.
     */
    internal val userLive: MutableLiveData<Any> by lazy { DependencyProvider.provider10() as MutableLiveData<Any> }

    internal val pointsLive: MutableLiveData<Any> by lazy { DependencyProvider.provider14() as MutableLiveData<Any> }

    internal val screenStateLive: MutableLiveData<Any> by lazy { DependencyProvider.provider11() as MutableLiveData<Any> }
    internal val conversionStatusLive: MutableLiveData<Any> by lazy { DependencyProvider.provider12() as MutableLiveData<Any> }
    internal val errorLive: MutableLiveData<Any> by lazy { DependencyProvider.provider13() as MutableLiveData<Any> }

    /**
     * This references the init coroutine so that onCleared can stop both collections.
     */
    private val job: Job?

    init {
        // Errors raised while loading are reported through the user live data.
        job = viewModelScope.launch(ErrorHandler(getUserLiveData())) {
            // The two calls run in sequence, so if the points flow never completes, the current
            // user is never observed.
            fetchUserPoints()
            observeCurrentUser()
        }
    }

    internal fun getUserLiveData(): MutableLiveData<Any> {
        return userLive
    }

    /**
     * This exposes the same object as getUserLiveData under an explicit JVM getter name.
     */
    internal val userLiveData: MutableLiveData<Any> @JvmName("userLiveData") get() = userLive

    /** Shows the loading state, then loads the points and observes the user again. */
    suspend fun refreshUser() = coroutineScope { ReloadPointsLambda(this@PointsViewModel2).invoke(this) }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    // Collects the current user flow; it never completes on its own.
    internal suspend fun observeCurrentUser(): Nothing {
        // The user flow's results reach the collector's kind 1, which reads the user's loyalty points.
        val candidate = getCurrentUserFlowUseCase.execute() as SharedFlow<Result2<UserPoints>>
        val mapper = PointsStateCollector(this, 1)
        candidate.collect(mapper)
    }


    /**
     * Returns only after the points flow completes, with each emission handled by the collector's
     * kind 0.
     */
    internal suspend fun fetchUserPoints() {
        val candidate = getUserPointsUseCase.execute(FetchPolicy.CACHE_THEN_NETWORK)
        val mapper = PointsStateCollector(this, 0)

        candidate.collect(mapper)
    }

}
