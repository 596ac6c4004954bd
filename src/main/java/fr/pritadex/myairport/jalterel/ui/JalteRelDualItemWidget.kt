/*
 * Card view for one dual-tile item. It inflates item_dual_tile into itself and looks up the card,
 * title and icon views. On bind it wires the click handler, sets the title and loads the icon
 * through an image-load request taken from the application's Dagger component.
 */
package fr.pritadex.myairport.jalterel.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.callback.ItemCallback
import com.google.android.material.card.MaterialCardView
import di.DaggerAppComponent
import fr.pritadex.myairport.R
import fr.pritadex.myairport.common.MyAirportApplication
import app.imageloader.ImageLoadRequest
import app.ui.cards.TileClickListener
import app.cms.tile.JalteRelDualItemModel

class JalteRelDualItemWidget(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Widget which display item into tile widget
     */
    lateinit var cardView: MaterialCardView
    lateinit var titleTextView: AppCompatTextView
    lateinit var iconImageView: AppCompatImageView
    lateinit var imageLoader: ImageLoadRequest

    init {
        // The layout editor's preview has no MyAirportApplication, so the loader stays unset there
        // and bind would fail on it.
        if (isInEditMode.not()) {
            imageLoader =
                ((context.applicationContext as MyAirportApplication).appComponent as DaggerAppComponent).createSettingsStore()
        }
        View.inflate(context, R.layout.item_dual_tile, this)

        cardView = findViewById(R.id.cardView)
        titleTextView = findViewById(R.id.titleTextView)
        iconImageView = findViewById(R.id.iconImageView)
    }

    fun bind(data: JalteRelDualItemModel, itemCallback: ItemCallback<Any>) {
        // The listener is rebuilt on every bind, so it always carries the model currently shown.
        cardView.setOnClickListener(TileClickListener(itemCallback, data, this))

        titleTextView.text = data.title

        // One loader instance is reused across binds, so each bind overwrites the URL and target
        // before load, with caching skipped and a cross-fade in.
        imageLoader.imageUrl = data.icon.url
        imageLoader.setTarget(iconImageView)
        imageLoader.useCrossFade = true
        imageLoader.skipCache = true
        imageLoader.placeholderResId = 2131165680
        imageLoader.load()
    }
}
