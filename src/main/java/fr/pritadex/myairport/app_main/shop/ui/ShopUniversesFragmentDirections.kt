package fr.pritadex.myairport.app_main.shop.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.pritadex.myairport.app_main.R

/** The navigation actions that leave the universes search screen. */
class ShopUniversesFragmentDirections private constructor() {
    companion object {
        /** Back to the tab's menu screen, with the chosen query or universe in the shared view model. */
        fun actionShopUniversesToShopFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_shopUniverses_to_shopFragment)
    }
}
