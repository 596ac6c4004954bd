/*
 * Data class for a small menu tile tied to a PoiUniverseItemModel, with title styling, optional
 * background and border colours, and an image.
 */
package app.cms

import poi.PoiUniverseItemModel
import app.cms.tile.JalteRelModel
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage

data class JalteRelMenuPoiSmallModel(
    override val id: String,
    val poiUniverseItemModel: PoiUniverseItemModel,
    val title: String,
    val titleColor: String,
    val titleGradient: Boolean,
    val backgroundColor: String?,
    val borderColor: String?,
    val image: CmsImage,
) : JalteRelModel
