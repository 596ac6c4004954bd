package app.tiles

import android.view.ViewGroup
import app.callback.ItemCallback
import app.cms.tile.JalteRelBannerModel
import app.cms.tile.JalteRelDualModel
import app.cms.tile.JalteRelFullLogoModel
import app.cms.tile.JalteRelFullTagModel
import app.cms.tile.JalteRelLightLogoModel
import app.cms.tile.JalteRelLightModel
import app.cms.tile.JalteRelLightTagModel
import app.cms.tile.JalteRelMenuHeaderModel
import app.cms.tile.JalteRelMenuSmallModel
import app.cms.tile.JalteRelTitleModel
import app.recycler.BindableHolder
import app.ui.cards.DualTileViewHolder
import app.ui.cards.ImageCardViewHolder
import app.ui.cards.ImageTileViewHolder
import app.ui.cards.MultiTileViewHolder
import app.ui.cards.TextViewHolder
import app.ui.cards.TileViewHolder

/**
 * The view types and rows of the CMS tiles that several lists share. Type 0, the section header,
 * is the one that lists lay over a whole row. Types a list adds of its own start at 200.
 */
object ListUtils {

    /** The shared view type of a tile, or null when the tile is not one of them. */
    fun getViewType(item: Any?): Int? = when (item) {
        is JalteRelMenuHeaderModel -> 0
        is JalteRelLightLogoModel -> 1
        is JalteRelLightTagModel -> 2
        is JalteRelMenuSmallModel -> 3
        is JalteRelFullLogoModel -> 4
        is JalteRelFullTagModel -> 5
        is JalteRelBannerModel -> 6
        is JalteRelDualModel -> 7
        is JalteRelTitleModel -> 8
        is JalteRelLightModel -> 9
        else -> null
    }

    /** The row of a shared view type, or null for a type of the list's own. */
    fun createViewHolder(viewType: Int, parent: ViewGroup, listener: ItemCallback<Any>): BindableHolder<*>? = when (viewType) {
        0 -> TileViewHolder(2, parent, listener)
        1 -> TileViewHolder(0, parent, listener)
        2 -> TileViewHolder(1, parent, listener)
        3 -> TileViewHolder(3, parent, listener)
        4 -> MultiTileViewHolder(0, parent, listener)
        5 -> MultiTileViewHolder(1, parent, listener)
        6 -> ImageTileViewHolder(parent, listener)
        7 -> DualTileViewHolder(parent, listener)
        8 -> TextViewHolder(parent)
        9 -> ImageCardViewHolder(parent, listener)
        else -> null
    }
}
