/*
 * Holds a universe record with an id, name and type. Its Category key nests a CategoryJson object,
 * and Gson leaves missing keys null.
 */
package fr.pritadex.myairport.framework.syronor.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UniverseJson(
    @SerializedName("Id")
    var id: Int? = null,
    @SerializedName("Category")
    var category: CategoryJson? = null,
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("Type")
    var type: String? = null
)
