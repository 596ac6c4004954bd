package app.dashboard.model

import android.net.Uri
import app.cms.tile.JalteRelModel
import app.cms.tile.JalteRelRedirectable

data class HomeDashboardPointsModel constructor(
    val points: Int,
    override val redirectionUri: Uri
) : JalteRelModel, JalteRelRedirectable {
    /**
     * Every instance has this id; equality depends only on points and redirectionUri, which is
     * non-null here.
     */
    override val id = "homeDashboardPoints"

    // the fixed id takes part in the hash and the string form
    override fun hashCode(): Int = (id.hashCode() * 31 + points) * 31 + redirectionUri.hashCode()

    override fun toString(): String =
        "HomeDashboardPointsModel(id=$id, points=$points, redirectionUri=$redirectionUri)"
}
