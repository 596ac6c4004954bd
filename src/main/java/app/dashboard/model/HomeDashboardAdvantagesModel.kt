package app.dashboard.model

import android.net.Uri
import app.cms.tile.JalteRelModel
import app.cms.tile.JalteRelRedirectable

/**
 * The generated equals compares redirectionUri and id, so the hashCode below stays consistent with
 * it.
 */
data class HomeDashboardAdvantagesModel constructor(
    override val redirectionUri: Uri?,
    override val id: String
) : JalteRelModel, JalteRelRedirectable {

    // id goes first in both the hash and the string form
    override fun hashCode(): Int = id.hashCode() * 31 + (redirectionUri?.hashCode() ?: 0)

    override fun toString(): String =
        "HomeDashboardAdvantagesModel(id=$id, redirectionUri=$redirectionUri)"
}
