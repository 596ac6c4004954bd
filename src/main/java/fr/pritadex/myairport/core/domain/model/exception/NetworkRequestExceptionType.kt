package fr.pritadex.myairport.core.domain.model.exception

/**
 * Defines the network, http, ... request exception type.
 */
enum class NetworkRequestExceptionType {
    NETWORK_ERROR,
    NETWORK_NOT_REACHABLE,
    /**
     * Fallback when neither of the two network cases above applies.
     */
    UNEXPECTED_ERROR
}
