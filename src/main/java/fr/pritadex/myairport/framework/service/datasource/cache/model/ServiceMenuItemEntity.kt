/*
 * A menu item with page and icon URLs whose children are further groups, so items and groups form
 * a recursive tree.
 */
package fr.pritadex.myairport.framework.service.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class ServiceMenuItemEntity(
    val id: String,
    val title: String? = null,
    val pageUrl: String? = null,
    val imageIconUrl: String? = null,
    val parentGroupId: String? = null,
    val itemIndex: Int? = null,
    val children: List<ServiceMenuGroupEntity>? = null
)
