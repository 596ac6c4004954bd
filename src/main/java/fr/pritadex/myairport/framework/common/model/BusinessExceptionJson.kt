package fr.pritadex.myairport.framework.common.model

import C4.b_2

import androidx.annotation.Keep

/**
 * Kept through code shrinking; all seven fields default to null, so Kotlin also generates a
 * no-argument constructor.
 */
@Keep
data class BusinessExceptionJson(@b_2("Message") var message: String? = null,
                                 @b_2("ExceptionType") var exceptionType: String? = null,
                                 @b_2("InnerMessage") var innerMessage: String? = null,
                                 @b_2("InnerExceptionType") var innerExceptionType: String? = null,
                                 @b_2("StackTrace") var stackTrace: String? = null,
                                 @b_2("Origin") var origin: String? = null,
                                 @b_2("ErrorCode") var errorCode: String? = null )
