package app.dashboard.model

import android.net.Uri
import app.cms.tile.JalteRelModel
import app.cms.tile.JalteRelRedirectable

data class HomeDashboardLoyaltyCardModel constructor(
    override val redirectionUri: Uri?
) : JalteRelModel, JalteRelRedirectable {
    /**
     * Every instance has this id; it is not a constructor property, so equals and copy ignore it.
     */
    override val id = "homeDashboardLoyaltyCard"

    // the fixed id takes part in the hash and the string form
    override fun hashCode(): Int = id.hashCode() * 31 + (redirectionUri?.hashCode() ?: 0)

    override fun toString(): String =
        "HomeDashboardLoyaltyCardModel(id=$id, redirectionUri=$redirectionUri)"
}
