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
 * The view types of the CMS tiles and their holders, shared by the lists that show tiles; an item or a view type
 * that is no tile's gives null, for the list to handle.
 */
object ListUtils {
    private const val TITLE = 100
    private const val LIGHT = 101
    private const val BANNER = 102
    private const val DUAL = 103
    private const val FULL_LOGO = 104
    private const val FULL_TAG = 105
    private const val LIGHT_LOGO = 106
    private const val LIGHT_TAG = 107
    private const val MENU_HEADER = 108
    private const val MENU_SMALL = 109

    fun getViewType(item: Any): Int? = when (item) {
        is JalteRelTitleModel -> TITLE
        is JalteRelLightModel -> LIGHT
        is JalteRelBannerModel -> BANNER
        is JalteRelDualModel -> DUAL
        is JalteRelFullLogoModel -> FULL_LOGO
        is JalteRelFullTagModel -> FULL_TAG
        is JalteRelLightLogoModel -> LIGHT_LOGO
        is JalteRelLightTagModel -> LIGHT_TAG
        is JalteRelMenuHeaderModel -> MENU_HEADER
        is JalteRelMenuSmallModel -> MENU_SMALL
        else -> null
    }

    fun createViewHolder(viewType: Int, parent: ViewGroup, itemCallback: ItemCallback<Any>): BindableHolder<*>? =
        when (viewType) {
            TITLE -> TextViewHolder(parent)
            LIGHT -> ImageCardViewHolder(parent, itemCallback)
            BANNER -> ImageTileViewHolder(parent, itemCallback)
            DUAL -> DualTileViewHolder(parent, itemCallback)
            FULL_LOGO -> MultiTileViewHolder(MultiTileViewHolder.DEFAULT_VIEW_TYPE, parent, itemCallback)
            FULL_TAG -> MultiTileViewHolder(1, parent, itemCallback)
            LIGHT_LOGO -> TileViewHolder(TileViewHolder.DEFAULT_VIEW_TYPE, parent, itemCallback)
            LIGHT_TAG -> TileViewHolder(1, parent, itemCallback)
            MENU_HEADER -> TileViewHolder(2, parent, itemCallback)
            MENU_SMALL -> TileViewHolder(3, parent, itemCallback)
            else -> null
        }
}
