/*
 * Holds a title with its color, a background color and one CmsImage; borderColor and
 * redirectionUri may be null.
 */
package app.cms.tile

import android.net.Uri
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage

data class JalteRelLightModel(
    override val id: String,
    val title: String,
    val titleColor: String,
    val backgroundColor: String,
    val image: CmsImage,
    val borderColor: String?,
    override val redirectionUri: Uri?,
) : JalteRelModel,
    JalteRelRedirectable
