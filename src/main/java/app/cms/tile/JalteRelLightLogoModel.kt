/*
 * Holds an image, a logo and a colored title; titleWidthPercent, borderColor and redirectionUri
 * are nullable, so each may be absent.
 */
package app.cms.tile

import android.net.Uri
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage

data class JalteRelLightLogoModel(
    override val id: String,
    val image: CmsImage,
    val logo: CmsImage,
    val title: String,
    val titleColor: String,
    val titleWidthPercent: Float?,
    val borderColor: String?,
    override val redirectionUri: Uri?,
) : JalteRelModel,
    JalteRelRedirectable
