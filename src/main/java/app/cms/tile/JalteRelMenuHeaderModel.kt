/*
 * Holds data for a menu header tile: a coloured title, an optional logo and an optional
 * redirection Uri.
 */
package app.cms.tile

import android.net.Uri
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage

data class JalteRelMenuHeaderModel(
    override val id: String,
    val title: String,
    val titleColor: String,
    val logo: CmsImage?,
    override val redirectionUri: Uri?
) : JalteRelModel, JalteRelRedirectable
