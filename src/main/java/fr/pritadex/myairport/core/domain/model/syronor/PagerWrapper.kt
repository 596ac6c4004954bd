/*
 * Wraps a nullable generic results list with a nullable last-page flag.
 */
package fr.pritadex.myairport.core.domain.model.syronor

data class PagerWrapper<T>(
    var isLastPage: Boolean? = null,
    var results: List<T>? = null,
)
