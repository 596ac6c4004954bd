package fr.pritadex.myairport.core.domain.model.exception

/**
 * Defines the error type that should be returned by the web service.
 */
enum class WebServiceExceptionType {
    BAD_REQUEST,
    UNAUTHORIZED,
    FORBIDDEN,
    NOT_FOUND,
    GONE,
    REDIRECTION,
    CLIENT_ERROR,
    SERVER_ERROR,
    /**
     * Fallback for errors that fit none of the categories above.
     */
    UNKNOWN;

}
