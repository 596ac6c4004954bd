package app.booking.handlers

import app.navigation.DocumentRequest
import app.navigation.NavigationUtils2
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartFragment

/** The cart rows' listener: their clicks act on the cart [fragment] and its view model. */
class OnProductListener(val fragment: ShoppingCartFragment) {
    /** The footer's link opens the terms of sales. */
    fun footerClick() {
        val context = fragment.context ?: return
        NavigationUtils2.navigate(DocumentRequest("TERMS_OF_SALES", "READ"), context)
    }
}
