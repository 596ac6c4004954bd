/*
 * Supplies four factories, each building a fresh LiveData on every call, chosen by index in
 * createLiveData; the results are typed Any, so callers must cast them to the matching LiveData
 * type.
 */
package app.pritalio.ui

import androidx.lifecycle.MutableLiveData
import core.livedata.SingleLiveEvent
import fr.pritadex.myairport.app_pritalio.model.RptnAnswersModel

internal object ViewModelInitializer {
  val FIRST_FACTORY: () -> Any = { createLiveData(0) }
  val SECOND_FACTORY: () -> Any = { createLiveData(1) }
  val THIRD_FACTORY: () -> Any = { createLiveData(2) }
  val FOURTH_FACTORY: () -> Any = { createLiveData(3) }

  /**
   * Index 3, and any other value, falls through to SingleLiveEvent.
   */
  private fun createLiveData(index: Int): Any {
    return when (index) {
      0 -> {
        // Starts out holding empty answers
        val liveData = MutableLiveData<RptnAnswersModel>()
        liveData.setValue(RptnAnswersModel())
        liveData
      }
      1 -> MutableLiveData<Any?>()
      2 -> MutableLiveData<Any?>()
      else -> SingleLiveEvent<Any?>()
    }
  }
}
