/*
 * Mutable key and url pair; both default to null, so either may be absent.
 */
package fr.pritadex.myairport.core.domain.model.service

data class ServiceSpecificUrl(
    var key: String? = null,
    var url: String? = null
)
