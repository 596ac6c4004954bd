/*
 * Loads the loyalty card on the IO dispatcher and hands the result, with the view model's card
 * state, to DomainMapper's retry processing. On success it builds a QR bitmap sized from the
 * screen width, wraps it with the user's names in a LoyaltyCardModel, and posts that to the bitmap
 * state on the main dispatcher. Because showCard is a suspending extension on CoroutineScope, it
 * has to be called from inside a coroutine.
 */
package app.loyaltycard

import app.cache.mapping.dpToPx
import app.mapper.DomainMapper
import android.app.Activity
import android.util.TypedValue
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import fr.pritadex.myairport.core.domain.model.profile.LoyaltyCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loyalty.LoyaltyCardModel

class ShowCardCoroutine(
  private val viewModel: LoyaltyCardViewModel,
  private val activity: Activity
) {

  suspend fun CoroutineScope.showCard() {
    DomainMapper.withCoroutineContext(Dispatchers.IO) {

      val operationResult = viewModel.getLoyaltyCardUseCase.execute()
      val result = DomainMapper.processWithRetryDefault(operationResult, viewModel.cardState)

      DomainMapper.mapSuccessValue(result) { loyaltyCard: LoyaltyCard ->
        val qrCode = loyaltyCard.qrCode
        // For example, on a 1080-pixel-wide screen with density 3, 152 dp converts to 456 px, so
        // maxSize is 624.
        val maxSize = activity.resources.displayMetrics.widthPixels -
          activity.dpToPx(152)
        val bitmap = viewModel.getLoyaltyCardBitmapUseCase.createQrBitmap(
          widthPixel = maxSize,
          qrCode = qrCode
        )
        val loyaltyCardModel = LoyaltyCardModel(
          loyaltyCard.userFirstName,
          loyaltyCard.userLastName,
          loyaltyCard.qrCode.orEmpty(),
          bitmap
        )

        DomainMapper.withCoroutineContext(Dispatchers.Main) {
          // LiveData.value may only be set on the main thread, which is why this assignment runs
          // in the Dispatchers.Main block.
          viewModel.bitmapState.value = loyaltyCardModel
        }
      }
    }
  }
}
