/*
 * Shows a rating summary card whose value text, total text and rating bar are public for callers
 * to fill, and routes click listeners to the card.
 */
package fr.pritadex.myairport.app_main.booking.parking.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.app_main.R

class ParkingRatingWidget(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Set only outside edit mode, so setOnClickListener throws if called in the layout preview.
     */
    private lateinit var mainContainer: MaterialCardView
    lateinit var ratingValueTextView: TextView
    lateinit var ratingTotalTextView: TextView
    lateinit var ratingBar: AppCompatRatingBar

    init {
        inflate(context, R.layout.view_parking_rating, this)

        if (!isInEditMode) {
            mainContainer = findViewById(R.id.cardview_parking_rating)
            ratingValueTextView = findViewById(R.id.textview_parking_rate)
            ratingTotalTextView = findViewById(R.id.textview_parking_review)
            ratingBar = findViewById(R.id.ratingbar)
        }
    }

    /**
     * Forwards to the card instead of registering on this frame, so only the card receives the
     * listener.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        mainContainer.setOnClickListener(listener)
    }
}
