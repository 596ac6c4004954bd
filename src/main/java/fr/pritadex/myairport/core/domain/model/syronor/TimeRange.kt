/*
 * All five fields are mutable, nullable and default to null, so an empty TimeRange() is valid.
 */
package fr.pritadex.myairport.core.domain.model.syronor

data class TimeRange(
    var timeStart: String? = null,
    var timeEnd: String? = null,
    var currentOpenState: Int? = null,
    var openDay: String? = null,
    var openTime: String? = null
)
