/*
 * Stores new phone text on the view model and republishes the row list with each phone row rebuilt
 * to carry that text and its validation status.
 */
package booking.checkout

import app.profile.points.PatternValidator
import app.validation.ValidationState.INVALID
import app.validation.ValidationState.VALID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shopping.cart.ShoppingCartSummaryPhoneItemModel

class UpdatePhoneInput(private val viewModel: BookingCartViewModel, private val input: CharSequence?) {

    suspend operator fun invoke() {
        viewModel.phoneInput = input?.toString()
        val items =
            viewModel.rowListLiveData.value?.map { item ->
                if (item !is ShoppingCartSummaryPhoneItemModel) return@map item
                // Builds a new item instead of mutating the existing one; other row types pass
                // through unchanged.
                ShoppingCartSummaryPhoneItemModel(
                    item.country,
                    item.phoneNumber,
                    item.errorStatus,
                    item.isMandatory,
                    item.savePhoneNumber
                ).apply {
                    this.errorStatus = if (PatternValidator.isValid(input)) VALID else INVALID
                    this.phoneNumber = viewModel.phoneInput
                }
            } ?: return
        withContext(Dispatchers.Main) {
            viewModel.rowListLiveData.setValue(items)
        }
    }
}
