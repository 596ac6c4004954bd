/*
 * Binds a cart row that shows a points count, its euro value and a burn switch, all filled from a
 * CartPointsItemModel. Toggling the switch goes through CheckedChangeHandler kind 1 to the
 * fragment view model's burnPoints.
 */
package app.booking.handlers

import fr.pritadex.myairport.R

import android.view.ViewGroup
import android.widget.TextView
import app.recycler.InflatedViewHolder
import com.google.android.material.switchmaterial.SwitchMaterial
import shopping.cart.CartItem
import shopping.cart.CartPointsItemModel

class BurnPointsViewHolder(
    parent: ViewGroup,
    val burnListener: OnHeaderListener
) : InflatedViewHolder<CartItem>(
    R.layout.item_shopping_cart_burn_points, parent
) {

    val pointsText: TextView = itemView.findViewById(R.id.points_text_view)
    val valueText: TextView = itemView.findViewById(R.id.value_text_view)
    val labelText: TextView = itemView.findViewById(R.id.cart_burn_points_label)
    val burnSwitch: SwitchMaterial =  itemView.findViewById(R.id.burn_switch)

    override fun bind(data: CartItem) {
        this.item = data
        // This cast throws unless the adapter gives this holder only CartPointsItemModel items;
        // after it, data is smart-cast for the lines below.
        data as CartPointsItemModel

        pointsText.text = itemView.context.getString(R.string.aep_shopping_cart_payment_points_count, data.points.toString())
        // The value is shown with two decimals, so 3.5 becomes 3.50.
        val doubleString: String = String.format("%.02f", data.value)
        valueText.text = itemView.context.getString(R.string.global_units_euro, doubleString)
        labelText.text = itemView.context.getString(R.string.aep_shopping_cart_payment_points_description, data.value)

        burnSwitch.let {

            // The listener is cleared first so that setting isChecked on a recycled row does not
            // call burnPoints, then reattached for user toggles.
            it.setOnCheckedChangeListener(null)
            it.isChecked = data.isBurnEnabled
            it.setOnCheckedChangeListener(CheckedChangeHandler(this, 1))
        }
    }
}
