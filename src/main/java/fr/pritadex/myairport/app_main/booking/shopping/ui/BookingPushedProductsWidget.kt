/*
 * Shows up to three product cards in a ConstraintLayout, each bound to an optional pushed product
 * with a title and a remote image. The attribute constructor takes the image loader from the
 * application's dependency graph, inflates the layout and looks up the three cards. Callers then
 * hand each card and its product to bindProduct. A null product hides that card; otherwise the
 * card is shown, made clickable and filled.
 */
package fr.pritadex.myairport.app_main.booking.shopping.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.booking.handlers.ClickHandler
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.core.domain.model.booking.BookingPushedProduct
import app.booking.handlers.TitleTextCallback
import app.navigation.NavigationUtils2
import app.imageloader.ImageLoadRequest

class BookingPushedProductsWidget : ConstraintLayout {

    lateinit var itemView1: MaterialCardView

    lateinit var itemView2: MaterialCardView

    lateinit var itemView3: MaterialCardView

    lateinit var imageLoader: ImageLoadRequest

    /**
     * The layout editor does not run the app's application class, so the cast would fail there;
     * both the loader fetch and the card lookup in bindCardViews are skipped in edit mode.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            imageLoader = ((context.applicationContext as MyAirportApplication).appComponent as DaggerAppComponent).imageLoadRequest()
        }
        View.inflate(context, R.layout.widget_booking_pushed_products, this)
        bindCardViews()
    }

    fun bindProduct(
            product: BookingPushedProduct?,
            view: MaterialCardView,
            isInLandscape: Boolean
    ) {
        // GONE rather than INVISIBLE, so a card without a product takes no space in the layout.
        if (product == null) {
            view.isGone = true
            return
        }
        view.isVisible = true

        view.setOnClickListener(ClickHandler(0, product, this))

        val titleText: TextView? = view.findViewById(R.id.title)
        // This is the one imageLoader instance held by the widget, not a new request, so each call
        // overwrites the URL, target view and callback set for the previous card before calling
        // load.
        val request = imageLoader
        request.imageUrl =
                if (isInLandscape) {
                    product.imageUrlLandscape
                } else {
                    product.imageUrl
                }
        request.imageView = view.findViewById<ImageView>(R.id.cardImage)
        request.placeholderResId = R.drawable.placeholder_mycity
        request.skipCache = true
        request.callback = TitleTextCallback(titleText)
        request.load()

        view.findViewById<TextView>(R.id.title)!!.text = product.title
    }

    /**
     * Unlike the attribute constructor, this one neither inflates the layout nor sets the cards or
     * imageLoader, so those must be set before bindProduct is called.
     */
    constructor(context: Context) : super(context)

    /**
     * The lookups need the layout already inflated into this view, which is why the constructor
     * calls this right after inflate.
     */
    fun bindCardViews() {
        if (isInEditMode) {
            return
        }
        itemView1 = findViewById(R.id.cardFirst)
        itemView2 = findViewById(R.id.cardSecond)
        itemView3 = findViewById(R.id.cardThird)
    }

    companion object Default {

        const val DEFAULT_INDEX = 0
    }
}
