/*
 * Sets countryPhoneState to the given flag; ValidateFormCoroutine calls it inside
 * Dispatchers.Main.
 */
package account.profile

import core.livedata.SingleLiveEvent

class SetActionEnabledCoroutine(
    private val viewModel: CreateAccountViewModel,
    private val enabled: Boolean,
) {
     fun invoke() {
            (viewModel.countryPhoneState as SingleLiveEvent<Boolean>).setValue(enabled)
    }
}
