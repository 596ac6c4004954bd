/*
 * A JalteRel grouping JalteRelDualItem entries under a title, with title and background colours
 * held as strings.
 */
package fr.pritadex.myairport.core.domain.model.jalterel

data class JalteRelDual(
        override val id: String,
        val title: String,
        val titleColor: String,
        val backgroundColor: String,
        val items: List<JalteRelDualItem>
) : JalteRel
