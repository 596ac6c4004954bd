package app.booking.handlers

import android.view.View
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartSummaryFragment

/** The cart summary rows' listener: their clicks and switches act on the summary [fragment] and its view model. */
class OnHeaderListener(val fragment: ShoppingCartSummaryFragment) {
    /** The summary's view, whose context a product row opens its page with. */
    val view: View get() = fragment.requireView()
}
