package app.flight.search

import android.os.Bundle
import app.navigation3.NavArgs

/** Navigation arguments for the action 2097283141. */
data class FlightSearchToAirlinesAction(
    val query: String?,
) : NavArgs {
    override val actionId: Int get() = 2097283141

    override fun toBundle(): Bundle = Bundle().apply {
        // A null query is stored as a null "query" entry.
        putString("query", query)
    }

    override fun toString(): String = "FlightSearchToSearchAirlines(query=$query)"
}
