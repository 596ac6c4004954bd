package app.main.list

import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingDateWidget

/** The day picked for [widget]'s date, handed to the shared dispatcher (its kind [kind]). */
class ParkingDateSelectedCallback(
    private val widget: ParkingDateWidget,
    private val kind: Int,
) : (Long?) -> Unit {
    override fun invoke(millis: Long?) {
        DispatchingLambda(widget, kind).invoke(millis)
    }
}
