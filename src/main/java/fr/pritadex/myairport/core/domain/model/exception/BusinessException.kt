/*
 * Wraps a domain failure in an exception that always carries a BusinessExceptionType; the four
 * constructors differ only in whether a message and a cause are passed to Exception.
 */
package fr.pritadex.myairport.core.domain.model.exception

class BusinessException : Exception {
    val businessExceptionType: BusinessExceptionType

    constructor(exceptionType: BusinessExceptionType) : super() {
        this.businessExceptionType = exceptionType
    }

    /**
     * Only a WebServiceException can be attached as the cause here, unlike NetworkException.
     */
    constructor(exceptionType: BusinessExceptionType, e: WebServiceException?) : super(e) {
        this.businessExceptionType = exceptionType
    }

    constructor(exceptionType: BusinessExceptionType, s: String?) : super(s) {
        this.businessExceptionType = exceptionType
    }

    constructor(exceptionType: BusinessExceptionType, s: String?, e: WebServiceException?) : super(s, e) {
        this.businessExceptionType = exceptionType
    }
}
