/*
 * One item of a dual block, with a title, an icon image and an optional redirection URL.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

@Keep
data class JalteRelDualItemEntity(
    val id: String,
    val title: String,
    val icon: CmsImageEntity,
    val redirectionUrl: String?,
) : JalteRelEntity
