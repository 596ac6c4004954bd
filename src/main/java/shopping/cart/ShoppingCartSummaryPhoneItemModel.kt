package shopping.cart

import app.validation.ValidationState
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

/**
 * Model representing the contact phone number used for the service.
 *
 * It contains all the info needed to fill up a phone widget.
 */
data class ShoppingCartSummaryPhoneItemModel(
    val country: CountryPhoneModel,
    var phoneNumber: String?,
    var errorStatus: ValidationState,
    val isMandatory: Boolean,
    var savePhoneNumber: Boolean
) : CartItem
