package app.dashboard.model

import app.cms.tile.JalteRelModel

data class HomeDashboardAnonymousModel constructor(
    val homeDashboardItemModel: MutableList<HomeDashboardItemModel>
) : JalteRelModel {
    /**
     * Every instance has this id; it is not a constructor property, so the generated equals
     * ignores it.
     */
    override val id = "HomeDashboardAnonymous"

    // the fixed id takes part in the hash and the string form
    override fun hashCode(): Int = id.hashCode() * 31 + homeDashboardItemModel.hashCode()

    override fun toString(): String =
        "HomeDashboardAnonymousModel(id=$id, homeDashboardItemModel=$homeDashboardItemModel)"
}
