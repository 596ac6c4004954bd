package app.booking.handlers

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.viewModelScope
import booking.checkout.UpdatePhoneInputAction
import kotlinx.coroutines.launch

/** The summary's phone number as the user types it: the view model keeps it and checks it (UpdatePhoneInputAction). */
class PhoneTextWatcher(private val holder: PhoneNumberViewHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val viewModel = holder.phoneListener.fragment.viewModel
        val input = s?.toString().orEmpty()
        viewModel.viewModelScope.launch { viewModel.UpdatePhoneInputAction(input) }
    }
}
