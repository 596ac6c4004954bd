package app.ui.cards

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.callback.ItemCallback
import app.cms.tile.JalteRelLightModel
import app.cms.tile.JalteRelModel
import di.DaggerAppComponent
import app.imageloader.ImageLoadRequest
import app.recycler.InflatedViewHolder
import app.util.applyStrokeColor
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.R
import fr.pritadex.myairport.common.MyAirportApplication

class ImageCardViewHolder(
    parent: ViewGroup,
    itemCallback: ItemCallback<Any>
) : InflatedViewHolder<JalteRelModel>(R.layout.item_image_card, parent, itemCallback) {

    val titleText: TextView = itemView.findViewById(R.id.titleText)
    val iconView: AppCompatImageView = itemView.findViewById(R.id.iconView)

    /**
     * Each holder builds its own load request once and reuses it on every bind. The cast throws
     * ClassCastException if the app component is not an DaggerAppComponent.
     */
    val imageLoader: ImageLoadRequest =
        ((itemView.context.applicationContext as MyAirportApplication).appComponent as DaggerAppComponent).createSettingsStore()

    override fun bind(item: JalteRelModel) {
        // Throws ClassCastException for any tile that is not a JalteRelLightModel.
        val data = item as JalteRelLightModel
        this.item = data

        // All settings are assigned before load() starts the request.
        imageLoader.imageUrl = data.image.url
        imageLoader.setTarget(iconView)
        imageLoader.useCrossFade = true
        imageLoader.skipCache = true
        imageLoader.load()
        // Color.parseColor throws IllegalArgumentException if the string is not a colour such as
        // "#RRGGBB".
        titleText.setTextColor(Color.parseColor(data.titleColor))
        titleText.text = data.title
        // The root view of item_image_card must be a MaterialCardView.
        val cardView = itemView as MaterialCardView
        cardView.setCardBackgroundColor(Color.parseColor(data.backgroundColor))
        cardView.applyStrokeColor(data.borderColor)
    }
}
