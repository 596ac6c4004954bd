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
import app.util.ViewAdapter

class PointsViewModel2(
    private val getCurrentUserFlowUseCase: SuspendRunner,
    internal val refreshUserUseCase: UserProfileUseCase,
    private val getUserPointsUseCase: AuthGateway
) : ViewModel() {

    /**
     * userLive must stay declared above the init block. Initializers run in declaration order, and
     * init reads it through getUserLiveData().
     */
    internal val userLive: MutableLiveData<Any> by ViewAdapter.createLazyWith(DependencyProvider.provider10)

    internal val pointsLive: MutableLiveData<Any> by ViewAdapter.createLazyWith(DependencyProvider.provider14)

    internal val screenStateLive: MutableLiveData<Any> by ViewAdapter.createLazyWith(DependencyProvider.provider11)
    internal val conversionStatusLive: MutableLiveData<Any> by ViewAdapter.createLazyWith(DependencyProvider.provider12)
    internal val errorLive: MutableLiveData<Any> by ViewAdapter.createLazyWith(DependencyProvider.provider13)

    private val job: Job?

    init {
        // Errors raised while loading are reported through the user live data.
        job = viewModelScope.launch(ErrorHandler(getUserLiveData())) {
            // Runs before observeCurrentUser in the same coroutine. Observing the user starts only
            // once this points flow completes.
            fetchUserPoints()
            // Never returns, so nothing placed after this call would ever run.
            observeCurrentUser()
        }
    }

    internal fun getUserLiveData(): MutableLiveData<Any> {
        return userLive
    }

    override fun onCleared() {
        super.onCleared()
        // Stops both collections started in init when the ViewModel is cleared.
        job?.cancel()
    }

    // Collects the current user flow; it never completes on its own.
    private suspend fun observeCurrentUser(): Nothing {
        val candidate = getCurrentUserFlowUseCase.execute()
        val mapper = ResultCollectorLambda(this, 1)
        candidate.collect(mapper)
    }


    internal suspend fun fetchUserPoints() {
        val candidate = getUserPointsUseCase.execute(FetchPolicy.CACHE_THEN_NETWORK)
        val mapper = ResultCollectorLambda(this, 0)

        candidate.collect(mapper)
    }

}
