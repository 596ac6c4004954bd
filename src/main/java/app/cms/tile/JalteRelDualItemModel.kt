/*
 * Holds one entry of JalteRelDualModel's items: a title, a CmsImage icon and a nullable
 * redirection Uri.
 */
package app.cms.tile

import android.net.Uri
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage

data class JalteRelDualItemModel(
    override val id: String,
    val title: String,
    val icon: CmsImage,
    override val redirectionUri: Uri?,
) : JalteRelModel,
    JalteRelRedirectable
