/*
 * One checked-change listener is shared by several screens and chosen by kind. For each kind,
 * owner is cast to the type that kind needs, so a mismatched owner throws ClassCastException.
 * Kinds 0 to 3 pass the new checked state to a view model or item, while 4 and any higher kind
 * enable a convert button.
 */
package app.booking.handlers

import android.widget.CompoundButton
import fr.pritadex.myairport.app_main.booking.shopping.model.ShoppingCartSummaryPhoneItemModel
import fr.pritadex.myairport.app_main.profile.biometric.ui.BiometricManagementActivity
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelConversionFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueConversionFragment

class CheckedChangeHandler(
    private val owner: Any,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> (owner as FooterViewHolder).let { viewHolder ->
                viewHolder.onFooterListener.fragment.viewModel.isLoggedIn = isChecked
            }
            // Nothing happens if the fragment is detached and has no context.
            1 -> (owner as BurnPointsViewHolder).let { viewHolder ->
                viewHolder.burnListener.fragment.context?.let {
                    viewHolder.burnListener.fragment.viewModel.burnPoints(it, isChecked)
                }
            }
            // Stores the choice both in the bound item and in the view model's optinChecked.
            2 -> (owner as PhoneNumberViewHolder).let { viewHolder ->
                (viewHolder.item as ShoppingCartSummaryPhoneItemModel).savePhoneNumber = isChecked
                viewHolder.phoneListener.let { it.fragment.viewModel.optinChecked = isChecked }
            }
            3 -> (owner as BiometricManagementActivity).let { activity ->
                activity.viewModel.run {
                    setBiometricState(isChecked)
                }
            }
            // This reads the fragment's checkBox rather than isChecked, so the button always
            // follows that box.
            4 -> (owner as PointConversionAccorHotelConversionFragment).let { frag ->
                frag.convertButton.isEnabled = frag.checkBox.isChecked
            }
            else -> (owner as PointConversionFlyingBlueConversionFragment).let { frag ->
                frag.convertButton.isEnabled = frag.checkBox.isChecked
            }
        }
    }
}
