package app.flow2

import account.profile.ProfileViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import app.auth.Result2
import app.auth.Success
import app.booking.orders.BookingViewModel
import app.booking.orders.postOrdersCoroutine
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.model.CountryCode
import app.profile.model.ItemSelection
import displaymode.BannerInitEvent
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Shows each answer for the current orders: the parking lines of all orders, the no-data view when
 * they have none, or the display state of a failed answer. [kind] tells which refresh asked (2: the
 * orders screen's own refresh).
 */
class StateHandler private constructor(private val viewModel: ViewModel, private val context: Context, val kind: Int) : FlowCollector<Result2<*>> {

    constructor(viewModel: BookingViewModel, context: Context, kind: Int) : this(viewModel as ViewModel, context, kind)

    /**
     * The profile screen's kind (CacheThenNetworkCollector): each answer for the user's details, the
     * cache's then the backend's, fills the form's first values.
     */
    constructor(viewModel: ProfileViewModel, context: Context) : this(viewModel, context, PROFILE)

    override suspend fun emit(value: Result2<*>) {
        withContext(Dispatchers.Main) {
            val viewModel = viewModel
            if (viewModel is ProfileViewModel) {
                showUserDetails(viewModel, value)
            } else if (value is Success) {
                viewModel as BookingViewModel
                val lines = (value.data as List<*>).filterIsInstance<BookingOrder>().flatMap { it.parkingOrderLines ?: emptyList() }
                if (lines.isEmpty()) {
                    viewModel.eventLiveData.value = BannerInitEvent()
                } else {
                    postOrdersCoroutine(viewModel, lines)
                }
            } else {
                value.processWithRetryDefault((viewModel as BookingViewModel).eventLiveData)
            }
        }
    }

    /** The user's details, kept in initUserDetails to tell an edited form from an unchanged one. */
    private fun showUserDetails(viewModel: ProfileViewModel, value: Result2<*>) {
        if (value is Success) {
            val user = value.data as User
            viewModel.initUserDetails = ItemSelection(
                gender = if (user.gender == CountryCode.FEMALE.ordinal) CountryCode.FEMALE else CountryCode.MALE,
                lastName = user.lastName.orEmpty(),
                firstName = user.firstName.orEmpty(),
                email = user.email,
                country = user.phoneNumber?.let { viewModel.findCountryPhoneUseCase.findCountry(context, it) }
                    ?: viewModel.getDefaultCountryPhoneUseCase.getDefaultCountryPhone(),
                phone = user.phoneNumber,
                birthDate = user.birthDate,
                companyName = user.companyName,
                address = user.address,
            )
            viewModel.userInfoState.value = viewModel.initUserDetails.copy()
        }
        value.processWithRetryDefault(viewModel.emailErrorState)
    }

    private companion object {
        const val PROFILE = 1
    }
}
