package fr.pritadex.myairport.framework.support.net.model

import serialization.JsonKey

import androidx.annotation.Keep

/**
 * The server sends this id under NewId, and it may be null.
 */
@Keep
data class FormJson(@JsonKey("NewId") var id : String? = null)
