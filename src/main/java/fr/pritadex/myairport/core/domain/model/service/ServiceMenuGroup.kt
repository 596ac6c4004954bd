/*
 * Describes a menu group where only id is required; every other property defaults to null and can
 * be reassigned, including its item list.
 */
package fr.pritadex.myairport.core.domain.model.service

data class ServiceMenuGroup(
    var id: String,
    var code: String? = null,
    var templateId: Int? = null,
    var order: Int? = null,
    var title: String? = null,
    var parentItemId: String? = null,
    var itemIndex: Int? = null,
    var items: List<ServiceMenuItem>? = null,
)
