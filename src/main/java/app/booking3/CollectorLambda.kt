package app.booking3

import account.profile.PublishStateLambda
import account.profile.SolicitationsViewModel
import account.profile.model.UserSolicitationsModel
import androidx.lifecycle.ViewModel
import app.auth.Result2
import app.auth.Success
import app.booking.orders.BookingOrdersViewModel
import app.booking.orders.CollectParkingOrderLinesCoroutine
import app.booking.orders.PostBookingHistoryCoroutine
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.core.domain.model.profile.Solicitations
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each answer to its screen. Kind 5 (the solicitations screen's LoadUserLambda): a Success's opt-ins become
 * the view model's model and form, and PublishStateLambda shows them on the switches. Any other kind (the past
 * orders): the parking lines of a Success, the display state (no data or error) of any other result.
 */
class CollectorLambda<T>(private val viewModel: ViewModel, private val kind: Int) : FlowCollector<Result2<T>> {
    constructor(viewModel: BookingOrdersViewModel) : this(viewModel, 0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Result2<T>) {
        if (kind == 5) {
            if (value is Success) {
                val solicitations = value.data as Solicitations
                val model = UserSolicitationsModel(
                    solicitations.newsEmail, solicitations.newsSMS, solicitations.newsNotification,
                    solicitations.newsWhatsApp, solicitations.newsPartner
                )
                val solicitationsViewModel = viewModel as SolicitationsViewModel
                solicitationsViewModel.userSollicitationsModel = model
                solicitationsViewModel.form.apply {
                    emailOptIn = model.emailOptIn
                    smsOptIn = model.smsOptIn
                    notificationOptIn = model.notificationOptIn
                    whatsAppOptIn = model.whatsAppOptIn
                    partnerOptIn = model.partnerOptIn
                }
                PublishStateLambda(solicitationsViewModel)()
            }
        } else if (value is Success) {
            CollectParkingOrderLinesCoroutine(viewModel as BookingOrdersViewModel)(value.data as List<BookingOrder>)
        } else {
            PostBookingHistoryCoroutine(viewModel as BookingOrdersViewModel)(value as Result2<List<BookingOrder>>)
        }
    }
}
