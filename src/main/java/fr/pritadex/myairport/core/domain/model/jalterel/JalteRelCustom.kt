/*
 * A JalteRel that carries a customId string alongside its own id.
 */
package fr.pritadex.myairport.core.domain.model.jalterel

data class JalteRelCustom(
        override val id: String,
        val customId: String
) : JalteRel
