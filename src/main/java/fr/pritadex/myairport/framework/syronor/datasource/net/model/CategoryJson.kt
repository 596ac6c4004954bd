/*
 * Holds a category record that Gson fills from the JSON keys Id, ColorCode and Name, leaving
 * missing keys null.
 */
package fr.pritadex.myairport.framework.syronor.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryJson(
    @SerializedName("Id")
    var id: Int? = null,
    @SerializedName("ColorCode")
    var colorCode: String? = null,
    @SerializedName("Name")
    var name: String? = null
)
