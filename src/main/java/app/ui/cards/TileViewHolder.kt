/*
 * Shows one of four smaller tile kinds, chosen by viewType: 1 is a light tag tile, 2 a menu
 * header, 3 a small menu tile, and any other value a light logo tile. The constructor picks the
 * layout and maps the imageView, extraView and textView fields onto different views for each type.
 * bindData casts those fields back to the matching view classes in the branch for that type.
 * Images go through a loader taken from the application's dependency component in init, and every
 * bind of the holder reuses it.
 */
package app.ui.cards

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.ItemCallback
import app.cms.tile.JalteRelLightLogoModel
import app.cms.tile.JalteRelLightTagModel
import app.cms.tile.JalteRelMenuHeaderModel
import app.cms.tile.JalteRelMenuSmallModel
import app.cms.tile.JalteRelModel
import di.AppComponent
import displaymode.LoadingEvent
import app.imageloader.ImageLoadRequest
import app.util.applyStrokeColor
import app.recycler.InflatedViewHolder
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.R
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.ui.view.DisplayModeContainer

/**
 * Afficheur de JalteRelLightLogoModel, JalteRelLightTagModel, JalteRelMenuHeaderModel
 * ou JalteRelMenuSmallModel selon viewType
 */
class TileViewHolder(
    private val viewType: Int,
    parent: ViewGroup,
    val callback: ItemCallback<Any>
) : InflatedViewHolder<Any>(
    when (viewType) {
        /**
         * Menu headers pass null to the base holder instead of the callback. Their only click
         * comes from the logo listener set in bindData.
         */
        1 -> R.layout.item_tile_light_tag
        2 -> R.layout.item_tile_menu_header
        3 -> R.layout.item_tile_menu_small
        else -> R.layout.item_tile_light_logo
    },
    parent,
    if (viewType == 2) null else callback
) {

    companion object {

        const val DEFAULT_VIEW_TYPE = 0

    }

    lateinit var imageLoader: ImageLoadRequest

    // For type 2 this is the header logo image, for type 3 a DisplayModeContainer around the
    // image, and otherwise the main image view.
    val imageView: View =
        when (viewType) {
            2 -> itemView.findViewById<AppCompatImageView>(R.id.thumbnailView)
            3 -> itemView.findViewById<DisplayModeContainer>(R.id.imageContainerView)
            else -> itemView.findViewById<AppCompatImageView>(R.id.imageLogoView)
        }
    // Typed Any because for viewType 2 it holds callback rather than a view. Only branches 0,
    // 1 and 3 cast it, to an image, a text view and an image respectively.
    private val extraView: Any =
        when (viewType) {
            1 -> itemView.findViewById<AppCompatTextView>(R.id.titleView)
            2 -> callback
            3 -> itemView.findViewById<ImageView>(R.id.titleImageView)
            else -> itemView.findViewById<AppCompatImageView>(R.id.thumbnailView)
        }
    // For type 1 this is the tag label, for type 3 the small menu title, and otherwise the title
    // view.
    private val textView: TextView =
        when (viewType) {
            1 -> itemView.findViewById<AppCompatTextView>(R.id.tagLabelView)
            3 -> itemView.findViewById<TextView>(R.id.titleTextView)
            else -> itemView.findViewById<AppCompatTextView>(R.id.titleView)
        }

    init {
        // Construction throws ClassCastException unless the application context is a
        // MyAirportApplication with a DaggerAppComponent.
        itemView.context.applicationContext.let { context ->
            ((context as MyAirportApplication).appComponent as AppComponent).let { applicationComponent ->
                imageLoader = (applicationComponent as di.DaggerAppComponent).createSettingsStore()
            }
        }
    }

    // Every branch makes the same call; bindData does the dispatch by type.
    override fun bind(item: Any) {
        when (viewType) {
            0 -> bindData(item as JalteRelModel)
            1 -> bindData(item as JalteRelModel)
            2 -> bindData(item as JalteRelModel)
            else -> bindData(item as JalteRelModel)
        }
    }

    fun bindData(tile: JalteRelModel) {

        // viewType is fixed for the holder's life, so an instance always takes the same branch.
        // Loader settings from one bind are still set at the next.
        when (viewType) {
            0 -> {
                this.item = tile
                // The item must be a JalteRelLightLogoModel for viewType 0; other tile types throw
                // here.
                val lightLogoModel: JalteRelLightLogoModel = tile as JalteRelLightLogoModel
                imageLoader.apply {
                    imageUrl = lightLogoModel.logo.url
                    // extraView is the thumbnail image here. The logo goes into it and the main
                    // image into imageView, as two loads on the same loader.
                    setTarget(extraView as AppCompatImageView)
                    useCrossFade = true
                    skipCache = true
                    load()
                }
                imageLoader.apply {
                    imageUrl = lightLogoModel.image.url
                    setTarget(this@TileViewHolder.imageView as AppCompatImageView)
                    useCrossFade = true
                    skipCache = true
                    load()
                }
                (textView as AppCompatTextView).let { view ->
                    view.text = lightLogoModel.title
                    // Color.parseColor throws IllegalArgumentException on a colour string it
                    // cannot read.
                    view.setTextColor(
                        Color.parseColor(lightLogoModel.titleColor)
                    )
                    // matchConstraintPercentWidth is the share of the constrained width that the
                    // title takes: 0.6f gives 60 percent. A null titleWidthPercent falls back to
                    // 1.0f, the full width. Reassigning layoutParams makes the view apply the
                    // change.
                    val layoutParams: ConstraintLayout.LayoutParams =
                        view.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.matchConstraintPercentWidth = lightLogoModel.titleWidthPercent
                        ?: 1.0f
                    view.layoutParams = layoutParams
                }

                (itemView as MaterialCardView).applyStrokeColor(lightLogoModel.borderColor)
            }
            1 -> {
                this.item = tile
                // The item must be a JalteRelLightTagModel. In this layout textView is the tag
                // label and extraView is the title.
                val lightTagModel: JalteRelLightTagModel = tile as JalteRelLightTagModel
                imageLoader.apply {
                    imageUrl = lightTagModel.image.url
                    setTarget(this@TileViewHolder.imageView as AppCompatImageView)
                    useCrossFade = true
                    skipCache = true
                    load()
                }
                (textView as AppCompatTextView).let { view ->
                    view.text = lightTagModel.tagLabel
                    view.setTextColor(
                        Color.parseColor(lightTagModel.tagLabelColor)
                    )
                    view.setBackgroundColor(
                        Color.parseColor(lightTagModel.tagColor)
                    )
                }
                (extraView as AppCompatTextView).let { view ->
                    view.text = lightTagModel.title
                    view.setTextColor(
                        Color.parseColor(lightTagModel.titleColor)
                    )
                    val layoutParams: ConstraintLayout.LayoutParams =
                        view.layoutParams as ConstraintLayout.LayoutParams
                    // This is the same percent width rule as the logo branch, applied to the
                    // title, which in this layout is extraView.
                    layoutParams.matchConstraintPercentWidth = lightTagModel.titleWidthPercent
                        ?: 1.0f
                    view.layoutParams = layoutParams
                }

                (itemView as MaterialCardView).applyStrokeColor(lightTagModel.borderColor)
            }
            2 -> {
                this.item = tile
                val tileMenuHeaderModel: JalteRelMenuHeaderModel = tile as JalteRelMenuHeaderModel
                textView.let { view ->
                    view.text = tileMenuHeaderModel.title
                    view.setTextColor(
                        Color.parseColor(tileMenuHeaderModel.titleColor)
                    )
                }
                // The let block ends with setOnClickListener, which returns Unit, so the elvis
                // branch runs only when logo is null.
                tileMenuHeaderModel.logo?.let { logo ->
                    (imageView as AppCompatImageView).let { view ->
                        view.visibility = View.VISIBLE
                        imageLoader.apply {
                            imageUrl = logo.url
                            // Here the target is assigned through the loader's imageView property
                            // rather than through setTarget.
                            imageView = view
                            useCrossFade = true
                            skipCache = true
                            load()
                        }
                        view.setOnClickListener {
                            callback.onItemClick(
                                view,
                                tileMenuHeaderModel
                            )
                        }
                    }
                } ?: (imageView as AppCompatImageView).let { view ->
                    view.visibility = View.GONE
                    // Hiding the logo and clearing the listener undoes what an earlier bind of a
                    // header with a logo may have left on this recycled view.
                    view.setOnClickListener(null)
                }
            }
            else -> {
                this.item = tile
                val smallMenuModel: JalteRelMenuSmallModel = tile as JalteRelMenuSmallModel
                textView.let { view ->
                    view.text = smallMenuModel.title
                    view.setTextColor(
                        Color.parseColor(smallMenuModel.titleColor)
                    )
                    // Resource 0 removes the background. A recycled view that showed the gradient
                    // therefore loses it for a tile without titleGradient.
                    if (smallMenuModel.titleGradient) {
                        view.setBackgroundResource(R.drawable.bg_title_gradient)
                    } else {
                        view.setBackgroundResource(0)
                    }
                }
                (imageView as DisplayModeContainer).setDisplayMode(
                    LoadingEvent()
                )
                // The container is put into LoadingEvent mode just before the request starts.
                // TileImageCallback receives this holder and becomes the loader's callback; only
                // this branch sets callback and placeholder.
                imageLoader.apply {
                    imageUrl = smallMenuModel.image.url
                    setTarget(extraView as ImageView)
                    useCrossFade = true
                    skipCache = true
                    placeholderResId = R.drawable.img_placeholder
                    callback = TileImageCallback(this@TileViewHolder)
                    load()
                }

                (itemView as MaterialCardView).applyStrokeColor(smallMenuModel.borderColor)
            }
        }
    }


}
