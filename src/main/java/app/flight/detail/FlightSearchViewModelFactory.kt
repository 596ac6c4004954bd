/*
 * Supplies FlightSearchViewModel instances to a ViewModelProvider. It holds the ten use cases and
 * helpers that the view model needs and passes them through unchanged. Each create call builds a
 * new view model from the same shared dependencies.
 */
package app.flight.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.news.viewmodel.NewsInteractor
import app.profile.IsUserValidUseCase
import app.scan.ScanBoardingPassUseCase
import banner.BannerUrlResolver
import flight.SearchAirlinesUseCase
import flight.GetHistorySearchItemsUseCase
import flight.GetAirlinesUseCase
import flight.GetDestinationsUseCase
import flight.GetScannedBoardingPassInfoUseCase
import flight.SearchFlightsUseCase

class FlightSearchViewModelFactory constructor(private val isUserConnectedUseCase: IsUserValidUseCase,
	private val searchFlightsUseCase: SearchFlightsUseCase,
	private val getDestinationsUseCase: GetDestinationsUseCase,
	private val getHistorySearchItemsUseCase: GetHistorySearchItemsUseCase,
	private val getAirlinesUseCase: GetAirlinesUseCase,
	private val searchAirlinesUseCase: SearchAirlinesUseCase,
	private val scanBoardingPassUseCase: ScanBoardingPassUseCase,
	private val getScannedBoardingPassInfoUseCase: GetScannedBoardingPassInfoUseCase,
	private val getMisterFlyBannerUseCase: BannerUrlResolver,
	private val handleNewsInfoLiveDataUpdateUseCase: NewsInteractor) : ViewModelProvider.Factory {

	/**
	 * The ten arguments are passed by position, so their order must match FlightSearchViewModel's
	 * constructor. modelClass is not read, and the cast to T is unchecked, which is why the
	 * warning is suppressed.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T = FlightSearchViewModel(isUserConnectedUseCase, searchFlightsUseCase, getDestinationsUseCase, getHistorySearchItemsUseCase, getAirlinesUseCase, searchAirlinesUseCase, scanBoardingPassUseCase, getScannedBoardingPassInfoUseCase, getMisterFlyBannerUseCase, handleNewsInfoLiveDataUpdateUseCase) as T
}
