package fr.pritadex.myairport.app_main.service.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.pritadex.myairport.app_main.R

/** The navigation actions that leave the universes search screen. */
class ServiceUniversesFragmentDirections private constructor() {
    companion object {
        /** Back to the tab's menu screen, with the chosen query or universe in the shared view model. */
        fun actionServiceUniversesToServiceFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_serviceUniverses_to_serviceFragment)
    }
}
