package app.dashboard.model

import android.net.Uri
import app.cms.tile.JalteRelModel
import app.cms.tile.JalteRelRedirectable

/**
 * Equal only when id and redirectionUri both match; a null redirectionUri hashes as 0.
 */
data class HomeDashboardItemModel constructor(
    override val redirectionUri: Uri?,
    override val id: String
) : JalteRelModel, JalteRelRedirectable {

    // id goes first in both the hash and the string form
    override fun hashCode(): Int = id.hashCode() * 31 + (redirectionUri?.hashCode() ?: 0)

    override fun toString(): String =
        "HomeDashboardItemModel(id=$id, redirectionUri=$redirectionUri)"
}
