/*
 * Shows a roadmap tile as an image with a title in the item_roadmap_image layout. init looks up
 * the image and title views once and takes one image load request from the application's
 * component. Each bind stores the item, sets the request's URL, target, cross-fade, cache skip and
 * placeholder, starts the load, then sets the title.
 */
package app.roadmap.callbacks

import fr.pritadex.myairport.R
import app.callback.ItemCallback
import di.DaggerAppComponent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.imageloader.ImageLoadRequest
import app.recycler.InflatedViewHolder
import calendar.RoadmapItem
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.common.MyAirportApplication

class ImageTileViewHolder(parent: ViewGroup, itemCallback: ItemCallback<Any>) : InflatedViewHolder<Any>(R.layout.item_roadmap_image, parent, itemCallback) {

    lateinit var imageLoader: ImageLoadRequest
    val imageView: ImageView
    val titleView: TextView

    init {
        val application = itemView.context.applicationContext as MyAirportApplication
        val appComponent = application.appComponent
        imageView = itemView.findViewById(R.id.app_bar_image)
        titleView = itemView.findViewById(R.id.tv_title)
        // The application component must be a DaggerAppComponent or this cast throws. The same
        // request object is reused for every bind, so bind sets each field again before load.
        imageLoader = (appComponent as DaggerAppComponent).createSettingsStore()
    }

    override fun bind(item: Any) {
        // The item must be both a RoadmapItem and a TileModel. It is stored before the TileModel
        // cast, so a non-tile throws with item already set.
        item as RoadmapItem
        this.item = item
        item as TileModel
        imageLoader.run {
            imageUrl = item.imageUrl
            setTarget(this@ImageTileViewHolder.imageView)
            useCrossFade = true
            skipCache = true
            placeholderResId = R.drawable.background_images_card
            load()
        }
        titleView.text = item.title
    }

}
