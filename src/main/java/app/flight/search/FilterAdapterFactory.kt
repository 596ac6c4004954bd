/*
 * When invoked, builds a FlightItemAdapter whose clicks go to an ItemClickHandler for the owner
 * dialog; mode 0 gives the handler mode 0, and any other mode gives it mode 1.
 */
package app.flight.search

class FilterAdapterFactory(
    private val owner: FilterDialogFragment,
    private val mode: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                when (mode) {
                    0 -> FlightItemAdapter(ItemClickHandler(owner, 0))
                    else -> FlightItemAdapter(ItemClickHandler(owner, 1))
                }
            }
            else -> {
                when (mode) {
                    0 -> FlightItemAdapter(ItemClickHandler(owner, 0))
                    else -> FlightItemAdapter(ItemClickHandler(owner, 1))
                }
            }
        }
    }
}
