/*
 * Handles clicks for the payment web fragment: kind 0 runs startLoadingCoroutine in the view
 * model's scope, and any other kind finishes the activity, doing nothing if the fragment is
 * detached.
 */
package app.booking.handlers

import android.view.View
import androidx.lifecycle.viewModelScope
import booking.checkout.startLoadingCoroutine
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartPaymentWebFragment
import kotlinx.coroutines.launch

class PaymentWebClickListener (
  private val fragment: ShoppingCartPaymentWebFragment,
  private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
      when(kind) {
        0 -> { with(fragment.viewModel) {
          viewModelScope.launch {
            startLoadingCoroutine()
          }
        }
        }
        else -> {fragment.activity?.finish()}
      }
    }
}
