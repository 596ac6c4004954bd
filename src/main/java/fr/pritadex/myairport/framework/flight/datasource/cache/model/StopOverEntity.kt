/*
 * Names a stop-over by code and name, both nullable and null by default.
 */
package fr.pritadex.myairport.framework.flight.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class StopOverEntity(
    val stopOverCode: String? = null,
    val stopOverName: String? = null,
)
