/*
 * Holds a cached title tile with its text, text colour and optional modification stamp.
 */
package fr.pritadex.myairport.framework.hometile.cache.model

import androidx.annotation.Keep

@Keep
data class HomeTileTitleEntity(
    val id: String,
    val title: String,
    val titleColor: String,
    val lastModified: String?,
) : HomeTileEntity
