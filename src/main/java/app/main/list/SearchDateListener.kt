package app.main.list

import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingSearchFragment

/** Links a date widget of [fragment] to the date it edits: [index] 0 the entry date, 1 the exit date. */
class SearchDateListener(val fragment: ParkingSearchFragment, val index: Int)
