/*
 * A menu group with ordering fields and an optional item list; since items can hold child groups,
 * groups and items nest recursively.
 */
package fr.pritadex.myairport.framework.service.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class ServiceMenuGroupEntity(
    val id: String,
    val code: String? = null,
    val templateId: Int? = null,
    val order: Int? = null,
    val title: String? = null,
    val parentItemId: String? = null,
    val itemIndex: Int? = null,
    val items: List<ServiceMenuItemEntity>? = null
)
