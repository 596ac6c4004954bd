/*
 * Shows one bookmarked point of interest in a list row. The constructor inflates the row layout,
 * looks up its views, takes an image load request from the application's Dagger component, and
 * sets click handlers on the card and the delete button. Both handlers receive this holder. bind
 * casts and stores the item, shows or hides the delete controls, colours the image background,
 * starts the image load and fills in the text views.
 */
package app.bookmarks3

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.booking.handlers.ClickHandler
import app.booking.ui.ClickDispatcher
import app.poi.model.PoiBookmarkItemModel as BookmarkItemModel
import app.callback.ItemCallback
import di.AppComponent
import app.imageloader.ImageLoadRequest
import app.recycler.InflatedViewHolder
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.core.domain.model.syronor.PoiImageSource

class PoiBookmarkViewHolder : InflatedViewHolder<Any> {
    val cardView: MaterialCardView
    val nameView: TextView
    val subCategoryView: TextView
    val accessView: TextView
    val locationView: TextView
    val imageView: ImageView
    val deleteButton: Button
    val deleteContainer: View
    val imageLoader: ImageLoadRequest
    /**
     * Supplied by the adapter for every POI row and exposed again through listener.
     */
    val deletionListener: BookmarksUpdateLambda

    /** The bookmarks screen's listener, whose activity deletes the bookmark. */
    val listener: BookmarksUpdateLambda get() = deletionListener

    constructor(
        parent: ViewGroup,
        itemCallback: ItemCallback<Any>,
        onDeletionViewListener: BookmarksUpdateLambda
    ) : super(2114388043, parent, null) {
        deletionListener = onDeletionViewListener

        cardView = itemView.findViewById(2114322843)
        imageView = itemView.findViewById(2114322846)
        nameView = itemView.findViewById(2114322847)
        subCategoryView = itemView.findViewById(2114323087)
        accessView = itemView.findViewById(2114322471)
        locationView = itemView.findViewById(2114322720)
        deleteButton = itemView.findViewById(2114322581)
        deleteContainer = itemView.findViewById(2114322582)

        // Both casts require the application to be MyAirportApplication with the Dagger-generated
        // component, or construction throws ClassCastException. Each holder keeps one request
        // object and reuses it for every bind.
        this.imageLoader = ((itemView.context.applicationContext as MyAirportApplication).appComponent as di.DaggerAppComponent).createSettingsStore()

        cardView.setOnClickListener(ClickHandler(2, this, itemCallback))

        deleteButton.setOnClickListener(ClickDispatcher(this, 25))
    }

    override fun bind(item: Any) {
        val data = item as BookmarkItemModel
        // Stored before any view is touched, so it is set even when the context check below fails.
        this.item = data
        // A second, narrower cast: a header item, or any model that is not a PoiBookmarkModel,
        // throws here.
        val model = data as PoiBookmarkModel

        // The container and the button are always shown or hidden together.
        if (model.isDeletable) {
            deleteContainer.visibility = View.VISIBLE
            deleteButton.visibility = View.VISIBLE
        } else {
            deleteContainer.visibility = View.GONE
            deleteButton.visibility = View.GONE
        }

        val context: Context? = itemView.context
        if (context != null) {
            val imageSource: PoiImageSource? = model.imageSource
            // Branch index of the image source, -1 when there is none
            val sourceIndex = if (imageSource == null) -1 else imageSource.ordinal + 1
            // A null source and the first enum constant (ordinal 0 gives 1) use the theme colour.
            // Ordinals 1 and 2 use the category colour. Any later ordinal sets no colour, so a
            // recycled row keeps the background from its previous item.
            if (sourceIndex == -1 || sourceIndex == 1) {
                val value = TypedValue()
                context.theme.resolveAttribute(2130903345, value, true)
                imageView.setBackgroundColor(value.data)
            } else if (sourceIndex == 2 || sourceIndex == 3) {
                val categoryColor = model.categoryColor
                // A null or blank category colour falls back to the same theme colour.
                if (categoryColor == null || categoryColor.isBlank()) {
                    val value = TypedValue()
                    context.theme.resolveAttribute(2130903345, value, true)
                    imageView.setBackgroundColor(value.data)
                } else {
                    // Color.parseColor throws IllegalArgumentException for a non-blank string it
                    // cannot parse, such as "blue-ish".
                    imageView.setBackgroundColor(Color.parseColor(categoryColor))
                }
            }

            // The shared request is reset with the new URL and target before each load, so an
            // earlier bind's image settings are not reused.
            imageLoader.imageUrl = model.imageUrl
            imageLoader.setTarget(imageView)
            imageLoader.load()

            nameView.text = model.name
            subCategoryView.text = model.subCategoryName
            // One of two string resources is chosen by isPublic.
            accessView.text = context.getString(
                if (model.isPublic)
                    2131821351
                else
                    2131821349
            )
            locationView.text = model.locationName
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
