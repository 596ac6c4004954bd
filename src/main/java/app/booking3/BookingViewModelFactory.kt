/*
 * Builds any of four view models from one factory class. Each public constructor stores a type tag
 * from 0 to 3 with its four dependencies typed as Any, and create switches on that tag and casts
 * the dependencies back. The requested modelClass is not consulted, so the model that is built
 * depends only on which constructor was used.
 */
package app.booking3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import account.password.UserEmailUpdateFlow
import account.profile.ProfileUpdateEmailViewModel
import account.profile.UserInfoViewModel
import app.booking2.BookingOrderSource
import app.booking2.GetBookingCurrentOrdersUseCase
import app.booking2.GetBookingCurrentShoppingCartFlowUseCase
import app.news.viewmodel.NewsInteractor
import app.invoice.InvoiceSaver
import app.profile.IsUserConnectedUseCase
import app.profile.SuspendRunner
import app.profile.RefreshUserUseCase
import app.profile.points.PatternValidator
import dagger.Lazy
import javax.inject.Provider

/**
 * Only the public constructors call this, so the tag always matches the types of the stored
 * params.
 */
class BookingViewModelFactory private constructor(
	private val type: Int,
	private val param1: Any,
	private val param2: Any,
	private val param3: Any,
	private val param4: Any
) : ViewModelProvider.Factory {

	constructor(
		param1: IsUserConnectedUseCase,
		param2: GetBookingCurrentOrdersUseCase,
		param3: GetBookingCurrentShoppingCartFlowUseCase,
		param4: NewsInteractor
	) : this(0, param1, param2, param3, param4)

	constructor(
		param1: PatternValidator,
		param2: PatternValidator,
		param3: Provider<*>,
		param4: Provider<*>
	) : this(1, param1, param2, param3, param4)

	constructor(
		param1: PatternValidator,
		param2: SuspendRunner,
		param3: RefreshUserUseCase,
		param4: UserEmailUpdateFlow
	) : this(2, param1, param2, param3, param4)

	/**
	 * Tag 3 has no branch of its own and is handled by the else branch in create.
	 */
	constructor(
		param1: GetBookingCurrentOrdersUseCase,
		param2: InvoiceSaver,
		param3: BookingOrderSource,
		param4: Lazy<*>
	) : this(3, param1, param2, param3, param4)

	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// Tag 3, and any tag above 2, builds the orders BookingViewModel from app.booking.orders.
		val viewModel = when (type) {
			0 -> BookingViewModel(
				param1 as IsUserConnectedUseCase,
				param2 as GetBookingCurrentOrdersUseCase,
				param3 as GetBookingCurrentShoppingCartFlowUseCase,
				param4 as NewsInteractor
			)

			1 -> UserInfoViewModel(
				param1 as PatternValidator,
				param2 as PatternValidator,
				param3 as Provider<*>,
				param4 as Provider<*>
			)

			2 -> ProfileUpdateEmailViewModel(
				param1 as PatternValidator,
				param2 as SuspendRunner,
				param3 as RefreshUserUseCase,
				param4 as UserEmailUpdateFlow
			)

			else -> app.booking.orders.BookingViewModel(
				param1 as GetBookingCurrentOrdersUseCase,
				param2 as InvoiceSaver,
				param3 as BookingOrderSource,
				param4 as Lazy<*>
			)
		}
		// Unchecked cast: the caller's T is trusted to match the model the tag chose.
		return viewModel as T
	}
}
