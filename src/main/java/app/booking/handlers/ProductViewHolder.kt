/*
 * Renders one product line of the shopping cart: title texts, a price block that depends on
 * available and selected benefits, an optional setup fee, an order reference and HTML additional
 * info. Every optional view below the titles has its visibility set explicitly on each bind, so a
 * recycled row never keeps the previous item's state. The row and its promotion button share one
 * listener class, told apart by modes 0 and 1.
 */
package app.booking.handlers

import fr.pritadex.myairport.R

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.recycler.InflatedViewHolder
import app.ui.setTextOrHide
import shopping.cart.CartItem
import shopping.cart.ShoppingCartProductItemModel
import app.text.HtmlUtils

class ProductViewHolder(
    parent: ViewGroup,
    productListener: OnHeaderListener
) : InflatedViewHolder<Any>(
    R.layout.shopping_cart_product_layout,
    parent,
    null
) {

    private val titleTextView: TextView = itemView.findViewById(R.id.shopping_cart_summary_title_textview)
    private val subtitleTextView: TextView = itemView.findViewById(R.id.shopping_cart_summary_subtitle_textview)
    private val locationTextView: TextView = itemView.findViewById(R.id.shopping_cart_summary_location_textview)
    private val orderCodeContainer: TextView = itemView.findViewById(R.id.shopping_cart_summary_order_reference_layout)
    private val orderCodeText: TextView = itemView.findViewById(R.id.shopping_cart_summary_order_reference_textview)
    private val additionalInfoText: TextView = itemView.findViewById(R.id.shopping_cart_summary_additional_info_textview)
    private val setupFeeLabel: TextView = itemView.findViewById(R.id.shopping_cart_summary_setupfee)
    private val setupFeeText: TextView = itemView.findViewById(R.id.shopping_cart_summary_setupfee_value)
    private val totalPriceText: TextView = itemView.findViewById(R.id.shopping_cart_summary_price)
    private val selectedPriceText: TextView = itemView.findViewById(R.id.shopping_cart_summary_with_promo_price)
    private val originalPriceText: TextView = itemView.findViewById(R.id.shopping_cart_summary_without_promo_price)
    private val actionButton: Button = itemView.findViewById(R.id.shopping_cart_summary_button_promotion)

    init {
        itemView.setOnClickListener(ProductClickListener(this, productListener, 0))
        actionButton.setOnClickListener(ProductClickListener(this, productListener, 1))
        // The strike-through flag is set once here, because the original-price view only ever
        // shows the total before a benefit.
        originalPriceText.paintFlags = originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun bind(data: Any) {
        item = data as CartItem
        val orderLine = (data as ShoppingCartProductItemModel).orderLine

        setTextOrHide(titleTextView, orderLine.title)
        setTextOrHide(subtitleTextView, orderLine.subtitle)
        setTextOrHide(locationTextView, orderLine.location)

        // There are three price states. With no benefits, the row shows the plain total and hides
        // the button. With a benefit selected, it shows the new price beside the struck-through
        // total and puts the benefit's label on the button. With benefits but none selected, it
        // shows the plain total and a promo-code button.
        val availableBenefits = orderLine.availableBenefits
        if (availableBenefits.isNullOrEmpty()) {
            selectedPriceText.visibility = View.GONE
            originalPriceText.visibility = View.GONE
            totalPriceText.visibility = View.VISIBLE
            totalPriceText.text = itemView.context.getString(R.string.booking_total_txt, orderLine.totalTTC)
            actionButton.visibility = View.GONE

        } else {
            actionButton.visibility = View.VISIBLE
            val selectedBenefit = orderLine.selectedBenefit

            if (selectedBenefit != null) {
                selectedPriceText.visibility = View.VISIBLE
                originalPriceText.visibility = View.VISIBLE
                selectedPriceText.text = itemView.context.getString(
                    R.string.booking_total_txt,
                    selectedBenefit.newPrice
                )
                originalPriceText.text = itemView.context.getString(R.string.booking_total_txt, orderLine.totalTTC)
                totalPriceText.visibility = View.GONE
                actionButton.text = selectedBenefit.label
            } else {
                selectedPriceText.visibility = View.GONE
                originalPriceText.visibility = View.GONE
                totalPriceText.visibility = View.VISIBLE
                totalPriceText.text = itemView.context.getString(R.string.booking_total_txt, orderLine.totalTTC)
                actionButton.setText(R.string.booking_promo_code)
            }
        }

        val setupFeeTTC = orderLine.setupFeeTTC

        // A fee of exactly 0.0 is hidden just like a missing one. A fee of 2.5, for example, shows
        // both the label and the formatted value.
        if (setupFeeTTC == null || setupFeeTTC == 0.0f) {
            setupFeeLabel.visibility = View.GONE
            setupFeeText.visibility = View.GONE
        } else {
            setupFeeLabel.visibility = View.VISIBLE
            setupFeeText.visibility = View.VISIBLE
            setupFeeText.text = itemView.context.getString(R.string.booking_total_txt, orderLine.setupFeeTTC)
        }

        // A null or blank order code hides both the reference container and its text.
        if (orderLine.orderLineCode.isNullOrBlank()) {
            orderCodeContainer.visibility = View.GONE
            orderCodeText.visibility = View.GONE
        } else {
            orderCodeContainer.visibility = View.VISIBLE
            orderCodeText.visibility = View.VISIBLE
            orderCodeText.text = orderLine.orderLineCode
        }

        // The info parts are joined with no separator, and each of the three br tag spellings is
        // removed before HTML parsing, so those line breaks are dropped. For example, the parts
        // A<br/> and B become AB.
        if (orderLine.additionalInfo == null || orderLine.additionalInfo!!.isEmpty()) {
            additionalInfoText.visibility = View.GONE
        } else {
            additionalInfoText.visibility = View.VISIBLE

            val info = orderLine.additionalInfo
                ?.joinToString("")
                ?.replace("<br />", "")?.replace("<br/>", "")?.replace("<br>", "")

            additionalInfoText.text = HtmlUtils.fromHtml(info.toString())
        }
    }
}
