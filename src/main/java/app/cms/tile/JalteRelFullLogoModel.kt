/*
 * Holds an image, a logo, a title, a description and a button label, with color strings for each
 * text; only borderColor and redirectionUri may be null.
 */
package app.cms.tile

import android.net.Uri
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage

data class JalteRelFullLogoModel(
    override val id: String,
    val image: CmsImage,
    val logo: CmsImage,
    val title: String,
    val titleColor: String,
    val description: String,
    val descriptionColor: String,
    val descriptionBackgroundColor: String,
    val buttonLabel: String,
    val buttonLabelColor: String,
    val buttonColor: String,
    val borderColor: String?,
    override val redirectionUri: Uri?,
) : JalteRelModel,
    JalteRelRedirectable
