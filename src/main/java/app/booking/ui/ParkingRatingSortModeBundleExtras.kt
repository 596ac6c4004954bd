package app.booking.ui

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode

/** Reads the rating sort mode that the ratings screen passes to its sort sheet. */
object ParkingRatingSortModeBundleExtras {
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getRatingSortMode(bundle: Bundle): ParkingRatingSortMode? =
        bundle.getSerializable("rating_sort_mode", ParkingRatingSortMode::class.java)
}
