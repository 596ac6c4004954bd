/*
 * Groups menu groups and specific URLs; both lists are reassignable and default to null.
 */
package fr.pritadex.myairport.core.domain.model.service

data class ServiceMenu(
    var serviceMenuGroup: List<ServiceMenuGroup>? = null,
    var serviceSpecificUrls: List<ServiceSpecificUrl>? = null,
)
