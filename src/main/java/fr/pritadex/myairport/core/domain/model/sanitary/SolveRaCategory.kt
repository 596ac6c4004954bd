/*
 * Pairs a numeric id with a name; generated equality compares both.
 */
package fr.pritadex.myairport.core.domain.model.sanitary

data class SolveRaCategory(
    val id: Int,
    val name: String,
)
