/*
 * Has the same title, description, button and color fields as JalteRelFullLogoModel, but a tag
 * label with its label and tag colors takes the logo's place; only borderColor and redirectionUri
 * are nullable.
 */
package app.cms.tile

import android.net.Uri
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage

data class JalteRelFullTagModel(
    override val id: String,
    val image: CmsImage,
    val tagLabel: String,
    val tagLabelColor: String,
    val tagColor: String,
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
