/*
 * Returns true only when the Throwable is a BusinessException whose type equals exceptionType.
 */
package fr.pritadex.myairport.core.domain.model.exception

fun Throwable.isBusinessException(exceptionType: BusinessExceptionType): Boolean {
    return this is BusinessException && businessExceptionType == exceptionType
}
