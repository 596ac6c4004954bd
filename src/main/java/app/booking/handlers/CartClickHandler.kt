/*
 * Handles clicks for the shopping cart fragment: kind 0 finishes the hosting activity, and any
 * other kind forces an authentication check in the view model.
 */
package app.booking.handlers

import android.view.View
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartFragment

class CartClickHandler(
    private val fragment: ShoppingCartFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.requireActivity().finish()
            else -> fragment.viewModel.checkAuthentication(forceLoad = true)
        }
    }
}
