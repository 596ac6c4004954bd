/*
 * Binds a small point-of-interest menu tile: the title's text, colour and optional gradient, then
 * the tile's image and the card's border colour. The image loader is taken from the application
 * component once per holder and reused, so each bind sets its url, target, fade, placeholder and
 * callback again before calling load.
 */
package app.main.list

import fr.pritadex.myairport.R

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.callback.ItemCallback
import app.cms.JalteRelMenuPoiSmallModel
import app.cms.tile.JalteRelModel
import di.DaggerAppComponent
import displaymode.LoadingEvent
import app.util.applyStrokeColor
import app.imageloader.ImageLoadRequest
import app.poi.ui.ImageLoadListener
import app.recycler.InflatedViewHolder
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.ui.view.DisplayModeContainer

class JalteRelMenuPoiSmallViewHolder(
    parent: ViewGroup,
    itemCallback: ItemCallback<Any>,
) : InflatedViewHolder<JalteRelModel>(2131492902, parent, itemCallback) {

    private val displayModeContainer: DisplayModeContainer = itemView.findViewById(2131296429)
    private val imageView: ImageView = itemView.findViewById(2131296569)
    private val titleTextView: TextView = itemView.findViewById(2131296570)
    private lateinit var imageLoader: ImageLoadRequest

    init {
        // The application must be MyAirportApplication, and its component must be an
        // DaggerAppComponent, or these casts throw.
        imageLoader = ((itemView.context.applicationContext as MyAirportApplication)
            .appComponent as DaggerAppComponent).createSettingsStore()
    }

    override fun bind(data: JalteRelModel) {
        this.item = data
        // A model of any other JalteRelModel kind throws ClassCastException here; the smart cast
        // lets the lines below read the small tile's fields.
        data as JalteRelMenuPoiSmallModel
        titleTextView.text = data.title
        // parseColor throws IllegalArgumentException on a malformed titleColor.
        titleTextView.setTextColor(Color.parseColor(data.titleColor))
        if (data.titleGradient) {
            titleTextView.setBackgroundResource(2131165310)
        } else {
            // Resource 0 removes the gradient, needed because a recycled holder keeps the
            // background of the row it showed before.
            titleTextView.setBackgroundResource(0)
        }
        // Each bind starts in the loading state, since a recycled view may still show the previous
        // row's image state.
        displayModeContainer.setDisplayMode(LoadingEvent())
        imageLoader.imageUrl = data.image.url
        imageLoader.setTarget(imageView)
        imageLoader.useCrossFade = true
        imageLoader.placeholderResId = 2131165680
        imageLoader.callback = ImageLoadListener(this, 2)
        imageLoader.load()
        (itemView as MaterialCardView).applyStrokeColor(data.borderColor)
    }
}
