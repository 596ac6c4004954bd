/*
 * Cached entry that carries only its own id and a custom identifier.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

@Keep
data class JalteRelCustomEntity(val id: String, val customId: String) : JalteRelEntity
