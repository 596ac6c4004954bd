/*
 * Flattens a booking menu into display models and posts them to the view model. A section becomes
 * a header followed by its mapped tiles, and any other item is mapped on its own; the mapper's
 * null results are dropped.
 */
package app.booking3

import app.cms.tile.JalteRelModel
import app.cms.tile.JalteRelMapper
import app.cms.tile.JalteRelMenuHeaderModel
import android.net.Uri
import fr.pritadex.myairport.core.domain.model.booking.BookingMenu
import fr.pritadex.myairport.core.domain.model.zalritor.JalteRelMenuSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BuildMenuItemsLambda(
    private val viewModel: BookingViewModel
) {
    suspend fun build(menu: BookingMenu){
        val menuItems = mutableListOf<JalteRelModel>()
        menu.items.forEach {
            when(it) {
                is JalteRelMenuSection -> {
                    menuItems.add(JalteRelMenuHeaderModel(it.id, it.title, it.titleColor, it.logo, it.logoRedirectionUrl?.let { url -> Uri.parse(url) }))
                    menuItems.addAll(it.tiles.mapNotNull { JalteRelMapper.toModel(it) })
                }
                else -> JalteRelMapper.toModel(it)?.let { tile -> menuItems.add(tile) }
            }
        }
        // LiveData values may only be set on the main thread, so the post runs there while the
        // list building above can run on any dispatcher.
        withContext(Dispatchers.Main) {
            PostMenuItemsLambda(
                viewModel,
                menuItems
            ).invoke()
        }
    }
}
