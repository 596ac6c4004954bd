/*
 * Bundles flight search filters and runs them as a SearchWithFiltersLambda through the source's
 * data request executor at AUTHORIZED access, returning whatever execute yields. Every filter
 * except type and cabinClass is nullable and is passed on unchanged. Children and infants go to
 * the lambda's childrens and infant parameters.
 */
package app.repository

import app.auth.AccessLevel

internal class SearchFlightsRequest(
    private val source: SyroNorRepository,
    private val type: String,
    private val minPrice: Int?,
    private val maxPrice: Int?,
    private val from: String?,
    private val to: String?,
    private val outbound: Boolean?,
    private val returnFlight: Boolean?,
    private val direct: Boolean?,
    private val adults: Int?,
    private val children: Int?,
    private val infants: Int?,
    private val cabinClass: Boolean
) {

    /**
     * Runs [SearchWithFiltersLambda] with authorized access.
     */
    suspend operator fun invoke() =
        source.dataRequestExecutor.execute(
            AccessLevel.AUTHORIZED,
            request = SearchWithFiltersLambda(
                source = source,
                type = type,
                minPrice = minPrice,
                maxPrice = maxPrice,
                from = from,
                to = to,
                outbound = outbound,
                returnFlight = returnFlight,
                direct = direct,
                adults = adults,
                childrens = children,
                infant = infants,
                cabinClass = cabinClass
            )
        )
}
