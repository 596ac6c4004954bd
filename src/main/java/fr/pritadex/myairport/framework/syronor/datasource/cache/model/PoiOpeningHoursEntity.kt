/*
 * Mutable data class of five optional strings, each null by default, so it can be created empty.
 */
package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class PoiOpeningHoursEntity(
    var timeStart: String? = null,
    var timeEnd: String? = null,

    var currentOpenState: String? = null,
    var openDay: String? = null,
    var openTime: String? = null,
)
