/*
 * Data holder for one CmsImage with a nullable border color and a nullable redirection Uri.
 */
package app.cms.tile

import android.net.Uri
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage

data class JalteRelBannerModel(
    override val id: String,
    val image: CmsImage,
    val borderColor: String?,
    override val redirectionUri: Uri?,
) : JalteRelModel,
    JalteRelRedirectable
