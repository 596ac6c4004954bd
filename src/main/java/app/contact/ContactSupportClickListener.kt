/*
 * Handles clicks on the default contact-support form, with eventType choosing the action: 0
 * validates the form and submits it, and any other value places a phone call. For 0 it reads every
 * field from the fragment once, writes VALID, INVALID or REQUIRED into the view-model state holder
 * that matches each field, and copies only accepted values into viewModel.form. The submission
 * coroutine starts only when every field passed. Gender comes from the checked radio button and is
 * stored no matter how validation ends.
 */
package app.contact

import android.view.View
import app.coroutines.viewModelScope
import app.event.LoadingEvent
import app.form.StartFormSubmitCoroutine
import app.mapper.IntentHelper
import app.mapper.launchWithContext
import app.model.CountryCode
import app.startup2.ErrorHandler
import app.text.StringUtils
import app.validation.ValidationState
import fr.pritadex.myairport.R
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportDefaultFragment

/**
 * eventType is fixed at construction and picks the branch on every click; the fragment supplies
 * both the views and the view model.
 */
class ContactSupportClickListener(private val fragment: ContactSupportDefaultFragment, private val eventType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (eventType) {
            0 -> {
                val context = fragment.getContext()
                // Without a context nothing is read or submitted, because the submission coroutine
                // is given this context.
                if (context != null) {
                    val viewModel = fragment.getViewModel()
                    val checkedButtonId = fragment.genderButtonContainer.checkedButtonId
                    // An empty group reports View.NO_ID, and any id other than the two radio
                    // buttons also falls back to UNDEFINED, so gender always gets a value.
                    val gender: CountryCode = if (checkedButtonId != View.NO_ID) {
                        when (checkedButtonId) {
                            R.id.rbFemale -> CountryCode.FEMALE
                            R.id.rbMale -> CountryCode.MALE
                            else -> CountryCode.UNDEFINED
                        }
                    } else {
                        CountryCode.UNDEFINED
                    }

                    // Variable names don't match the fields they read: subjectDraftStr holds the
                    // last-name text, phoneDraftStr the user type, civilityDraftStr the airport
                    // and profileTypeDraftStr the request type.
                    val subjectDraftStr: CharSequence? = fragment.lastNameEditText.text
                    val firstNameDraftStr: CharSequence? = fragment.firstNameEditText.text
                    val mailDraftStr: CharSequence? = fragment.emailEditText.text
                    val phoneDraftStr: CharSequence? = fragment.userTypeEditText.text
                    val civilityDraftStr: CharSequence? = fragment.airportEditText.text
                    val profileTypeDraftStr: CharSequence? = fragment.requestTypeEditText.text
                    val messageDraftStr: CharSequence? = fragment.messageEditText.text
                    // Gender is written before any check runs, so it is kept even when a later
                    // field fails.
                    viewModel.form.gender = gender
                    val lastNameState = viewModel.loadingStatus
                    // hasError gathers failures from all six checked fields, so each field shows
                    // its state in one pass instead of stopping at the first error.
                    var hasError = false
                    // Null or blank text gives REQUIRED and non-blank text failing the name
                    // pattern gives INVALID. Only a valid value is copied into form.lastName, so
                    // on failure the form keeps whatever it held before.
                    if (subjectDraftStr != null && !StringUtils.isBlank(subjectDraftStr)) {
                        if (viewModel.patternValidator.checkNameIsValid(subjectDraftStr)) {
                            lastNameState.value.setValue(ValidationState.VALID)
                            viewModel.form.lastName = subjectDraftStr.toString()
                        } else {
                            lastNameState.value.setValue(ValidationState.INVALID)
                            hasError = true
                        }
                    } else {
                        lastNameState.value.setValue(ValidationState.REQUIRED)
                        hasError = true
                    }

                    val firstNameState = viewModel.serviceMenuState
                    if (firstNameDraftStr != null && !StringUtils.isBlank(firstNameDraftStr)) {
                        if (viewModel.patternValidator.checkNameIsValid(firstNameDraftStr)) {
                            firstNameState.value.setValue(ValidationState.VALID)
                            viewModel.form.firstName = firstNameDraftStr.toString()
                        } else {
                            firstNameState.value.setValue(ValidationState.INVALID)
                            hasError = true
                        }
                    } else {
                        firstNameState.value.setValue(ValidationState.REQUIRED)
                        hasError = true
                    }

                    val emailState = viewModel.formIdState
                    if (mailDraftStr != null && !StringUtils.isBlank(mailDraftStr)) {
                        // Email uses the email pattern rather than the name pattern, with the same
                        // three outcomes.
                        if (viewModel.patternValidator.checkEmailIsValid(mailDraftStr)) {
                            emailState.value.setValue(ValidationState.VALID)
                            viewModel.form.email = mailDraftStr.toString()
                        } else {
                            emailState.value.setValue(ValidationState.INVALID)
                            hasError = true
                        }
                    } else {
                        emailState.value.setValue(ValidationState.REQUIRED)
                        hasError = true
                    }

                    val userTypeState = viewModel.connectionState
                    // User type, airport and request type are checked only for being non-blank,
                    // with no pattern, so any non-blank text is accepted and stored.
                    if (phoneDraftStr != null && !StringUtils.isBlank(phoneDraftStr)) {
                        userTypeState.value.setValue(ValidationState.VALID)
                        viewModel.form.userType = phoneDraftStr.toString()
                    } else {
                        userTypeState.value.setValue(ValidationState.REQUIRED)
                        hasError = true
                    }

                    val airportState = viewModel.sendResultState
                    if (civilityDraftStr != null && !StringUtils.isBlank(civilityDraftStr)) {
                        airportState.value.setValue(ValidationState.VALID)
                        viewModel.form.airport = civilityDraftStr.toString()
                    } else {
                        airportState.value.setValue(ValidationState.REQUIRED)
                        hasError = true
                    }

                    val requestTypeState = viewModel.uploadProgressState
                    if (profileTypeDraftStr != null && !StringUtils.isBlank(profileTypeDraftStr)) {
                        requestTypeState.value.setValue(ValidationState.VALID)
                        viewModel.form.requestType = profileTypeDraftStr.toString()
                    } else {
                        requestTypeState.value.setValue(ValidationState.REQUIRED)
                        hasError = true
                    }

                    // The message is checked last and never sets hasError; a blank message shows
                    // REQUIRED and simply skips submission.
                    if (messageDraftStr != null && !StringUtils.isBlank(messageDraftStr)) {
                        viewModel.getMessageState().setValue(ValidationState.VALID)
                        val length = messageDraftStr.length
                        // Caps the stored message at 2000 characters: a 2500-character text keeps
                        // indices 0 to 1999, and a 150-character text is kept whole.
                        viewModel.form.message = messageDraftStr.subSequence(0, if (length > 2000) 2000 else length).toString()
                        if (!hasError) {
                            // A LoadingEvent is posted before the launch so observers can show
                            // progress, and ErrorHandler reports failures to the same events
                            // holder.
                            viewModel.getEvents().setValue(LoadingEvent())
                            viewModelScope(viewModel).launchWithContext(ErrorHandler(viewModel.getEvents()), StartFormSubmitCoroutine(viewModel, context))
                        }
                    } else {
                        viewModel.getMessageState().setValue(ValidationState.REQUIRED)
                    }
                }
            }
            else -> {
                // Any eventType other than 0 dials the fixed number, but only while the fragment
                // is attached to an activity.
                val activity = fragment.getActivity()
                if (activity != null) {
                    fragment.getViewModel()
                    IntentHelper.callPhoneNumber(activity, "5550100")
                }
            }
        }
    }

}
