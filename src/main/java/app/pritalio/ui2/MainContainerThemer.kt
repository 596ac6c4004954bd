/*
 * On each navigation change, recolors the activity's main container, rebinds its action button
 * with a layout configuration and sets the header title, all chosen by the new destination's id.
 * Background colors are resolved from theme attributes at every change rather than stored.
 */
package app.pritalio.ui2

import android.util.TypedValue
import fr.pritadex.myairport.app_pritalio.ui.RptnActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import android.os.Bundle
import app.sheet.DefaultLayoutConfig

/**
 * Adapts the main container background, the layout configuration and the title
 * to the destination that is being shown.
 */
class MainContainerThemer(
    val activity: RptnActivity,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (destination.id) {
            // Gives the same result as the else branch: attribute 2130903299, configuration 0 and
            // title 2131821943.
            2063728672 -> {
                activity.mainContainer.setBackgroundColor(TypedValue().also { activity.theme.resolveAttribute(2130903299, it, true) }.data)
                activity.bindActionButton(DefaultLayoutConfig(0))
                activity.setHeaderTitle(2131821943)
            }

            2063728675,
            2063728679,
            ->
            {
                activity.mainContainer.setBackgroundColor(TypedValue().also { activity.theme.resolveAttribute(2130903331, it, true) }.data)
                activity.bindActionButton(DefaultLayoutConfig(0))
                activity.setHeaderTitle(2131821943)
            }

            // Only these two destinations use title 2131821942. They share configuration 1 and the
            // theme's colorBackground with 2063728686.
            2063728678,
            2063728681,
            -> {
                activity.mainContainer.setBackgroundColor(TypedValue().also { activity.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data)
                activity.bindActionButton(DefaultLayoutConfig(1))
                activity.setHeaderTitle(2131821942)
            }

            2063728683 -> {
                activity.mainContainer.setBackgroundColor(TypedValue().also { activity.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data)
                activity.bindActionButton(DefaultLayoutConfig(0))
                activity.setHeaderTitle(2131821943)
            }

            // Differs from 2063728683 only in binding configuration 1 instead of 0.
            2063728686 -> {
                activity.mainContainer.setBackgroundColor(TypedValue().also { activity.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data)
                activity.bindActionButton(DefaultLayoutConfig(1))
                activity.setHeaderTitle(2131821943)
            }

            else -> {
                // Any destination not listed falls back to attribute 2130903299, configuration 0
                // and title 2131821943.
                activity.mainContainer.setBackgroundColor(TypedValue().also { activity.theme.resolveAttribute(2130903299, it, true) }.data)
                activity.bindActionButton(DefaultLayoutConfig(0))
                activity.setHeaderTitle(2131821943)
            }
        }
    }
}
