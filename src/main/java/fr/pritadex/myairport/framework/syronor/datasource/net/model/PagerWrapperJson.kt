package fr.pritadex.myairport.framework.syronor.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Objet json contenant la liste page des resultats de la recherche et un boolean sur le fait que c'est la dernière page.
 */
@Keep
data class PagerWrapperJson<T>(
        @SerializedName("IsLastPage")
        var isLastPage: Boolean? = null,
        @SerializedName("Results")
        var results: Collection<T>? = null
)
