/*
 * Shows one parking date and time in a card layout, and exposes the allowed range and current
 * choice as public fields. The constructor inflates the layout and wires both cards to
 * ParkingDateClickListener with this widget and an index. It also picks the title from the
 * parkingDateStyle attribute. Callers then push dates in through setDates, which stores them and
 * rewrites the date and time labels. listener and weakReference are left for outside code to set.
 */
package fr.pritadex.myairport.app_main.booking.parking.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.app_main.R
import androidx.fragment.app.FragmentManager
import app.main.list.SearchDateListener
import app.main.list.ParkingDateClickListener
import app.cache.mapping.ButtonStyler as DateFormatter
import util.capitalizeFirstLetter
import java.lang.ref.WeakReference
import java.time.OffsetDateTime

class ParkingDateWidget(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Assigned only outside edit mode, so setDates and setTitle need a real runtime, not the
     * layout preview.
     */
    private lateinit var titleTextView: TextView
    private lateinit var dateTextView: TextView
    private lateinit var timeTextView: TextView
    var minDateTime: OffsetDateTime? = null
    var maxDateTime: OffsetDateTime? = null
    var selectedDateTime: OffsetDateTime? = null

    var listener: SearchDateListener? = null
    var weakReference: WeakReference<FragmentManager>? = null

    init {
        inflate(context, R.layout.view_parking_date, this)

        if (!isInEditMode) {
            titleTextView = findViewById(R.id.textview_parking_date_title)
            dateTextView = findViewById(R.id.textview_parking_date)
            timeTextView = findViewById(R.id.textview_parking_time)

            findViewById<MaterialCardView>(R.id.cardview_parking_date_pickup)!!.setOnClickListener(
                ParkingDateClickListener(this, 0)
            )

            findViewById<MaterialCardView>(R.id.cardview_parking_date_start)!!.setOnClickListener(
                ParkingDateClickListener(this, 1)
            )

            val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.parkingDateStyle), 0, 0)
            // Value 0 gives the pickup title and 1 the booking title; any other value keeps
            // whatever title the layout sets. The typed array must be recycled once read, which
            // the step after this does.
            when (typedArray.getInteger(0, STYLE_DEFAULT)) {
                STYLE_DEFAULT -> {
                    titleTextView.setText(R.string.parking_schedule_pickup_date)
                }
                1 -> {
                    titleTextView.setText(R.string.parking_schedule_booking_date)
                }
            }
            typedArray.recycle()
        }
    }

    /**
     * Stores the bounds without checking that min, selected and max are in order. Only the
     * selected date is shown, as a capitalized DateFormatter.formatDate result and a time wrapped
     * in the common_timepicker_at string.
     */
    fun setDates(minDate: OffsetDateTime, maxDate: OffsetDateTime, selectedDate: OffsetDateTime) {
        this.minDateTime = minDate
        this.maxDateTime = maxDate
        this.selectedDateTime = selectedDate

        context?.let {
            dateTextView.text = it.capitalizeFirstLetter(
                DateFormatter.formatDate(selectedDate, it, true)
            )
        }

        timeTextView.text = context.getString(
            R.string.common_timepicker_at,
            DateFormatter.formatTime(selectedDate, context)
        )
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    companion object {
        const val STYLE_DEFAULT = 0
    }
}
