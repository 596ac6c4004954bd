/*
 * Carries an error body parsed by Gson, mapping each capitalized JSON key onto a nullable mutable
 * property.
 */
package fr.pritadex.myairport.framework.common.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Every field defaults to null, so a body missing any key still parses and leaves that property
 * null.
 */
@Keep
data class BusinessExceptionJson(@SerializedName("Message") var message: String? = null,
                                 @SerializedName("ExceptionType") var exceptionType: String? = null,
                                 @SerializedName("InnerMessage") var innerMessage: String? = null,
                                 @SerializedName("InnerExceptionType") var innerExceptionType: String? = null,
                                 @SerializedName("StackTrace") var stackTrace: String? = null,
                                 @SerializedName("Origin") var origin: String? = null,
                                 @SerializedName("ErrorCode") var errorCode: String? = null )
