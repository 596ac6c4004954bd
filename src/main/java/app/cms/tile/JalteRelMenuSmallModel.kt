/*
 * Holds data for a small menu tile with an image, a coloured title and an optional redirection.
 */
package app.cms.tile

import android.net.Uri
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage

/**
 * Background and border colours may be null; titleGradient is a plain flag.
 */
data class JalteRelMenuSmallModel(
    override val id: String,
    val title: String,
    val titleColor: String,
    val titleGradient: Boolean,
    val backgroundColor: String?,
    val borderColor: String?,
    val image: CmsImage,
    override val redirectionUri: Uri?,
) : JalteRelModel, JalteRelRedirectable
