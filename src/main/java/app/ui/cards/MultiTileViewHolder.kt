/*
 * Shows a full-width tile in one of two layouts. viewType 1 inflates the tag layout and any other
 * value the logo layout, and the same field names point at different views in each. bindData fills
 * a JalteRelFullTagModel (any viewType but 0) or a JalteRelFullLogoModel (viewType 0) into those
 * views: images through the shared loader, texts with parsed colours, an action button that
 * forwards clicks to callback with the model, and the card stroke colour. The loader is created in
 * init, so it exists before any bind.
 */
package app.ui.cards

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.callback.ItemCallback
import app.cms.tile.JalteRelFullLogoModel
import app.cms.tile.JalteRelFullTagModel
import app.cms.tile.JalteRelModel
import di.AppComponent
import app.imageloader.ImageLoadRequest
import app.util.applyStrokeColor
import app.recycler.InflatedViewHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.R
import fr.pritadex.myairport.common.MyAirportApplication

/**
 * Afficheur de JalteRelFullLogoModel ou JalteRelFullTagModel selon viewType
 */
class MultiTileViewHolder(
    private val viewType: Int,
    parent: ViewGroup,
    val callback: ItemCallback<Any>
) : InflatedViewHolder<Any>(
    when (viewType) {
        /**
         * Any viewType other than 1, including DEFAULT_VIEW_TYPE 0, gets the logo layout.
         */
        1 -> R.layout.item_tile_full_tag
        else -> R.layout.item_tile_full_logo
    },
    parent,
    callback
) {

    companion object {

        const val DEFAULT_VIEW_TYPE = 0

    }

    lateinit var imageLoader: ImageLoadRequest

    private val imageView: AppCompatImageView =
        itemView.findViewById<AppCompatImageView>(R.id.imageLogoView)
    private val secondImageView: AppCompatImageView =
        itemView.findViewById<AppCompatImageView>(R.id.imageContentView)
    // In the tag layout this is a text view that shows the description. In the logo layout it is
    // an image view for the logo, so bindData casts it per branch.
    private val thumbnailView: View =
        when (viewType) {
            1 -> itemView.findViewById<AppCompatTextView>(R.id.descriptionView)
            else -> itemView.findViewById<AppCompatImageView>(R.id.thumbnailView)
        }
    // In the tag layout this is the tag label; in the logo layout, the title.
    private val titleView: AppCompatTextView =
        when (viewType) {
            1 -> itemView.findViewById<AppCompatTextView>(R.id.tagLabelView)
            else -> itemView.findViewById<AppCompatTextView>(R.id.titleView)
        }
    // In the tag layout this is the title; in the logo layout, the description.
    private val subtitleView: AppCompatTextView =
        when (viewType) {
            1 -> itemView.findViewById<AppCompatTextView>(R.id.titleView)
            else -> itemView.findViewById<AppCompatTextView>(R.id.descriptionView)
        }
    private val actionButton: MaterialButton =
        itemView.findViewById<MaterialButton>(R.id.buttonView)

    init {
        // Construction throws ClassCastException unless the application context is a
        // MyAirportApplication with a DaggerAppComponent.
        itemView.context.applicationContext.let { context ->
            ((context as MyAirportApplication).appComponent as AppComponent).let { applicationComponent ->
                imageLoader = (applicationComponent as di.DaggerAppComponent).createSettingsStore()
            }
        }
    }

    // Both branches make the same call. The cast only requires a JalteRelModel, and bindData picks
    // the model type from viewType.
    override fun bind(item: Any) {
        when (viewType) {
            0 -> bindData(item as JalteRelModel)
            else -> bindData(item as JalteRelModel)
        }
    }

    fun bindData(tile: JalteRelModel) {

        // viewType is fixed for the holder's whole life, so a given holder always runs the same
        // branch.
        if (viewType != 0) {
            this.item = tile
            // The item must be a JalteRelFullTagModel here; the logo branch needs a
            // JalteRelFullLogoModel instead.
            val tileFullTagModel: JalteRelFullTagModel = tile as JalteRelFullTagModel
            imageLoader.apply {
                imageUrl = tileFullTagModel.image.url
                setTarget(this@MultiTileViewHolder.imageView)
                useCrossFade = true
                skipCache = true
                load()
            }
            titleView.let { view ->
                view.text = tileFullTagModel.tagLabel
                // Color.parseColor throws IllegalArgumentException on a colour string it cannot
                // read, so each colour field must be in a form it accepts, such as #RRGGBB.
                view.setTextColor(
                    Color.parseColor(tileFullTagModel.tagLabelColor)
                )
                view.setBackgroundColor(
                    Color.parseColor(tileFullTagModel.tagColor)
                )
            }
            subtitleView.let { view ->
                view.text = tileFullTagModel.title
                view.setTextColor(
                    Color.parseColor(tileFullTagModel.titleColor)
                )
            }
            (thumbnailView as AppCompatTextView).let { view ->
                view.text = tileFullTagModel.description
                view.setTextColor(
                    Color.parseColor(tileFullTagModel.descriptionColor)
                )
            }
            actionButton.let { view ->
                view.text = tileFullTagModel.buttonLabel
                view.setTextColor(
                    Color.parseColor(tileFullTagModel.buttonLabelColor)
                )
                // Each bind sets a new listener, which replaces the old one and captures the
                // current model. A recycled holder therefore reports the tile it now shows.
                view.setOnClickListener {
                    callback.onItemClick(
                        view,
                        tileFullTagModel
                    )
                }
                view.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(tileFullTagModel.buttonColor))
            }

            // secondImageView only ever gets a background colour here, never an image.
            secondImageView
                .setBackgroundColor(
                    Color.parseColor(tileFullTagModel.descriptionBackgroundColor)
                )

            (itemView as MaterialCardView).applyStrokeColor(tileFullTagModel.borderColor)
        } else {
            this.item = tile
            val tileFullLogoModel: JalteRelFullLogoModel = tile as JalteRelFullLogoModel
            // The same loader object is configured and loaded twice in a row: first the logo into
            // the thumbnail view, then the main image into imageView. Each apply overwrites the
            // URL and target.
            imageLoader.apply {
                imageUrl = tileFullLogoModel.logo.url
                setTarget(thumbnailView as AppCompatImageView)
                useCrossFade = true
                skipCache = true
                load()
            }
            imageLoader.apply {
                imageUrl = tileFullLogoModel.image.url
                setTarget(this@MultiTileViewHolder.imageView)
                useCrossFade = true
                skipCache = true
                load()
            }
            titleView.let { view ->
                view.text = tileFullLogoModel.title
                view.setTextColor(
                    Color.parseColor(tileFullLogoModel.titleColor)
                )
            }
            subtitleView.let { view ->
                view.text = tileFullLogoModel.description
                view.setTextColor(
                    Color.parseColor(tileFullLogoModel.descriptionColor)
                )
            }
            actionButton.let { view ->
                view.text = tileFullLogoModel.buttonLabel
                view.setTextColor(
                    Color.parseColor(tileFullLogoModel.buttonLabelColor)
                )
                view.setOnClickListener {
                    callback.onItemClick(
                        view,
                        tileFullLogoModel
                    )
                }
                view.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(tileFullLogoModel.buttonColor))
            }

            secondImageView
                .setBackgroundColor(
                    Color.parseColor(tileFullLogoModel.descriptionBackgroundColor)
                )

            (itemView as MaterialCardView).applyStrokeColor(tileFullLogoModel.borderColor)
        }
    }


}
