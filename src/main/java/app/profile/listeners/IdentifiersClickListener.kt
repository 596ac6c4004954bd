/*
 * Handles the two buttons of the identifiers step of account creation. Branch 0 registers a
 * fragment-result listener and then opens the country picker dialog. Any other branch reads the
 * gender chips and five text fields and runs every check without stopping at the first failure, so
 * each field's state is published. It copies each accepted value into the view model's stateHolder
 * and starts the password log-in only when no check failed.
 */
package app.profile.listeners

import android.view.View
import app.booking.ui.CallbackDispatcher
import app.sybetor.SybeTorDialog
import app.profile.points.PatternValidator
import app.text.StringUtils
import app.validation.ValidationState
import app.model.CountryCode
import core.livedata.SingleLiveEvent
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountIdentifiersFragment

class IdentifiersClickListener(
    private val fragment: ProfileCreateAccountIdentifiersFragment,
    private val branch: Int,
) : View.OnClickListener {

    override fun onClick(v: View?): Unit = with(fragment) {
        when (branch) {
            0 -> {
                // The picked country comes back as a fragment result
                parentFragmentManager.setFragmentResultListener("key_country_picker", viewLifecycleOwner, CallbackDispatcher(fragment, 7))
                SybeTorDialog().show(parentFragmentManager, "CountryPickerFragment")
            }
            else -> {
                val singleLiveEvent = viewModel
                // No checked chip (NO_ID), and any chip other than chip_two or chip_three, both
                // give CountryCode.UNDEFINED.
                val creds = genderButtonContainer.checkedButtonId.let {
                    if (it != View.NO_ID) {
                        when (it) {
                            R.id.chip_two -> CountryCode.FEMALE
                            R.id.chip_three -> CountryCode.MALE
                            else -> CountryCode.UNDEFINED
                        }
                    } else {
                        CountryCode.UNDEFINED
                    }
                }
                // The checks below use the locals as follows: phone is the last-name text,
                // password the first name, name the email, surname the email confirmation and
                // birthDate the phone.
                val phone = lastNameEditText.text
                val password = firstNameEditText.text
                val name = emailEditText.text
                val surname = emailConfirmationEditText.text
                val birthDate = phoneEditText.text
                var hasError = false

                val manager = singleLiveEvent.stateHolder

                // The gender is written even when other fields fail, but each text value is
                // written only when its own check passes, so a rejected field leaves stateHolder
                // with whatever it held before.
                manager.gender = creds
                val email = singleLiveEvent.emailErrorState
                when {
                    // Null or blank gives REQUIRED, non-blank text failing isValidName gives
                    // INVALID, and anything else gives VALID; the first-name check repeats this
                    // pattern.
                    phone == null || StringUtils.isBlank(phone) -> {
                        (email as SingleLiveEvent<Any>).setValue(ValidationState.REQUIRED)
                        hasError = true
                    }

                    !PatternValidator.isValidName(phone) -> {
                        (email as SingleLiveEvent<Any>).setValue(ValidationState.INVALID)
                        hasError = true
                    }

                    else -> {
                        (email as SingleLiveEvent<Any>).setValue(ValidationState.VALID)
                        manager.lastName = phone.toString()
                    }
                }

                val phoneState = singleLiveEvent.passwordErrorState
                when {
                    password == null || StringUtils.isBlank(password) -> {
                        (phoneState as SingleLiveEvent<Any>).setValue(ValidationState.REQUIRED)
                        hasError = true
                    }

                    !PatternValidator.isValidName(password) -> {
                        (phoneState as SingleLiveEvent<Any>).setValue(ValidationState.INVALID)
                        hasError = true
                    }

                    else -> {
                        (phoneState as SingleLiveEvent<Any>).setValue(ValidationState.VALID)
                        manager.firstName = password.toString()
                    }
                }

                val nameState = singleLiveEvent.nameErrorState
                when {
                    name == null || StringUtils.isBlank(name) -> {
                        (nameState as SingleLiveEvent<Any>).setValue(ValidationState.REQUIRED)
                        hasError = true
                    }

                    // The email uses isValidEmail instead of the name rule.
                    !PatternValidator.isValidEmail(name) -> {
                        (nameState as SingleLiveEvent<Any>).setValue(ValidationState.INVALID)
                        hasError = true
                    }

                    else -> {
                        (nameState as SingleLiveEvent<Any>).setValue(ValidationState.VALID)
                        manager.email = name.toString()
                    }
                }

                val surnameState = singleLiveEvent.phoneErrorState
                when {
                    surname == null || StringUtils.isBlank(surname) -> {
                        (surnameState as SingleLiveEvent<Any>).setValue(ValidationState.REQUIRED)
                        hasError = true
                    }

                    name != null && !StringUtils.isBlank(name) &&
                            !StringUtils.isBlank(surname) &&
                            surname.toString() != name.toString() -> {
                        (surnameState as SingleLiveEvent<Any>).setValue(ValidationState.INVALID)
                        hasError = true
                    }

                    else -> {
                        (surnameState as SingleLiveEvent<Any>).setValue(ValidationState.VALID)
                    }
                }

                // The phone number is optional: only an invalid one is an error
                val birthDateState = singleLiveEvent.confirmEvents
                when {
                    !PatternValidator.isValidPhone(birthDate) -> {
                        birthDateState.setValue(ValidationState.INVALID)
                        hasError = true
                    }

                    else -> {
                        birthDateState.setValue(ValidationState.VALID)
                        // A phone that passes but is blank leaves stateHolder.phone unchanged.
                        if (birthDate != null && !StringUtils.isBlank(birthDate)) {
                            manager.phone = birthDate.toString()
                        }
                    }
                }

                if (!hasError) {
                    // Inside this block hasError is always false, so false is what gets passed.
                    viewModel.logInWithPassword(name, hasError)
                }
            }
        }
    }
}
