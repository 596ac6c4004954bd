/*
 * Adds two strings to WebServiceException: the error's origin and that origin's own business error
 * code.
 */
package fr.pritadex.myairport.core.domain.model.exception

open class WebServiceBusinessException(message: String?, type: WebServiceExceptionType, webServiceExceptionCode: Int, val businessExceptionOrigin: String, val businessExceptionErrorCode: String) :
    WebServiceException(message, type, webServiceExceptionCode)
