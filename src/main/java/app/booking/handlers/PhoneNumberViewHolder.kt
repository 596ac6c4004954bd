/*
 * Binds a phone-number cart item into an inflated row with a country field showing a flag and
 * dialling code, a number field, an error state and a save checkbox. The text watcher and checkbox
 * listener are created once per holder and detached while bind writes model values, so rebinding
 * never reports those writes as user changes. Clicks on the country field go to a ClickDispatcher
 * with code 9.
 */
package app.booking.handlers

import fr.pritadex.myairport.R

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import app.recycler.InflatedViewHolder
import app.booking.ui.ClickDispatcher
import app.cache.mapping.getDrawableResourceId
import app.ui.setErrorStatus
import shopping.cart.CartItem
import shopping.cart.ShoppingCartSummaryPhoneItemModel
import androidx.core.content.ContextCompat as ContextDrawables

class PhoneNumberViewHolder(
    parent: ViewGroup,
    val phoneListener: OnHeaderListener
) : InflatedViewHolder<Any>(
    R.layout.shopping_cart_homescreen_phone_layout,
    parent,
    null
) {

    private val phoneEdit: EditText =
        itemView.findViewById(R.id.shopping_cart_summary_phone_view)

    private val phoneLayout: TextInputLayout =
        itemView.findViewById(R.id.shopping_cart_summary_phone_layout)

    private val codeEdit: EditText =
        itemView.findViewById(R.id.shopping_cart_summary_code_text)

    private val checkBox: CheckBox =
        itemView.findViewById(R.id.shopping_cart_summary_phone_checkbox)

    private val phoneTextWatcher = PhoneTextWatcher(this)
    private val checkedListener = CheckedChangeHandler(this,2)

    init {
        phoneEdit.setOnClickListener(ClickDispatcher(this, 9))
    }

    override fun bind(data: Any) {
        // The same data is stored as the cart item and then cast to the phone model, so it must be
        // both types.
        item = data as CartItem
        val model = data as ShoppingCartSummaryPhoneItemModel

        val ctx = itemView.context
        ctx?.let {

            // When no drawable resource id is found for the flag, the field's compound drawables
            // are left untouched.
            val flag = getDrawableResourceId(model.country.flag, it)
            if (flag != null) {
                val res = flag.toInt()
                phoneEdit.setCompoundDrawablesWithIntrinsicBounds(
                    ContextDrawables.getDrawable(it, res),
                    null,
                    null,
                    null
                )
            }

            phoneEdit.setText(it.getString(R.string.booking_feature_phone_info, model.country.phoneCode))
        }

        // Detaching the watcher before setText keeps the programmatic text from reaching the
        // listener. The cursor is then placed at the end of the number.
        codeEdit.removeTextChangedListener(phoneTextWatcher)
        codeEdit.setText(model.phoneNumber)
        codeEdit.addTextChangedListener(phoneTextWatcher)
        codeEdit.setSelection(codeEdit.text.length)

        setErrorStatus(
            phoneLayout,
            model.errorStatus,
            itemView.context?.getString(R.string.error_phone_number)
        )

        // The listener is cleared before isChecked is set, so restoring the saved choice does not
        // fire a change event.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = model.savePhoneNumber
        checkBox.setOnCheckedChangeListener(checkedListener)
    }

    companion object {
        const val NO_FLAG = 0
    }
}
