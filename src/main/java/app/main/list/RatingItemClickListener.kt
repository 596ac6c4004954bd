package app.main.list

import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingRatingsActivity

/** The ratings screen that the rating rows report to, for the next page when the last row shows. */
class RatingItemClickListener(val activity: ParkingRatingsActivity)
