/*
 * Binds one Parking to a result row: its name, a description, a struck-through reference price,
 * the shown price, and the state of the book and details buttons. The description combines the
 * first access entry with the product description. Click listeners are attached once at
 * construction and read item when tapped, so they always act on the last parking bound.
 */
package app.main.list

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import fr.pritadex.myairport.core.domain.model.booking.Parking
import app.recycler.InflatedViewHolder
import app.text.StringUtils

class ParkingViewHolder(parent: ViewGroup, val callback: ParkingResultsCallback) : InflatedViewHolder<Parking>(2114388029, parent, null) {
    val bookButton = this.itemView.findViewById<Button>(2114322493)
    val descriptionView = this.itemView.findViewById<TextView>(2114322592)
    val detailsButton = this.itemView.findViewById<Button>(2114322594)
    val nameView = this.itemView.findViewById<TextView>(2114323115)
    val originalPriceView = this.itemView.findViewById<TextView>(2114322775)
    val priceView = this.itemView.findViewById<TextView>(2114322753)

    init {
        this.detailsButton.setOnClickListener(ParkingClickListener(this, 0))
        this.bookButton.setOnClickListener(ParkingClickListener(this, 1))
    }

    override fun bind(data: Parking) {
        var price: Double? = null
        val parking = data
        this.item = parking
        this.nameView.setText(parking.productName)
        var description = ""
        // Only the first access entry is used. Its time and mode label fill a format string, and a
        // newline separates them from the product description.
        if (!parking.access.isNullOrEmpty()) {
            val descriptionItem = parking.access?.get(0)
            if (descriptionItem != null) {
                description = this.itemView.context.getString(2131821965, descriptionItem.accessTime, descriptionItem.accessModeLabel) + "\n"
            }
        }
        val parkingDescription = parking.productDescription
        this.descriptionView.setText(description + parkingDescription)
        val ticketPrice = parking.ticketPrice
        // The fee is added when present: ticketPrice 20 and bookingFee 2 give 22. A missing fee
        // counts as 0, and a missing ticket price gives null.
        val ticketTotal = if (ticketPrice != null) ticketPrice + (parking.bookingFee ?: 0.0) else null
        var originalPrice = ticketTotal
        // Ticket-only parkings get no reference price, because the ticket total becomes their main
        // price below.
        if (parking.isOnlyTicket) {
            originalPrice = null
        }
        val priceView = this.originalPriceView
        if (originalPrice == null) {
            priceView.setVisibility(8)
        } else {
            priceView.setVisibility(0)
            // strike-through
            priceView.paintFlags = priceView.paintFlags or 16
            priceView.setText(this.itemView.context.getString(2131821347, originalPrice))
        }
        // The fee is included in each case. With specialPrice 15, bookingPrice 18 and fee 2, price
        // is first set to 20, then overridden by the special total of 17. Ticket-only parkings use
        // ticketTotal. When no branch sets a price, the fallback string is shown.
        if ((!parking.isOnlyTicket || parking.ticketPrice != null) && (parking.isOnlyTicket || parking.specialPrice != null || parking.bookingPrice != null)) {
            val specialPrice = parking.specialPrice
            val bookingPrice = if (specialPrice != null) specialPrice + (parking.bookingFee ?: 0.0) else null
            val price2 = parking.bookingPrice
            if (price2 != null) {
                price = price2 + (parking.bookingFee ?: 0.0)
            }
            if (parking.isOnlyTicket) {
                price = ticketTotal
            } else if (bookingPrice != null) {
                price = bookingPrice
            }
        }
        val priceText = if (price == null) this.itemView.context.getString(2131821332) else this.itemView.context.getString(2131821347, price)
        this.priceView.setText(priceText)
        // Ticket-only or unavailable parkings get the alternate label and a disabled book button.
        val isBookable = !parking.isOnlyTicket && parking.isAvailable
        val parkingText = if (isBookable) 2131822143 else 2131821290
        this.bookButton.setText(parkingText)
        this.bookButton.setEnabled(isBookable)
        val parkingDetailWebUrl = parking.parkingDetailWebUrl
        // The details button's visibility depends on whether the URL is null or blank; the click
        // listener likewise opens nothing without a URL.
        this.detailsButton.setVisibility(if (parkingDetailWebUrl == null || StringUtils.isBlank(parkingDetailWebUrl)) 4 else 0)
    }
}
