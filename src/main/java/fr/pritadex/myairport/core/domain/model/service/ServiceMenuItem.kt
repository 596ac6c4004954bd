/*
 * Mutable record where only id is required; children holds nested ServiceMenuGroup values, while
 * parentGroupId and itemIndex stay null unless set.
 */
package fr.pritadex.myairport.core.domain.model.service

data class ServiceMenuItem (
    var id: String,
    var title: String? = null,
    var pageUrl: String? = null,
    var imageIconUrl: String? = null,
    var parentGroupId: String? = null,
    var itemIndex: Int? = null,
    var children: MutableList<ServiceMenuGroup>? = null
)
