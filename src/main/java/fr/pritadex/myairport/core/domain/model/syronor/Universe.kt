/*
 * Mutable record requiring id and name, optionally linked to a Category; category and type default
 * to null.
 */
package fr.pritadex.myairport.core.domain.model.syronor

data class Universe(
    var id: Int,
    var category: Category? = null,
    var name: String,
    var type: String? = null
)
