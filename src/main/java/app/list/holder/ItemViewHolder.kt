/*
 * Shows one row of a list in one of two layouts: a booking order line or a roadmap flight. The
 * constructor that is called picks the layout, sets `mode` and fills the same view fields from
 * that layout's ids. `bind` then branches on `mode`, casts the item to the matching model and
 * stores it in the inherited `item`. Each field therefore points to a different widget in each
 * mode, so a field's name only describes the order-line layout.
 */
package app.list.holder

import fr.pritadex.myairport.R

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cache.mapping.ButtonStyler
import app.cache.mapping.capitalizeFirstLetter
import app.callback.ItemCallback
import androidx.core.text.HtmlCompat
import app.recycler.InflatedViewHolder
import app.text.normalizeLineBreaks
import app.ui.TextViewUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine

class ItemViewHolder : InflatedViewHolder<Any> {
    // 0 = booking order line, 1 = roadmap flight
    private val mode: Int
    /**
     * These fields are shared by both layouts. In flight mode they hold unrelated widgets; for
     * example, `totalView` shows the flight number and `setupFeeView` shows the arrival place.
     */
    private val titleView: TextView
    private val subtitleView: TextView
    private val locationView: TextView
    private val codeLabelView: TextView
    private val codeView: TextView
    private val infoView: TextView
    private val setupFeeLabelView: TextView
    private val setupFeeView: TextView
    private val totalView: TextView
    private val stateView: TextView
    /**
     * This field is typed as a plain View because it holds a MaterialButton (the trash icon) in
     * order-line mode and an ImageView in flight mode.
     */
    private val imageView: View
    private val cardView: View


    /**
     * This constructor builds the order-line row. It passes a null item callback to the base class
     * and routes clicks through `OrderLineClickListener` instead. The row click is tagged 0 and
     * the trash-icon click is tagged 1, so the two clicks reach the same listener with different
     * values.
     */
    constructor(parent: ViewGroup, callback: ProductListener) : super(R.layout.list_service_product_component, parent, null) {
        mode = 0
        titleView = itemView.findViewById(R.id.productName)
        subtitleView = itemView.findViewById(R.id.productInfo)
        locationView = itemView.findViewById(R.id.productLocation)
        codeLabelView = itemView.findViewById(R.id.serviceCodeLabel)
        codeView = itemView.findViewById(R.id.serviceCode)
        infoView = itemView.findViewById(R.id.serviceInfo)
        setupFeeLabelView = itemView.findViewById(R.id.serviceSetupFeeLabel)
        setupFeeView = itemView.findViewById(R.id.serviceSetupFee)
        imageView = itemView.findViewById<MaterialButton>(R.id.trashIcon)
        totalView = itemView.findViewById(R.id.listTotalTTC)
        cardView = itemView.findViewById(R.id.cardviewitem)
        stateView = itemView.findViewById(R.id.serviceState)
        itemView.setOnClickListener(OrderLineClickListener(this, callback, 0))
        imageView.setOnClickListener(OrderLineClickListener(this, callback, 1))
    }

    /**
     * This constructor builds the flight row. It passes `itemCallback` to the base class and
     * attaches no click listeners of its own.
     */
    constructor(parent: ViewGroup, itemCallback: ItemCallback<Any>) : super(R.layout.flight_component, parent, itemCallback) {
        mode = 1
        titleView = itemView.findViewById(R.id.listDayView)
        subtitleView = itemView.findViewById(R.id.listDateView)
        locationView = itemView.findViewById(R.id.listCodeView)
        codeLabelView = itemView.findViewById(R.id.listTerminalView)
        codeView = itemView.findViewById(R.id.listDestinationCodeView)
        infoView = itemView.findViewById(R.id.listDateLandingView)
        setupFeeLabelView = itemView.findViewById(R.id.listSetupFeeLabel)
        setupFeeView = itemView.findViewById(R.id.listSetupFeeView)
        totalView = itemView.findViewById(R.id.listFlightNumberView)
        cardView = itemView.findViewById<MaterialCardView>(R.id.materialCardView)
        stateView = itemView.findViewById(R.id.listStateView)
        imageView = itemView.findViewById<ImageView>(R.id.listPictureView)
    }

