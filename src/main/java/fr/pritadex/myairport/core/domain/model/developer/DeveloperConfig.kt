/*
 * Holds one mutable, nullable developer flag that stays null unless a value is passed.
 */
package fr.pritadex.myairport.core.domain.model.developer

data class DeveloperConfig(
    var forceFailNetworkRequests: Boolean? = null,
)
