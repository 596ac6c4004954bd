/*
 * Shows a promo code field whose apply button sends the typed code to the fragment's view model;
 * bind only records the item.
 */
package app.booking.handlers

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.recycler.InflatedViewHolder
import androidx.lifecycle.viewModelScope
import booking.checkout.ApplyPromoCodeAction
import kotlinx.coroutines.launch
import shopping.cart.CartItem

class PromoCodeViewHolder(parent: ViewGroup, onPromoCodeListener: OnProductListener) : InflatedViewHolder<CartItem>(2114388126, parent, null) {
    val code: TextView = itemView.findViewById(2114322955)

    companion object {}

    override fun bind(data: CartItem) {
        item = data
    }

    init {
        val applyButton: Button = itemView.findViewById(2114322953)
        applyButton.setOnClickListener {
            // Null, empty or whitespace-only input is ignored; otherwise the text is passed
            // untrimmed, so " AB " stays as typed.
            if (!code.text.isNullOrBlank()) {
                val promoCode = code.text.toString()
                val viewModel = onPromoCodeListener.fragment.viewModel
                // The call runs in viewModelScope, so it is tied to the view model's lifetime
                // rather than this row's.
                viewModel.viewModelScope.launch { viewModel.ApplyPromoCodeAction(promoCode) }
            }
        }
    }
}
