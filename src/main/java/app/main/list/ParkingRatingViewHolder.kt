/*
 * Shows one rating row with stars, reviewer name, review date and review text. The four views are
 * looked up once, when the holder is built, and are reused on every bind.
 */
package app.main.list

import fr.pritadex.myairport.R

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import app.cache.mapping.formatDate
import app.parking.RatingItem
import app.recycler.InflatedViewHolder
import fr.pritadex.myairport.app_main.booking.parking.model.ParkingRatingModel

class ParkingRatingViewHolder(
    parent: ViewGroup,
) : InflatedViewHolder<RatingItem>(R.layout.view_holder_parking_rating_item, parent, null) {

    private val ratingView: AppCompatRatingBar = itemView.findViewById(R.id.ratingBar)
    private val nameView: TextView = itemView.findViewById(R.id.nameTextView)
    private val dateView: TextView = itemView.findViewById(R.id.dateTextView)
    private val detailView: TextView = itemView.findViewById(R.id.reviewTextView)

    override fun bind(data: RatingItem) {
        this.item = data
        // bind casts to ParkingRatingModel, so only that RatingItem subtype may be passed; the
        // adapter sends placeholders to a different holder.
        data as ParkingRatingModel
        val rate = data.rate
        // A null rate hides the bar. Otherwise both max and star count equal rateMax, and a step
        // of 0.1 allows partial stars: a rate of 3.7 with a rateMax of 5 fills 3.7 of 5 stars.
        if (rate != null) {
            val rating = rate.toFloat()
            ratingView.visibility = View.VISIBLE
            ratingView.max = data.rateMax
            ratingView.numStars = data.rateMax
            ratingView.stepSize = 0.1f
            ratingView.rating = rating
        } else {
            ratingView.visibility = View.GONE
        }
        nameView.text = data.fullName
        // A null reviewDate sets the text to null, which leaves the date view empty.
        dateView.text = data.reviewDate?.formatDate(itemView.context)
        detailView.text = data.review
    }
}
