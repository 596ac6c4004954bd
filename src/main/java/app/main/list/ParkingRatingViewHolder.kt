package app.main.list

import fr.pritadex.myairport.R

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import app.cache.mapping.formatDate
import app.callback.ItemCallback
import app.cms.JalteRelMenuPoiSmallModel
import app.cms.tile.JalteRelModel
import di.DaggerAppComponent
import displaymode.LoadingEvent
import app.extensions.applyCardStyle
import app.imageloader.ImageLoadRequest
import app.parking.RatingItem
import app.poi.ui.ImageLoadListener
import app.recycler.InflatedViewHolder
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.app_main.booking.parking.model.ParkingRatingModel
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.ui.view.DisplayModeContainer

class ParkingRatingViewHolder(
    parent: ViewGroup,
) : InflatedViewHolder<RatingItem>(R.layout.view_holder_parking_rating_item, parent, null) {

    private val ratingView: AppCompatRatingBar = itemView.findViewById(R.id.ratingBar)
    private val nameView: TextView = itemView.findViewById(R.id.nameTextView)
    private val dateView: TextView = itemView.findViewById(R.id.dateTextView)
    private val detailView: TextView = itemView.findViewById(R.id.reviewTextView)

    /**
     * The item must be a ParkingRatingModel; the cast throws for any other RatingItem.
     */
    override fun bind(data: RatingItem) {
        this.item = data
        data as ParkingRatingModel
        val rate = data.rate
        if (rate != null) {
            // max and numStars both take rateMax, so one star is one point. A step of 0.1 lets a
            // value such as 4.3 fill part of a star.
            val rating = rate.toFloat()
            ratingView.max = data.rateMax
            ratingView.numStars = data.rateMax
            ratingView.stepSize = 0.1f
            ratingView.rating = rating
        } else {
            ratingView.visibility = View.GONE
        }
        nameView.text = data.fullName
        // A null review date sets null text, which clears the view.
        dateView.text = data.reviewDate?.formatDate(itemView.context)
        detailView.text = data.review
    }
}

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
