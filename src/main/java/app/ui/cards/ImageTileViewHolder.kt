/*
 * Shows a banner tile as one image inside a card whose stroke colour comes from the model. The
 * holder takes an image loader from the application's dependency component once, at construction.
 * Every bind then reconfigures that same loader for the banner's image and calls load.
 */
package app.ui.cards

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.callback.ItemCallback
import app.cms.tile.JalteRelBannerModel
import app.cms.tile.JalteRelModel
import di.AppComponent
import app.imageloader.ImageLoadRequest
import app.util.applyStrokeColor
import app.recycler.InflatedViewHolder
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.R
import fr.pritadex.myairport.common.MyAirportApplication

/**
 * Afficheur de JalteRelBannerModel
 */
class ImageTileViewHolder(
    parent: ViewGroup,
    itemCallback: ItemCallback<Any>
) : InflatedViewHolder<Any>(R.layout.item_tile_image, parent, itemCallback) {

    private lateinit var imageLoader: ImageLoadRequest

    private val imageView: AppCompatImageView =
        itemView.findViewById<AppCompatImageView>(R.id.imageLogoView)

    init {
        // Construction needs the application context to be a MyAirportApplication whose
        // appComponent is a DaggerAppComponent. Otherwise it fails with ClassCastException.
        itemView.context.applicationContext.let { context ->
            ((context as MyAirportApplication).appComponent as AppComponent).let { applicationComponent ->
                imageLoader = (applicationComponent as di.DaggerAppComponent).createSettingsStore()
            }
        }
    }

    override fun bind(item: Any) {
        val tile: JalteRelModel = item as JalteRelModel
        this.item = tile
        // The item must be a JalteRelBannerModel; any other tile type throws ClassCastException
        // here.
        val tileBannerModel: JalteRelBannerModel = tile as JalteRelBannerModel
        // The loader is reused across binds of this holder. Its URL and target are replaced each
        // time before load runs.
        imageLoader.apply {
            imageUrl = tileBannerModel.image.url
            setTarget(this@ImageTileViewHolder.imageView)
            useCrossFade = true
            skipCache = true
            placeholderResId = R.drawable.img_placeholder
            load()
        }

        (itemView as MaterialCardView).applyStrokeColor(tileBannerModel.borderColor)
    }


}
