/*
 * Holds a cached custom home tile as only its id, customId and lastModified.
 */
package fr.pritadex.myairport.framework.hometile.cache.model

import androidx.annotation.Keep

@Keep
data class HomeTileCustomEntity(
    val id: String,
    val customId: String,
    val lastModified: String?
) : HomeTileEntity
