/*
 * Mutable data holder where id and name are required and colorCode defaults to null.
 */
package fr.pritadex.myairport.core.domain.model.syronor

data class Category(
    var id: Int,
    var colorCode: String? = null,
    var name: String
)
