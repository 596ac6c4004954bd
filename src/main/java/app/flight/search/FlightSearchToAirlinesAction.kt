/*
 * Carries a nullable query to the airline search destination as a NavDirections action, putting it
 * into the arguments bundle under the key query.
 */
package app.flight.search

import android.os.Bundle
import androidx.navigation.NavDirections

/** Navigation arguments for the action 2097283141. */
data class FlightSearchToAirlinesAction(
    val query: String?,
) : NavDirections {
    override val actionId: Int get() = 2097283141

    override val arguments: Bundle get() = Bundle().apply {
        putString("query", query)
    }

    override fun toString(): String = "FlightSearchToSearchAirlines(query=$query)"
}
