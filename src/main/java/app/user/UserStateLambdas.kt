package app.user

import app.auth.Success
import app.version.AppVersionModel
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar

/** The year the footer shows next to the version. */
private fun currentYear() = Calendar.getInstance().get(Calendar.YEAR).toString()

/** A user is logged in: the logged graph, the user's name and the app version. */
class HandleSuccessLambda(private val viewModel: UserViewModel, private val result: Success<*>) {
    operator fun invoke(coroutineScope: CoroutineScope) {
        val user = result.data as User
        if (viewModel.userState.value.value != UserEvent.ShowFragmentLoggedAccount) {
            viewModel.userState.value.setValue(UserEvent.ShowFragmentLoggedAccount)
        }
        viewModel.navigationEvents.setValue(user)
        viewModel.errorEvents.setValue(AppVersionModel(viewModel.appVersionName, currentYear()))
        viewModel.refreshEvents.value.setValue(ClearErrorEvent(user))
    }
}

/** No user is logged in: the anonymous graph and the app version. */
class HandleEmptyResultLambda(private val viewModel: UserViewModel) {
    operator fun invoke(coroutineScope: CoroutineScope) {
        if (viewModel.userState.value.value != UserEvent.ShowFragmentLogged) {
            viewModel.userState.value.setValue(UserEvent.ShowFragmentLogged)
        }
        viewModel.errorEvents.setValue(AppVersionModel(viewModel.appVersionName, currentYear()))
        viewModel.refreshEvents.value.setValue(ClearErrorEvent(null))
    }
}

/** The user has a biometric password: the biometrics row shows. */
class SetBiometricAvailableLambda(private val viewModel: UserViewModel, private val available: Boolean) {
    operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.messageEvents.setValue(available)
    }
}

/** No user: the biometrics row hides. */
class ClearBiometricAvailabilityLambda(private val viewModel: UserViewModel) {
    operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.messageEvents.setValue(false)
    }
}
