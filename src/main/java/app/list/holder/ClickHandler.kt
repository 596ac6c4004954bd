/*
 * Handles clicks for an OrdersCurrentFragment by the action code fixed at construction: 0 opens
 * the booking home route, and any other value opens the link of the banner held in the view
 * model's orderLiveData.
 */
package app.list.holder

import android.view.View
import app.banner2.BannerModel
import app.navigation.ActionRequest
import app.navigation.BookingHomeRoute
import app.navigation.NavigationUtils2

class ClickHandler(val fragment: OrdersCurrentFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val context = fragment.context ?: return
                val actionRequest = BookingHomeRoute()
                NavigationUtils2.navigate(actionRequest, context)
            }

            else -> {
                val context = fragment.context ?: return
                // The cast is nullable, so an empty LiveData or a banner without a link ends the
                // click silently, as does a fragment with no context.
                val banner = fragment.viewModel.orderLiveData.value as BannerModel?
                val link = banner?.link ?: return
                NavigationUtils2.navigate(
                    link = ActionRequest(
                        uri = link,
                        title = banner.title
                    ),
                    context = context
                )
            }
        }
    }
}
