/*
 * Routes a button click on a point-conversion fragment by the action code fixed at construction: 0
 * opens the view model's learn-more link with a label read from resources, and any other code
 * submits the identifier.
 */
package app.common

import android.view.View
import app.navigation.ActionRequest
import app.navigation.NavigationUtils2
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelHomeFragment

/**
 * Click listener to handle button action.
 */
class PointConversionClickListener(
    val fragment: PointConversionAccorHotelHomeFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val context = fragment.context
                // With no context, such as a detached fragment, the label cannot be read, so
                // nothing happens.
                if (context != null) {
                    val linkUrl = fragment.viewModel._learnMoreText
                    // A null link also makes the click do nothing.
                    if (linkUrl != null) {
                        NavigationUtils2.navigate(
                            ActionRequest(
                                linkUrl,
                                "ALL - " + context.getString(2131821315)
                            ),
                            context
                        )
                    }
                }
            }
            else -> {
                // Reached for every action value other than 0.
                fragment.submitIdentifier()
            }
        }
    }
}
