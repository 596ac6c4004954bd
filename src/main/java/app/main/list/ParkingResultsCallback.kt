package app.main.list

import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingResultsFragment

/** Ties the rows of the parking results to their screen, whose view model books or shows a parking. */
class ParkingResultsCallback(val fragment: ParkingResultsFragment)
