package app.servicemenu2

import app.servicemenu3.ImageItem

/** A services menu item that the user keeps among the favourites, shown with its icon like the menu's items. */
data class FavoriteServiceMenuItemModel(
    override val id: String,
    override val title: String,
    override val imageIconUrl: String?
) : ImageItem
