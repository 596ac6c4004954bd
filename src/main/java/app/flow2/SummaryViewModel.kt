package app.flow2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.FetchPolicy
import keyboard.SendSolveRaUseCase
import app.booking2.GetBookingCurrentOrdersUseCase
import app.util.ViewAdapter

class SummaryViewModel(
  val getRoadmapsCountUseCase: SendSolveRaUseCase,
  val getBookingCurrentOrdersUseCase: GetBookingCurrentOrdersUseCase
) : ViewModel() {

  val bookingOrders = ViewAdapter.createLazyWith { MutableLiveData<Any?>() }

  val roadmapsCount = ViewAdapter.createLazyWith { MutableLiveData<Any?>() }

  /**
   * Suspends until the cached flow completes. postValue allows emissions from any thread, and
   * rapid emissions may coalesce so observers see only the latest.
   */
  suspend fun collectBookingOrders() {
    val flow = getBookingCurrentOrdersUseCase(FetchPolicy.CACHE)
    flow.collect { result ->
      bookingOrders.value.postValue(result)
    }
  }

  suspend fun collectRoadmapsCount() {
    val flow = getRoadmapsCountUseCase(FetchPolicy.CACHE)
    flow.collect { count ->
      roadmapsCount.value.postValue(count)
    }
  }

}
