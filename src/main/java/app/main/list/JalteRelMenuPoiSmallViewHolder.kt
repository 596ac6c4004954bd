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
import app.extensions.applyCardStyle
import app.imageloader.ImageLoadRequest
import app.poi.ui.ImageLoadListener
import app.recycler.InflatedViewHolder
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.ui.view.DisplayModeContainer

class JalteRelMenuPoiSmallViewHolder(
    parent: ViewGroup,
    itemCallback: ItemCallback<*>,
) : InflatedViewHolder<JalteRelModel>(2131492902, parent, itemCallback) {

    private val displayModeContainer: DisplayModeContainer = itemView.findViewById(2131296429)
    private val imageView: ImageView = itemView.findViewById(2131296569)
    private val titleTextView: TextView = itemView.findViewById(2131296570)
    private lateinit var imageLoader: ImageLoadRequest

    init {
        // The application must be MyAirportApplication, and its component must be an
        // DaggerAppComponent, or these casts throw.
        imageLoader = ((itemView.context.applicationContext as MyAirportApplication)
            .appComponent as DaggerAppComponent).imageLoader()
    }

    override fun bind(data: JalteRelModel) {
        this.item = data
        data as JalteRelMenuPoiSmallModel
        titleTextView.text = data.label
        // parseColor throws IllegalArgumentException on a malformed labelColor.
        titleTextView.setTextColor(Color.parseColor(data.labelColor))
        if (data.isHighlighted) {
            titleTextView.setBackgroundResource(2131165310)
        } else {
            // Resource 0 removes the background, so a recycled holder does not keep the highlight
            // from an earlier tile.
            titleTextView.setBackgroundResource(0)
        }
        // The container shows loading while the image is fetched.
        displayModeContainer.displayMode = LoadingEvent()
        imageLoader.url = data.picture.url
        // All options are set before load(), which starts the request.
        imageLoader.into(imageView)
        imageLoader.fadeIn = true
        imageLoader.fitCenter = true
        imageLoader.placeholderRes = 2131165680
        imageLoader.listener = ImageLoadListener(this, 2)
        imageLoader.load()
        applyCardStyle(itemView as MaterialCardView, data.style)
    }
}
