/*
 * Receives the banner response; Gson maps the RedirectionUrl key onto link, and fields absent from
 * the JSON stay null.
 */
package fr.pritadex.myairport.framework.banner.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BannerJson(@SerializedName("ImageUrl") var imageUrl : String? = null,
                      @SerializedName("RedirectionUrl") var link: String? = null,
                      @SerializedName("Title") var title: String? = null)
