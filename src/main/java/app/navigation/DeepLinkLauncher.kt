/*
 * Maps a numeric index to one of four launch actions that take an Android context and an optional
 * bundle. Shared instances carry the indexes, routes hand them on as their extra action, and
 * invoking an instance simply runs launch. Indexes 0 and 1 run suspend-based flows and block until
 * they finish. The other indexes open a booking route built from the bundle's departure and
 * arrival strings and its two flags.
 */
package app.navigation

import app.mapper.DomainMapper.Companion.getBooleanOrNull
import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.runBlocking

class DeepLinkLauncher(val index: Int) : (Context, Bundle?) -> Unit {
    companion object {
        /**
         * The four shared instances hold indexes 0 to 3, and launch branches on that value.
         */
        @JvmField val STARTUP_FLOW = DeepLinkLauncher(0)
        @JvmField val REFRESH_FLOW = DeepLinkLauncher(1)
        @JvmField val BOOKING_FLOW_ONE = DeepLinkLauncher(2)
        @JvmField val BOOKING_FLOW_THREE = DeepLinkLauncher(3)
    }

    override fun invoke(context: Context, bundle: Bundle?) = launch(context, bundle)

    fun launch(context: Context, bundle: Bundle?) {
        when (index) {
            // runBlocking holds the calling thread until the suspend work completes, so launch
            // returns only after the flow has finished.
            0 -> runBlocking { OpenFlowAction(context, bundle) }
            1 -> runBlocking { AppStartupCoroutine(context, bundle).invoke() }
            // With a null bundle, every booking field below is null; the two flags are read
            // through getBooleanOrNull only when a bundle exists.
            2 -> {
                NavigationUtils2.navigate(
                    BookingRoute(
                        flowId = listOf(1),
                        tasNameDeparture = bundle?.getString("tasNameDeparture"),
                        resAeroDeparture = bundle?.getString("resAeroDeparture"),
                        tasNameArrival = bundle?.getString("tasNameArrival"),
                        resAeroArrival = bundle?.getString("resAeroArrival"),
                        isPublic = bundle?.let { getBooleanOrNull("isPublic", it) },
                        isLoyalty = bundle?.let { getBooleanOrNull("isLoyalty", it) },
                    ),
                    context,
                )
            }

            else -> {
                // Index 3, and any index that matches no branch above, lands here and builds the
                // same route with flowId 3 instead of 1.
                NavigationUtils2.navigate(
                    BookingRoute(
                        flowId = listOf(3),
                        tasNameDeparture = bundle?.getString("tasNameDeparture"),
                        resAeroDeparture = bundle?.getString("resAeroDeparture"),
                        tasNameArrival = bundle?.getString("tasNameArrival"),
                        resAeroArrival = bundle?.getString("resAeroArrival"),
                        isPublic = bundle?.let { getBooleanOrNull("isPublic", it) },
                        isLoyalty = bundle?.let { getBooleanOrNull("isLoyalty", it) },
                    ),
                    context,
                )
            }
        }
    }
}
