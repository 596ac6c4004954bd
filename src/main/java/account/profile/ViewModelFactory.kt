/*
 * Acts as a ViewModelProvider.Factory for two view models: each public constructor stores its
 * three dependencies untyped together with a type tag, and create casts them back to build the
 * matching instance.
 */
package account.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.profile.AuthGateway
import app.profile.RefreshUserUseCase
import app.profile.RemoteCallRunner
import app.profile.SuspendRunner
import app.profile.UserProfileUseCase
import app.profile.points.PointsViewModel2

// type 0 builds the solicitations view model, any other type the points view model
class ViewModelFactory private constructor(
    private val type: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any
) : ViewModelProvider.Factory {
    /**
     * Tag 1, so create builds PointsViewModel2 from these three, in this order.
     */
    constructor(
        getUserFlowUseCase: SuspendRunner,
        getCurrentUserUseCase: UserProfileUseCase,
        authGateway: AuthGateway
    ) : this(1, getUserFlowUseCase, getCurrentUserUseCase, authGateway)
    /**
     * Tag 0, so create builds SolicitationsViewModel with these use cases in its own constructor
     * order.
     */
    constructor(
        getCurrentUserUseCase: RefreshUserUseCase,
        getSolicitationsUseCase: SuspendRunner,
        updateSolicitationsUseCase: RemoteCallRunner
    ) : this(0, getCurrentUserUseCase, getSolicitationsUseCase, updateSolicitationsUseCase)
    /**
     * modelClass is ignored and the tag alone picks the class; the cast to T is unchecked, so a
     * request for another class isn't caught here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (type) {
        // These casts match what the tag-0 constructor stored, since only the public constructors
        // reach the private one.
        0 -> SolicitationsViewModel(
            first as RefreshUserUseCase,
            second as SuspendRunner,
            third as RemoteCallRunner
        ) as T
        else -> PointsViewModel2(first as SuspendRunner, second as UserProfileUseCase, third as AuthGateway) as T
    }
}
