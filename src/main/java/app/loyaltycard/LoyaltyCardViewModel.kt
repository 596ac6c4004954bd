/*
 * Keeps the loyalty card's display mode and its built card model in lazily created LiveData, and
 * recycles the model's card when the ViewModel is cleared.
 */
package app.loyaltycard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.profile.points.PatternValidator
import displaymode.DisplayMode
import loyalty.LoyaltyCardModel

class LoyaltyCardViewModel(
  val getLoyaltyCardUseCase: GetLoyaltyCardUseCase,
  val getLoyaltyCardBitmapUseCase: PatternValidator
): ViewModel() {
  val cardState by lazy { MutableLiveData<DisplayMode>() }
  val bitmapState by lazy { MutableLiveData<LoyaltyCardModel?>() }

  override fun onCleared() {
    super.onCleared()
    // Release the QR code bitmap before dropping the model
    bitmapState.value?.card?.recycle()
    // Setting the value to null drops the holder's reference to the recycled model.
    bitmapState.value = null
  }
}
