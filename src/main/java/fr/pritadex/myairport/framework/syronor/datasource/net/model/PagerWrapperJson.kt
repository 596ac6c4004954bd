package fr.pritadex.myairport.framework.syronor.datasource.net.model

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Objet json contenant la liste page des resultats de la recherche et un boolean sur le fait que c'est la dernière page.
 */
@Keep
data class PagerWrapperJson<T>(
        @JsonKey("IsLastPage")
        var isLastPage: Boolean? = null,
        @JsonKey("Results")
        var results: Collection<T>? = null
)
