package app.loyaltycard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.profile.RemoteCallRunner
import app.profile.points.PatternValidator
import app.util.ViewAdapter
import loyalty.LoyaltyCardModel

class LoyaltyCardViewModel(
  val getLoyaltyCardUseCase: RemoteCallRunner,
  val getLoyaltyCardBitmapUseCase: PatternValidator
): ViewModel() {
  val cardState by ViewAdapter.createLazyWith { MutableLiveData<LoyaltyCardModel?>() }
  /**
   * Set only once the QR bitmap has been rendered.
   */
  val bitmapState by ViewAdapter.createLazyWith { MutableLiveData<LoyaltyCardModel?>() }

  override fun onCleared() {
    super.onCleared()
    // Release the QR code bitmap before dropping the model
    bitmapState.value?.card?.recycle()
    bitmapState.value = null
  }
}
