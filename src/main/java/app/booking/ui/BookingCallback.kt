/*
 * Routes one incoming value to one of several updates on a BookingFragment, chosen by the type
 * code fixed at construction. Each branch casts the value to the type it expects, so a value of
 * another type makes the cast throw.
 */
package app.booking.ui

import android.view.View

import app.cms.tile.JalteRelModel
import app.display.DisplayMode
import fr.pritadex.myairport.R
import fr.pritadex.myairport.app_main.booking.main.ui.BookingFragment
import fr.pritadex.myairport.core.domain.model.info.NewsInfo

class BookingCallback(val fragment: BookingFragment, val type: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Codes 0 to 3 map to display mode, tile list, cart count and header button; any other
        // code, including negatives, goes to the news banner, which also accepts null.
        when (type) {
            0 -> fragment.displayModeContainer.setDisplayMode(value as DisplayMode)
            1 -> fragment.adapter.submitItems(value as List<JalteRelModel>, true)
            2 -> {
                val count = value as Int
                // A count of 3 shows the badge with text "3"; a count of 0 or below hides it.
                if (count > 0) {
                    fragment.cartCountTextView.visibility = View.VISIBLE
                    fragment.cartCountTextView.text = value.toString()
                } else {
                    fragment.cartCountTextView.visibility = View.GONE
                }
            }
            // True shows the filter icon and label, false the menu icon and label.
            3 -> if (value as Boolean) {
                fragment.bindButton(
                    R.drawable.image_filter_white,
                    R.string.booking_filters
                )
            } else {
                fragment.bindButton(
                    R.drawable.image_menu_white,
                    R.string.main_hamburger_menu
                )
            }
            else -> fragment.newsInfoBannerWidget.showNews(value as NewsInfo?)
        }
    }
}
