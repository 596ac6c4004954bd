/*
 * Mutable data holder for a terminal, where only the id is required and the other fields default
 * to null.
 */
package fr.pritadex.myairport.core.domain.model.syronor

data class ShoppingTerminal(
        var id: Int,
        var airportId: Int? = null,
        var shortName: String? = null,
        var name: String? = null )
