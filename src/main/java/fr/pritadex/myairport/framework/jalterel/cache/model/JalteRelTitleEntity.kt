/*
 * Cached title item: an id, the title text and its colour.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

@Keep
data class JalteRelTitleEntity(
    val id: String,
    val title: String,
    val titleColor: String
) : JalteRelEntity
