/*
 * Acts as a one-argument callback that feeds observed values into a shopping cart summary
 * fragment, with the constructor's mode deciding how each value is read. Mode 0 passes a list to
 * the fragment's adapter, mode 1 formats a cart total into the total price text, and any other
 * mode treats the value as a display mode and hands it to applyDisplayMode.
 */
package app.booking.handlers

import fr.pritadex.myairport.R
import app.ui.DialogHelper
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartSummaryFragment
import shopping.cart.CartTotalModel

class CartObserver(
    private val fragment: ShoppingCartSummaryFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(t: Any?) {

        when (mode) {

            0 -> {
                // A null list is skipped, so the adapter keeps the items it already has.
                val items = t as List<Any>?
                items?.let { fragment.adapter.submitItems(it, true) }
            }

            1 -> {
                val cart = t as CartTotalModel
                fragment.totalPriceTextView.text = fragment.getString(
                    R.string.booking_total_txt,
                    cart.total
                )
            }

            else -> {
                val display = t as DisplayMode
                applyDisplayMode(display)
            }
        }
    }

    /**
     * Mode 2 forwards the value to the display mode container. Any other mode shows a confirm
     * dialog only for a close-screen event, and only while the fragment still has a context.
     */
    fun applyDisplayMode(displayMode: DisplayMode) {

        when (mode) {

            2 -> {
                fragment.displayModeContainer.setDisplayMode(displayMode)
            }

            else -> {
                with(fragment) {
                    if (displayMode is CloseScreenEvent) {
                        context?.let {
                            DialogHelper.showConfirmDialog(
                                it,
                                0,
                                displayMode.messageRes!!
                            )
                        }
                    }
                }
            }
        }
    }
}
