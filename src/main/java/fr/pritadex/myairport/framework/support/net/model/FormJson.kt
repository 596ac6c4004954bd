/*
 * Holds the form id that getForm reads from the NewId key.
 */
package fr.pritadex.myairport.framework.support.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class FormJson(@SerializedName("NewId") var id : String? = null)
