/*
 * Network form of a banner item that Gson maps from capitalised JSON keys; it holds both a plain
 * image URL and a nested image object, plus a border colour and a link.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class JalteRelBannerJson(
    @SerializedName("Id")
    override var id: String? = null,
    @SerializedName("Type")
    override var type: String? = null,
    @SerializedName("ImageUrl")
    var imageUrl: String? = null,
    @SerializedName("Image")
    var image:CmsImageJson?=null,
    @SerializedName("BorderColor")
    var borderColor: String? = null,
    @SerializedName("RedirectionUrl")
    var redirectionUrl: String? = null

) : JalteRelJson
