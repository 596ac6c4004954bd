/*
 * Routes a value observed by the shopping cart fragment according to kind. Kind 0 submits cart
 * items to the adapter, 1 sets the display mode, and 2 and 3 show a confirm dialog for a
 * CloseScreenEvent. Any other kind treats the value as a ValidationState.
 */
package app.booking.handlers

import fr.pritadex.myairport.R

import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import app.ui.DialogHelper
import app.booking.ui.DispatchLambda
import app.validation.ValidationState
import shopping.cart.CartItem
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartFragment

class CartCallback(
  private val fragment: ShoppingCartFragment,
  private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
      when (kind) {
        // A null list is ignored and leaves the adapter unchanged.
        0 -> (value as List<CartItem>?)?.let { fragment.adapter.submitItems(it, true) }
        1 -> fragment.displayModeContainer.displayMode = value as DisplayMode
        2, 3 -> {
          with(value as DisplayMode) {
            if ( this is CloseScreenEvent ) {
              fragment.context?.let {
                // Only a CloseScreenEvent shows a dialog, and its messageResId must be non-null or
                // this throws.
                DialogHelper.showConfirmDialog(it, string = this.messageResId!!)
              }
            }
          }
        }
        else -> when(value as ValidationState) {
          // Only REQUIRED shows a dialog, and its positive button runs DispatchLambda kind 1 on
          // the fragment. Other states, or a fragment without a context, do nothing.
          ValidationState.REQUIRED -> fragment.context?.let {
            DialogHelper.buildDialog(
              it,
              0,
              R.string.tc_rev4_alert_validation_required,
              onPositive = DispatchLambda(fragment, 1),
            )
          }
          else -> Unit
        }
      }
    }
}
