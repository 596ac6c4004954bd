/*
 * Holds two counts for a summary screen, each kept in a lazily created LiveData of untyped values.
 * Each collect function reads one use case with the CACHE fetch policy and hands every emitted
 * result to a helper, picked by whether the result is a Success. refresh runs its work in
 * viewModelScope, so that work is cancelled when the ViewModel is cleared.
 */
package app.flow2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import app.auth.Success
import app.usecase.GetRoadmapsCountUseCase
import app.booking2.GetBookingCurrentOrdersUseCase
import app.lazy2.SynchronizedLazy
import kotlinx.coroutines.launch

class SummaryViewModel(
  val getRoadmapsCountUseCase: GetRoadmapsCountUseCase,
  val getBookingCurrentOrdersUseCase: GetBookingCurrentOrdersUseCase
) : ViewModel() {

  val bookingCurrentOrdersState = SynchronizedLazy { MutableLiveData<Any?>() }

  val roadmapsCountState = SynchronizedLazy { MutableLiveData<Any?>() }

  /**
   * Suspends until the cached flow completes. The count of current orders is published; any other
   * result publishes 0.
   */
  suspend fun collectBookingOrders() {
    val flow = getBookingCurrentOrdersUseCase(FetchPolicy.CACHE)
    flow.collect { result ->
      if (result is Success && result.data is List<*>) LoadCountLambda(this)(result.data as List<*>) else ObserveRoadmapsLambda(this)(result)
    }
  }

  suspend fun collectRoadmapsCount() {
    val flow = getRoadmapsCountUseCase(FetchPolicy.CACHE)
    // Unlike collectBookingOrders, any Success takes the first branch, whatever type its data has.
    flow.collect { result ->
      if (result is Success) ObserveProgressLambda(this)(result.data) else ResetCollectorLambda(this)(result)
    }
  }

  /** Reloads both counts. */
  fun refresh() {
    viewModelScope.launch { RunOnIoLambda(this@SummaryViewModel)() }
  }

}
