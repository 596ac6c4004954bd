package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

/**
 * A wrapper to handle paging
 *
 * @param isLastPage True if the paging is in its last page
 * @param results List of entities of the paging range
 */
@Keep
data class PagerWrapperEntity<T>(
        var isLastPage : Boolean? = null,
        var results : Collection<T>? = null
)
