package app.navigation

import android.view.MenuItem
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.common.ui.MainActivity

/**
 * Moves MainActivity's active-item indicator under the tab the user selects in the bottom bar.
 */
class NavigationCallback(private val activity: MainActivity, private val kind: Int) : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) {
        when (item.itemId) {
            R.id.flights -> activity.updateActiveIndicator(0)
            R.id.dining -> activity.updateActiveIndicator(1)
            R.id.prediction -> activity.updateActiveIndicator(2)
            R.id.parking -> activity.updateActiveIndicator(3)
            R.id.infos -> activity.updateActiveIndicator(4)
        }
    }
}
