/*
 * Cached titled block with title and background colours that groups a list of dual items.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

@Keep
data class JalteRelDualEntity(
    val id: String,
    val title: String,
    val titleColor: String,
    val backgroundColor: String,
    val items: List<JalteRelDualItemEntity>,
) : JalteRelEntity
