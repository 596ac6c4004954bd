package app.booking.handlers

import fr.pritadex.myairport.R

import android.os.Bundle
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import app.recycler.InflatedViewHolder
import androidx.lifecycle.viewModelScope
import app.sybetor.SybeTorDialog
import booking.checkout.ApplyCountryLauncher
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import kotlinx.coroutines.launch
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

    /**
     * Built once per holder so that bind can remove and re-add the same instances on every rebind.
     */
    private val phoneTextWatcher = PhoneTextWatcher(this)
    private val checkedListener = CheckedChangeHandler(this,2)

    init {
        // The country picker; its choice goes to the phone row (ClickDispatcher's kind 9 and
        // CallbackDispatcher's kind 4, out of the build)
        phoneEdit.setOnClickListener {
            val fragment = phoneListener.fragment
            fragment.parentFragmentManager.setFragmentResultListener("key_country_picker", fragment.viewLifecycleOwner) { requestKey: String, bundle: Bundle ->
                if (requestKey == "key_country_picker") (bundle.getParcelable<android.os.Parcelable>("country") as? CountryPhoneModel)?.let { country ->
                    fragment.viewModel.viewModelScope.launch { ApplyCountryLauncher(fragment.viewModel, country)() }
                }
            }
            SybeTorDialog().show(fragment.parentFragmentManager, "CountryPickerFragment")
        }
    }

    override fun bind(data: Any) {
        // The model is kept in item for the listeners. data must be both a CartItem and a
        // ShoppingCartSummaryPhoneItemModel.
        item = data as CartItem
        val model = data as ShoppingCartSummaryPhoneItemModel

        val ctx = itemView.context
        ctx?.let {

            val flag = getDrawableResourceId(model.country.flag, it)
            // With no resource id for the flag, the compound drawable is left untouched.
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

        // The watcher is detached while the stored number is filled in, so that filling it in is
        // not reported as user input.
        codeEdit.removeTextChangedListener(phoneTextWatcher)
        codeEdit.setText(model.phoneNumber)
        codeEdit.addTextChangedListener(phoneTextWatcher)
        // Puts the cursor after the restored number.
        codeEdit.setSelection(codeEdit.text.length)

        setErrorStatus(
            phoneLayout,
            model.errorStatus,
            itemView.context?.getString(R.string.error_phone_number)
        )

        // Clearing the listener first keeps the programmatic isChecked from firing
        // checkedListener.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = model.savePhoneNumber
        checkBox.setOnCheckedChangeListener(checkedListener)
    }

    companion object {
        const val NO_FLAG = 0
    }
}
