/*
 * Handles values observed by the empty cart screen. Kind 0 places a list of pushed products into
 * the widget's three slots, and any other kind sets the pushed-products display mode. Both casts
 * use !!, so a null value throws NullPointerException.
 */
package app.booking.handlers

import android.view.ViewGroup
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartEmptyFragment
import fr.pritadex.myairport.core.domain.model.booking.BookingPushedProduct

class PushedProductsCallback(
    private val fragment: ShoppingCartEmptyFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val products = (value as List<BookingPushedProduct>?)!!
                with(fragment.pushProductsWidget) {
                    // The height is reset to WRAP_CONTENT only when it differs, so the widget
                    // sizes to its bound slots.
                    if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Slot placement depends on the count. One product goes in slot 1 with true,
                    // two go in slots 2 and 3 with slot 1 empty, and three or more fill all slots
                    // in order, ignoring any product past the third.
                    when(products.size) {
                        0 -> {
                            bindProduct(null, itemView1, false)
                            bindProduct(null, itemView2, false)
                            bindProduct(null, itemView3, false)
                        }
                        1 -> {
                            bindProduct(products[0], itemView1, true)
                            bindProduct(null, itemView2, false)
                            bindProduct(null, itemView3, false)
                        }
                        2 -> {
                            bindProduct(null, itemView1, false)
                            bindProduct(products[0], itemView2, false)
                            bindProduct(products[1], itemView3, false)
                        }
                        else -> {
                            bindProduct(products[0], itemView1, true)
                            bindProduct(products[1], itemView2, false)
                            bindProduct(products[2], itemView3, false)
                        }
                    }
                }
            }
            else -> fragment.pushedProductsDisplayModeContainer.displayMode = (value as DisplayMode?)!!
        }
    }
}
