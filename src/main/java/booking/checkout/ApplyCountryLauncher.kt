package booking.checkout

import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shopping.cart.CartItem
import shopping.cart.ShoppingCartSummaryPhoneItemModel
import app.validation.ValidationState

/**
 * Applies the selected country phone to the phone item of the current cart items.
 */
class ApplyCountryLauncher(
    private val viewModel: BookingCartViewModel,
    private val countryPhone: CountryPhoneModel
) {
    suspend operator fun invoke() {
        // If the holder is null, this returns before storing the country, so
        // viewModel.countryPhone stays unchanged.
        withContext(Dispatchers.Default) {
            // Get items from items holder
            val currentItems: MutableList<CartItem> =
                (viewModel.rowListLiveData.value as MutableList<CartItem>?) ?: return@withContext
            // Store the selected country phone
            viewModel.countryPhone = countryPhone
            val updatedItems = currentItems.map {
                // Each phone item is rebuilt with its status reset to UNDEFINED, while the input
                // and flags come from the view model.
                when (it) {
                    is ShoppingCartSummaryPhoneItemModel ->
                        // Rebuild the phone item with the new country
                        ShoppingCartSummaryPhoneItemModel(
                            country = viewModel.countryPhone,
                            phoneNumber = viewModel.phoneInput,
                            errorStatus = ValidationState.UNDEFINED,
                            isMandatory = viewModel.isPhoneMandatory,
                            savePhoneNumber = viewModel.isOptinChecked
                        )
                    // Other items are kept as they are
                    else -> it
                }
            }
            // A new list is published, and its LiveData value is set on Main.
            withContext(Dispatchers.Main) {
                viewModel.rowListLiveData.value = updatedItems
            }
        }
    }
}
