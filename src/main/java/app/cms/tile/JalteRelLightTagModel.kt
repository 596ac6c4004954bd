/*
 * Holds data for an image tile with a coloured tag and a title, optionally redirecting through a
 * Uri.
 */
package app.cms.tile

import android.net.Uri
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage

/**
 * Colours stay raw strings, while titleWidthPercent and borderColor may be null.
 */
data class JalteRelLightTagModel(
    override val id: String,
    val image: CmsImage,
    val tagLabel: String,
    val tagLabelColor: String,
    val tagColor: String,
    val title: String,
    val titleColor: String,
    val titleWidthPercent: Float?,
    val borderColor: String?,
    override val redirectionUri: Uri?
) : JalteRelModel, JalteRelRedirectable
