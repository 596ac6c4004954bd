/*
 * Alert record: ids, a numeric level, short text, and optional long text and link.
 */
package fr.pritadex.myairport.core.domain.model.info

data class AlertInfo(
    val id: Int,
    val targetId: Int,
    val level: Int,
    val shortMessage: String,
    val longMessage: String? = null,
    val url: String? = null
)
