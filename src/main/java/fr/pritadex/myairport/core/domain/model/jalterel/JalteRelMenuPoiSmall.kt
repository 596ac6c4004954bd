/*
 * Holds a JalteRel item linked by integer id to a POI universe, with an image and title styling
 * but no redirection URL.
 */
package fr.pritadex.myairport.core.domain.model.jalterel

data class JalteRelMenuPoiSmall(
    override val id: String,
    val poiUniverseId: Int,
    val titleColor: String,
    val titleGradient: Boolean,
    val backgroundColor: String?,
    val borderColor: String?,
    val image: CmsImage
) : JalteRel
