package app.flight.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.news.viewmodel.NewsInteractor
import app.profile.IsUserValidUseCase
import app.scan.ScanBoardingPassUseCase
import banner.BannerUrlResolver
import flight.FlightRepositoryHolderFive
import flight.FlightRepositoryHolderFour
import flight.FlightRepositoryHolderOne
import flight.FlightRepositoryHolderTwo
import flight.SearchFlightsHolder
import flight.SearchFlightsUseCase

/**
 * Holds every dependency of FlightSearchViewModel. The parameter names differ from their types, so
 * the argument order in create must match the view model's constructor.
 */
class SearchViewModelFactory constructor(private val isUserConnectedUseCase: IsUserValidUseCase,
	private val searchFlightsUseCase: SearchFlightsUseCase,
	private val getDestinationsUseCase: FlightRepositoryHolderTwo,
	private val getHistorySearchItemsUseCase: FlightRepositoryHolderFour,
	private val getAirlinesUseCase: FlightRepositoryHolderOne,
	private val searchAirlinesUseCase: FlightRepositoryHolderFive,
	private val scanBoardingPassUseCase: ScanBoardingPassUseCase,
	private val getScannedBoardingPassInfoUseCase: SearchFlightsHolder,
	private val getMisterFlyBannerUseCase: BannerUrlResolver,
	private val handleNewsInfoLiveDataUpdateUseCase: NewsInteractor) : ViewModelProvider.Factory {

	/**
	 * Ignores modelClass and always builds a FlightSearchViewModel. The unchecked cast only holds
	 * when that class is the one requested.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T = FlightSearchViewModel(isUserConnectedUseCase, searchFlightsUseCase, getDestinationsUseCase, getHistorySearchItemsUseCase, getAirlinesUseCase, searchAirlinesUseCase, scanBoardingPassUseCase, getScannedBoardingPassInfoUseCase, getMisterFlyBannerUseCase, handleNewsInfoLiveDataUpdateUseCase) as T
}
