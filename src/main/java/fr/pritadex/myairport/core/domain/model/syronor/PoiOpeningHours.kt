/*
 * Opening hours kept as nullable strings, so no time format is checked here.
 */
package fr.pritadex.myairport.core.domain.model.syronor

data class PoiOpeningHours(
    var timeStart: String? = null,
    var timeEnd: String? = null,
    var currentOpenState: String? = null,
    var openDay: String? = null,
    var openTime: String? = null
)
