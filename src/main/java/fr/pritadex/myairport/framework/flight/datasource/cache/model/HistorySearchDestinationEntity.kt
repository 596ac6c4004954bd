/*
 * Pairs a destination with a timestamp and count; mutable fields change equality and hash code.
 */
package fr.pritadex.myairport.framework.flight.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class HistorySearchDestinationEntity(
    var destination: DestinationEntity,
    var timeStamp: Long,
    var count: Int
)
