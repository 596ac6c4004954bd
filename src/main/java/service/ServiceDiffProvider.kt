package service

import fr.pritadex.myairport.app_main.service.ui.ServiceFragment

/**
 * Hands the services screen to the rows of its list, whose expand and collapse animations
 * re-notify the row in the screen's adapter when they end.
 */
class ServiceDiffProvider(val fragment: ServiceFragment)
