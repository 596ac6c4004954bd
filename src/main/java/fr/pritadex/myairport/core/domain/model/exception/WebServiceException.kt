package fr.pritadex.myairport.core.domain.model.exception

/**
 * Defines a web service exception.
 */
open class WebServiceException(message: String?, val type: WebServiceExceptionType, val code: Int) : Exception(message)
