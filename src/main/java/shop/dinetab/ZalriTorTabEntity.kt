/*
 * Immutable tab record holding an id, a title and its untyped list of items.
 */
package shop.dinetab

data class ZalriTorTabEntity(
    val id: String,
    val title: String,
    val items: List<Any>
)
