/*
 * Handles confirmation-screen clicks. Kind 0 reports CONFIRMATION_TO_ORDERS to the view model with
 * true. Any other kind finishes the host activity, or does nothing if the fragment is detached.
 */
package app.booking.handlers

import android.view.View
import booking.checkout.CartEvent
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartConfirmationFragment

class ConfirmationClickListener(
	private val fragment: ShoppingCartConfirmationFragment,
	private val kind: Int
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				fragment.viewModel.setCartState(
					CartEvent.CONFIRMATION_TO_ORDERS, true
				)
			}

			else -> {
				fragment.activity?.finish()
			}
		}
	}
}
