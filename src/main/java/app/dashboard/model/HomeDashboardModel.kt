/*
 * Groups the points, loyalty-card and advantages tiles and a mutable list of item tiles into one
 * dashboard model with the fixed id "HomeDashboard", using hand-written hashCode and toString.
 */
package app.dashboard.model

import app.cms.tile.JalteRelModel

/**
 * The generated equals compares only the four constructor properties, not the constant id, so the
 * hash stays consistent with it; adding or removing items in the mutable list changes both equals
 * and hashCode.
 */
data class HomeDashboardModel constructor(
    val homeDashboardPointsModel: HomeDashboardPointsModel,
    val homeDashboardLoyaltyCardModel: HomeDashboardLoyaltyCardModel,
    val homeDashboardAdvantagesModel: HomeDashboardAdvantagesModel,
    val homeDashboardItemModel: MutableList<HomeDashboardItemModel>
) : JalteRelModel {
    override val id = "HomeDashboard"

    // the fixed id takes part in the hash and the string form
    override fun hashCode(): Int =
        (((id.hashCode() * 31 + homeDashboardPointsModel.hashCode()) * 31 +
            homeDashboardLoyaltyCardModel.hashCode()) * 31 +
            homeDashboardAdvantagesModel.hashCode()) * 31 + homeDashboardItemModel.hashCode()

    override fun toString(): String =
        "HomeDashboardModel(id=$id, homeDashboardPointsModel=$homeDashboardPointsModel, " +
            "homeDashboardLoyaltyCardModel=$homeDashboardLoyaltyCardModel, " +
            "homeDashboardAdvantagesModel=$homeDashboardAdvantagesModel, " +
            "homeDashboardItemModel=$homeDashboardItemModel)"
}
