/*
 * Applies observed values to the filter dialog. Kind 0 restarts the change animations on the root
 * view, and kind 1 makes the area and partner containers visible. Kinds 2 and above pass their
 * nullable Boolean on to updateSwitches, which branches on kind a second time.
 */
package app.poi.ui

import android.view.View
import app.ui.DialogHelper
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal

class PoiFilterObserver(
    private val owner: PoiFilterDialog,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as DisplayMode
                // Animations already running on the root are ended before a new change animation
                // starts on it.
                DialogHelper.endAnimations(owner.rootView())
                DialogHelper.animateChanges(owner.rootView(), null)
            }
            1 -> {
                // All three containers become visible whatever the terminal is, null included.
                val terminal = value as ShoppingTerminal?
                owner.areaPublicContainer.visibility = View.VISIBLE
                owner.areaRestrictedContainer.visibility = View.VISIBLE
                owner.partnerContainer.visibility = View.VISIBLE
            }
            2 -> {
                val publicStatus = value as Boolean?
                updateSwitches(publicStatus)
            }
            else -> {
                val isLocationActivated = value as Boolean?
                updateSwitches(isLocationActivated)
            }
        }
    }

    private fun updateSwitches(value: Boolean?) {
        when (kind) {
            2 -> {
                // Listeners are detached while the switches are set so the view model is not notified
                owner.areaPublicSwitch.setOnCheckedChangeListener(null)
                owner.areaRestrictedSwitch.setOnCheckedChangeListener(null)
                // The tri-state value maps to the two switches: true turns on public only, false
                // turns on restricted only, and null turns both off.
                when (value) {
                    true -> {
                        owner.areaPublicSwitch.isChecked = true
                        owner.areaRestrictedSwitch.isChecked = false
                    }
                    false -> {
                        owner.areaPublicSwitch.isChecked = false
                        owner.areaRestrictedSwitch.isChecked = true
                    }
                    null -> {
                        owner.areaPublicSwitch.isChecked = false
                        owner.areaRestrictedSwitch.isChecked = false
                    }
                }
                // Listeners are attached again only after both switches hold their new state. The
                // public switch takes terminalLookup.value and the restricted switch takes
                // publicFilterState.value.
                owner.areaPublicSwitch.setOnCheckedChangeListener(owner.terminalLookup.value)
                owner.areaRestrictedSwitch.setOnCheckedChangeListener(owner.publicFilterState.value)
            }
            else -> {
                // This branch serves every kind above 2. A null value throws NullPointerException
                // at !!, and the partner listener is attached only after isChecked has been set.
                owner.partnerSwitch.isChecked = value!!
                owner.partnerSwitch.setOnCheckedChangeListener(owner.loyaltyFilterState.value)
            }
        }
    }
}