    /**
     * The item must match the mode chosen at construction. A BookingOrderLine passed to a flight
     * holder, or the other way round, fails at the cast.
     */
    override fun bind(item: Any) {
        when (mode) {
            1 -> {
                val flight = item as RoadmapModel
                this.item = flight
                // Every transition name is a string resource followed by `compositeKey`. This
                // gives each flight's views names that no other row shares, which shared-element
                // transitions need. Two flights with the same key would get clashing names.
                cardView.transitionName = itemView.context.getString(R.string.transition_card) + flight.compositeKey
                imageView.transitionName = itemView.context.getString(R.string.transition_img_bg) + flight.compositeKey
                totalView.text = flight.flightName
                totalView.transitionName = itemView.context.getString(R.string.transition_fligth_number) + flight.compositeKey
                // A non-blank status label is shown in the colour from the theme attribute
                // `main_green`, resolved through TypedValue. A null or blank label is replaced by
                // the "scheduled" text in a fixed orange colour.
                if (!flight.statusLabel.isNullOrBlank()) {
                    stateView.text = flight.statusLabel
                    val typedValue = TypedValue()
                    itemView.context.theme.resolveAttribute(R.attr.main_green, typedValue, true)
                    stateView.setTextColor(typedValue.data)
                } else {
                    stateView.text = itemView.context.getString(R.string.roadmap_flight_scheduled)
                    val itemContext = itemView.context
                    stateView.setTextColor(ContextCompat.getColor(itemContext, R.color.orange_mt))
                }
                stateView.transitionName = itemView.context.getString(R.string.transition_flight_status) + flight.compositeKey
                val itemContext1 = itemView.context
                val departureDate = flight.departureDateTime
                // The day label is built only when a departure date exists, and its first letter
                // is then capitalized. With no departure date the text is set to null and the view
                // is cleared.
                titleView.text = if (departureDate != null) ButtonStyler.formatDayLabel(departureDate, itemContext1, true)?.let { capitalizeFirstLetter(itemContext1, it) } else null
                titleView.transitionName = itemView.context.getString(R.string.transition_flight_day) + flight.compositeKey
                subtitleView.text = flight.departureDateTime?.let { ButtonStyler.formatShortDate(it, itemView.context) }
                subtitleView.transitionName = itemView.context.getString(R.string.transition_flight_date) + flight.compositeKey
                locationView.text = flight.departureIataCode
                locationView.transitionName = itemView.context.getString(R.string.transition_flight_code) + flight.compositeKey
                codeLabelView.text = if (flight.isArrival == false) flight.terminalLongName else flight.departureAirportName
                codeLabelView.transitionName = itemView.context.getString(R.string.transition_flight_place) + flight.compositeKey
                val arrivalDate = flight.arrivalDateTime
                codeView.text = if (arrivalDate != null) ButtonStyler.formatDayLabel(arrivalDate, itemView.context, true)?.let { capitalizeFirstLetter(itemView.context, it) } else null
                codeView.transitionName = itemView.context.getString(R.string.transition_arrival_day) + flight.compositeKey
                infoView.text = flight.arrivalDateTime?.let { ButtonStyler.formatShortDate(it, itemView.context) }
                infoView.transitionName = itemView.context.getString(R.string.transition_arrival_date) + flight.compositeKey
                setupFeeLabelView.text = flight.arrivalIataCode
                setupFeeLabelView.transitionName = itemView.context.getString(R.string.transition_arrival_code) + flight.compositeKey
                setupFeeView.text = if (flight.isArrival == true) flight.terminalLongName else flight.arrivalAirportName
                setupFeeView.transitionName = itemView.context.getString(R.string.transition_arrival_place) + flight.compositeKey
            }
            else -> {
                val orderLine = item as BookingOrderLine
                this.item = orderLine
                totalView.setText(itemView.context.getString(R.string.product_total_ttc, orderLine.totalTTC))
                // A null fee or a fee equal to 0.0f hides both the label and the value. A holder
                // can be bound again with another item, so each branch sets visibility in both
                // directions rather than only hiding.
                if (orderLine.setupFeeTTC == null || orderLine.setupFeeTTC?.equals(0.0f) == true) {
                    setupFeeLabelView.visibility = android.view.View.GONE
                    setupFeeView.visibility = android.view.View.GONE
                } else {
                    setupFeeLabelView.visibility = android.view.View.VISIBLE
                    setupFeeView.visibility = android.view.View.VISIBLE
                    setupFeeView.setText(itemView.context.getString(R.string.product_total_ttc, orderLine.setupFeeTTC))
                }
                TextViewUtils.setTextOrHide(titleView, orderLine.title)
                TextViewUtils.setTextOrHide(subtitleView, orderLine.subtitle)
                TextViewUtils.setTextOrHide(locationView, orderLine.location)
                if (orderLine.orderLineCode.isNullOrBlank()) {
                    codeLabelView.visibility = android.view.View.GONE
                    codeView.visibility = android.view.View.GONE
                } else {
                    codeLabelView.visibility = android.view.View.VISIBLE
                    codeView.visibility = android.view.View.VISIBLE
                    codeView.setText(orderLine.orderLineCode)
                }
                // Null or empty extra info hides the view. Otherwise the pieces are joined with no
                // separator; for example, ["a<br>", "b"] becomes "a<br>b". `normalizeLineBreaks`
                // is then applied for "<br />", then "<br/>", then "<br>", and the result is
                // parsed as legacy-mode HTML.
                if (orderLine.additionalInfo == null || orderLine.additionalInfo?.isEmpty() == true) {
                    infoView.visibility = android.view.View.GONE
                } else {
                    infoView.visibility = android.view.View.VISIBLE
                    infoView.text = HtmlCompat.fromHtml(orderLine.additionalInfo?.let { normalizeLineBreaks("<br>", normalizeLineBreaks("<br/>", normalizeLineBreaks("<br />", it.joinToString("")))) }.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
                // A blank or null state hides both the state text and `cardView`. In this layout
                // `cardView` is the `cardviewitem` view, so the whole container for the state goes
                // away with it.
                if (orderLine.state.isNullOrBlank()) {
                    cardView.visibility = android.view.View.GONE
                    stateView.visibility = android.view.View.GONE
                } else {
                    cardView.visibility = android.view.View.VISIBLE
                    stateView.visibility = android.view.View.VISIBLE
                    stateView.text = orderLine.state
                }
            }
        }
    }
}
