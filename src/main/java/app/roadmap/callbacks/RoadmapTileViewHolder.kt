/*
 * One holder class serves four layouts chosen by a variant number. toLayoutId picks the layout at
 * construction. init then looks up views by ids that differ between roadmap tile variants and
 * service-menu variants, and gets an image load request. bind sends variants 0 and 1 to bindTile
 * and the rest to bindItem. Each of these stores the item, casts it to the expected model, and
 * sets the title and starts an image load.
 */
package app.roadmap.callbacks

import fr.pritadex.myairport.R
import app.callback.ItemCallback
import modules.ImageLoaderModule
import di.DaggerAppComponent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.imageloader.ImageLoadRequest
import app.recycler.InflatedViewHolder
import app.servicemenu3.IdentifiableItemModel
import app.servicemenu3.ImageItem
import app.servicemenu3.ServiceMenuChildlessItemModel
import calendar.RoadmapItem
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.common.MyAirportApplication

// Variants 0 and 1 show roadmap tiles, variants 2 and 3 show service menu items.
class RoadmapTileViewHolder(val viewType: Int, parent: ViewGroup, itemCallback: ItemCallback<Any>) : InflatedViewHolder<Any>(viewType.toLayoutId(), parent, itemCallback) {

    lateinit var imageLoader: ImageLoadRequest
    val imageView: ImageView
    val titleView: TextView

    init {
        val application = itemView.context.applicationContext as MyAirportApplication
        val appComponent = application.appComponent
        // Variants 2 and 3 use the icon view ids and get their request through ImageLoaderModule
        // wrapping the component. Every other value, including numbers outside 0–3, uses the tile
        // ids and the component directly.
        when (viewType) {
            2, 3 -> {
                titleView = itemView.findViewById(R.id.img_icon_title)
                imageView = itemView.findViewById(R.id.img_icon)
                // This throws if the module's component is not a DaggerAppComponent.
                imageLoader = (ImageLoaderModule(appComponent).component as DaggerAppComponent).createSettingsStore()
            }
            else -> {
                imageView = itemView.findViewById(R.id.app_bar_image)
                titleView = itemView.findViewById(R.id.tv_title)
                imageLoader = (appComponent as DaggerAppComponent).createSettingsStore()
            }
        }
    }

    override fun bind(item: Any) {
        when (viewType) {
            // Any viewType other than 0 or 1 goes to bindItem, so its item must be an
            // IdentifiableItemModel or the cast throws.
            0, 1 -> bindTile(item as RoadmapItem)
            else -> bindItem(item as IdentifiableItemModel)
        }
    }

    fun bindTile(item: RoadmapItem) {
        // item is set before the TileModel cast, so a RoadmapItem that is not a TileModel throws
        // after item already holds it.
        this.item = item
        val tile = item as TileModel
        imageLoader.run {
            imageUrl = tile.imageUrl
            setTarget(this@RoadmapTileViewHolder.imageView)
            useCrossFade = true
            skipCache = true
            // Variant 0 shows the gradient placeholder while loading, and variant 1 shows the
            // image placeholder.
            placeholderResId = when (viewType) {
                0 -> R.drawable.background_gradient_card
                else -> R.drawable.background_images_card
            }
            load()
        }
        titleView.text = tile.title
    }

    fun bindItem(item: IdentifiableItemModel) {
        this.item = item
        // Variant 2 expects an ImageItem. Any other variant reaching here expects a
        // ServiceMenuChildlessItemModel. A wrong type throws after item has already been stored.
        when (viewType) {
            2 -> {
                item as ImageItem
                titleView.text = item.title
                imageLoader.run {
                    imageUrl = item.imageIconUrl
                    setTarget(this@RoadmapTileViewHolder.imageView)
                    useCrossFade = true
                    // Service-menu variants turn on showPlaceholder and set no placeholderResId,
                    // unlike the tile path.
                    showPlaceholder = true
                    skipCache = true
                    load()
                }
            }
            else -> {
                item as ServiceMenuChildlessItemModel
                titleView.text = item.title
                imageLoader.run {
                    imageUrl = item.imageIconUrl
                    setTarget(this@RoadmapTileViewHolder.imageView)
                    useCrossFade = true
                    showPlaceholder = true
                    skipCache = true
                    load()
                }
            }
        }
    }

}

// Layout resource inflated for each variant.
private fun Int.toLayoutId(): Int = when (this) {
    // Variants 1, 2 and 3 each get their own layout. Every other value, 0 included, uses the
    // layout in the else branch.
    1 -> 2114388143
    2 -> 2114388107
    3 -> 2114388108
    else -> 2114388141
}
