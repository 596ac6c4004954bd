/*
 * Binds one row of either a points list or a place list, depending on which constructor built the
 * holder. The points constructor inflates the points layout with no click callback and takes a
 * points view type. The other constructor inflates the profile item layout with a callback and
 * fixes the type to PROFILE_ITEM. The shared fields point at different views in each layout, and
 * extraView even changes kind, so every later use casts according to viewType.
 */
package app.common

import fr.pritadex.myairport.R
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.cache.mapping.ButtonStyler
import app.callback.ItemCallback as OnItemClickListener
import di.DaggerAppComponent
import app.imageloader.ImageLoadRequest
import app.syronor.bookmarks.model.PoiItem
import app.profile.model.ProfileEarningPoint
import app.profile.model.ProfileEarningPointModel
import app.profile.model.ProfileHistoryPointModel
import app.recycler.InflatedViewHolder
import app.util2.DateTimeUtils

import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.core.domain.model.syronor.PoiImageSource

class ProfileItemViewHolder : InflatedViewHolder<Any> {
    /**
     * Set at construction and never changed, so a recycled holder always binds the same kind of
     * row.
     */
    private val viewType: Int

    private val titleView: TextView
    private val valueView: View
    private val dateView: TextView
    private val timeView: TextView
    private val detailView: TextView

    // TextView in the points layouts, ImageLoadRequest in the POI layout
    private val extraView: Any

    constructor(
        parent: ViewGroup,
        viewType: Int
    ) : super(R.layout.list_item_profile_points, parent, null) {
        this.viewType = viewType

        dateView = itemView.findViewById(R.id.it_profile_points_date)

        timeView = itemView.findViewById(R.id.it_profile_points_time)
        detailView = itemView.findViewById(R.id.it_profile_points_detail)
        titleView = itemView.findViewById(R.id.it_profile_points_title)
        valueView = itemView.findViewById<TextView>(R.id.it_profile_extra)
        extraView = itemView.findViewById<TextView>(R.id.it_profile_points_value)

        // Only point-history rows can show the extra text. Earning rows keep it hidden for good
        // because their branch of bindItem never touches its visibility.
        if (viewType != POINT_HISTORY) {
            (extraView as TextView).visibility = View.GONE
        }
    }

    constructor(
        parent: ViewGroup,
        itemCallback: OnItemClickListener<Any>
    ) : super(R.layout.list_item_profile, parent, itemCallback) {
        viewType = PROFILE_ITEM

        valueView = itemView.findViewById<ImageView>(R.id.it_profile_item_logo)
        dateView = itemView.findViewById(R.id.it_profile_item_title)
        timeView = itemView.findViewById(R.id.it_profile_item_subtitle)
        detailView = itemView.findViewById(R.id.it_profile_item_notif)
        titleView = itemView.findViewById(R.id.it_profile_item_value)
        // The application context must be a MyAirportApplication, otherwise this cast throws while
        // the holder is being created.
        val appComponent = (itemView.context.applicationContext as MyAirportApplication).appComponent
        extraView = (appComponent as DaggerAppComponent).imageLoadRequest()
    }

    /**
     * Points types go to bindItem. Any other type needs data that is both a PoiItem and an
     * SyroNorModel, or a cast throws.
     */
    override fun bind(data: Any) {
        when (viewType) {
            EARNING_HISTORY, POINT_HISTORY -> bindItem(data as ProfileEarningPoint)
            else -> {
                this.item = data as PoiItem
                data as SyroNorModel
                itemView.context?.let { context ->
                    when (data.imageSource) {
                        // With no image source or a photo, the logo background uses the theme's
                        // colorSurface. resolveAttribute follows references until it reaches the
                        // final value, which ends up in typedValue.data.
                        null, PoiImageSource.PHOTO -> {
                            val typedValue = TypedValue()
                            context.theme.resolveAttribute(R.attr.colorSurface, typedValue, true)
                            (valueView as ImageView).setBackgroundColor(typedValue.data)
                        }
                        PoiImageSource.LOGO, PoiImageSource.PICTO -> {
                            // A category color such as "#3366CC" is parsed into a color int, and
                            // Color.parseColor throws IllegalArgumentException on text it cannot
                            // read. A null or blank color falls back to colorSurface.
                            if (!data.categoryColor.isNullOrBlank()) {
                                (valueView as ImageView).setBackgroundColor(Color.parseColor(data.categoryColor))
                            } else {
                                val typedValue = TypedValue()
                                context.theme.resolveAttribute(R.attr.colorSurface, typedValue, true)
                                (valueView as ImageView).setBackgroundColor(typedValue.data)
                            }
                        }
                    }
                    (extraView as ImageLoadRequest).let {
                        // The request object stays with this holder and is reused on every bind.
                        // Its URL and target are replaced before each load so it shows this row's
                        // image, not the previous row's.
                        it.imageUrl = data.imageUrl
                        it.setTarget(valueView as ImageView)
                        it.load()
                    }
                    dateView.text = data.name
                    timeView.text = data.subCategoryName
                    detailView.text = context.getString(if (data.isPublic) R.string.public_dep_dep else R.string.public_dep_arr)
                    titleView.text = data.locationName
                }
            }
        }
    }

    fun bindItem(data: ProfileEarningPoint) {
        when (viewType) {
            EARNING_HISTORY -> {
                this.item = data
                data as ProfileEarningPointModel
                // origin goes through a string template, so a null origin shows as the text
                // "null".
                titleView.text = data.nbPoints
                (valueView as TextView).text = "${data.origin}"

                // A null timestamp gives a null date, which sets all three text views to null and
                // clears any text left over from a recycled row.
                val date = data.dateInMilliseconds?.let { DateTimeUtils.fromEpochMillisParis(it) }
                dateView.text = date?.let { ButtonStyler.formatDate(it, itemView.context) }
                timeView.text = date?.let { ButtonStyler.formatTime(it, itemView.context) }
                detailView.text = date?.let { ButtonStyler.formatDetail(it, itemView.context) }
            }
            else -> {
                this.item = data
                data as ProfileHistoryPointModel
                // Builds the location line. Airport "AAA" with terminal "T1" gives "AAA - T1", a
                // blank terminal gives "AAA", and a blank airport gives null even when a terminal
                // is set.
                val extra = if (data.airport.isNullOrBlank()) {
                    null
                } else if (data.terminal.isNullOrBlank()) data.airport else "${data.airport} - ${data.terminal}"

                titleView.text = data.nbPoints
                (valueView as TextView).text = "${data.origin}"
                // Visibility is set in both branches because a recycled holder may still have the
                // state from its previous row.
                if (extra.isNullOrBlank()) {
                    (extraView as TextView).visibility = View.GONE
                } else {
                    (extraView as TextView).visibility = View.VISIBLE
                    extraView.text = extra
                }
                val date = data.dateInMilliseconds?.let { DateTimeUtils.fromEpochMillisParis(it) }
                dateView.text = date?.let { ButtonStyler.formatDate(it, itemView.context) }
                timeView.text = date?.let { ButtonStyler.formatTime(it, itemView.context) }
                detailView.text = date?.let { ButtonStyler.formatDetail(it, itemView.context) }
            }
        }
    }

    companion object {
        /**
         * Local to the holder and passed in by ProfileItemAdapter. These values do not match the
         * adapter's view type numbers.
         */
        const val EARNING_HISTORY: Int = 0
        const val POINT_HISTORY: Int = 1
        const val PROFILE_ITEM: Int = 2
    }
}
