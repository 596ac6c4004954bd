/*
 * Cached time-range record whose five fields are all nullable and default to null, so
 * TimeRangeEntity() is valid.
 */
package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class TimeRangeEntity(
    var timeStart: String? = null,
    var timeEnd: String? = null,
    var currentOpenState: Int? = null,
    var openDay: String? = null,
    var openTime: String? = null
)
