/*
 * Acts as a single-function observer whose integer id decides how an emitted value is applied to
 * ProfileAccountDetailsActivity. Id 0 stores a date-picker selection as birthDate in
 * userInfoState, ids 1 to 3 render DisplayMode events, and id 4 fills the whole form from an
 * ItemSelection. Any other id shows a ValidationState on a text-field container. The id-4 path
 * also builds the MaterialDatePicker assigned to activity.datePicker, which click id 0 later
 * shows, attaches an id-0 observer to its positive button, and wires a ProfileAccountClickListener
 * with id 6 to the address delete icon. Each value is cast without a check, so every id must be
 * subscribed to a source emitting the matching type.
 */
package app.profile.listeners

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.main.list.DatePickerSelectionAdapter
import app.model.CountryCode
import app.profile.model.ItemSelection
import app.sheet.ErrorSheetFragment
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent
import app.cache.mapping.ButtonStyler.formatDate
import mapping.getDrawableResourceId
import app.ui.extensions.showLoading
import app.ui.TextViewUtils.setErrorStatus
import app.util2.DateTimeUtils.fromEpochMillis
import app.util2.DateTimeUtils.startOfDay
import app.util2.DateTimeUtils.toEpochMillis
import app.mapper.DomainMapper.Companion.showToast
import app.validation.ValidationState
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileAccountDetailsActivity
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * Implementing (Any?) -> Unit lets one class be passed wherever a plain observer function is
 * expected, with id selecting the behaviour.
 */
class ProfileAccountObserver(
    private val activity: ProfileAccountDetailsActivity,
    private val id: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                // The picker reports its selection as epoch milliseconds at UTC midnight, so it is
                // converted with ZoneOffset.UTC to keep the same calendar day.
                val selectedTimestamp = p1 as Long
                val viewModel = activity.viewModel
                val selectedDate = fromEpochMillis(selectedTimestamp, ZoneOffset.UTC)
                // apply mutates the current object in place and setValue re-emits it so observers
                // run again; a null current value stays null.
                viewModel.userInfoState.setValue(
                    viewModel.userInfoState.value?.apply { birthDate = selectedDate }
                )
            }
            1, 2, 3 -> {
                onUiStateChanged(p1 as DisplayMode)
            }
            4 -> {
                val userSelection = p1 as ItemSelection?
                with(activity) {
                    // A null selection closes the screen instead of filling the form.
                    if (userSelection == null) {
                        finish()
                    } else {
                        // Only FEMALE checks button_yet; MALE and UNDEFINED both check
                        // button_young.
                        genderButtonContainer.check(
                            when (userSelection.gender) {
                                CountryCode.FEMALE -> R.id.button_yet
                                else -> R.id.button_young
                            }
                        )
                        lastNameEditText.setText(userSelection.lastName)
                        firstNameEditText.setText(userSelection.firstName)
                        companyNameEditText.setText(userSelection.companyName)
                        emailEditText.setText(userSelection.email)
                        phoneEditText.setText(userSelection.phone)
                        // A blank phone shows the country picker, and a filled one hides it.
                        if (userSelection.phone.isNullOrBlank()) {
                            countryPickerContainer.visibility = View.VISIBLE
                        } else {
                            countryPickerContainer.visibility = View.GONE
                            phoneEditText.setText(userSelection.phone)
                        }

                        // Bounds and selection are all normalised to the start of their day before
                        // conversion, so they compare on day boundaries.
                        val convertToTimestamp: (OffsetDateTime) -> Long = { date ->
                            startOfDay(date).toEpochMillis()
                        }

                        // With no stored birthDate, openAt is null and the picker opens on endMax,
                        // the day before today.
                        val openAt = userSelection.birthDate?.let(convertToTimestamp)
                        // The allowed range runs from the day 120 years ago to yesterday, so today
                        // and future days can never be chosen.
                        val startMin = convertToTimestamp(OffsetDateTime.now().minusYears(120))
                        val endMax = convertToTimestamp(OffsetDateTime.now().minusDays(1))

                        // Start and end limit the months the calendar can navigate to, while the
                        // composite validator disables individual days outside the same range.
                        val constraints =
                            MaterialDatePicker.Builder.datePicker()
                                .setSelection(openAt ?: endMax)
                                .setCalendarConstraints(
                                    CalendarConstraints.Builder()
                                        .setStart(startMin)
                                        .setEnd(endMax)
                                        .setValidator(
                                            CompositeDateValidator.allOf(
                                                listOf(
                                                    DateValidatorPointForward.from(startMin),
                                                    DateValidatorPointBackward.before(endMax),
                                                )
                                            )
                                        )
                                        .build()
                                )
                                .setTheme(R.style.ThemeOverlay_MyAirport_DatePicker)
                                .build()

                        // Initialize date picker
                        datePicker = constraints
                        // An id-0 observer is handed to DatePickerSelectionAdapter as the
                        // positive-button listener, linking the picker to the birthDate update in
                        // the first branch.
                        constraints.addOnPositiveButtonClickListener(
                            DatePickerSelectionAdapter(1, ProfileAccountObserver(activity, 0))
                        )
                        // A null birthDate sets null text, leaving the field empty.
                        birthdateEditText.setText(
                            userSelection.birthDate?.let { formatDate(it, activity) }
                        )

                        val firstCountry = userSelection.country
                        // The container is set VISIBLE regardless of the phone branch above, so it
                        // ends visible in both cases.
                        countryPickerContainer.visibility = View.VISIBLE
                        (firstCountry.flag.getDrawableResourceId(activity))
                            ?.let { flag ->
                                countryPickerContainerEditText.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(activity, flag), null, null, null
                                )
                            }
                        countryPickerContainerEditText.setText(
                            getString(
                                R.string.profile_account_mobile_country_code,
                                firstCountry.phoneCode
                            )
                        )

                        // No address shows the add button and hides the card; an address does the
                        // reverse and fills the card.
                        when (val address = userSelection.address) {
                            null -> {
                                addAddressButton.visibility = View.VISIBLE
                                addressCardView.visibility = View.GONE
                            }
                            else -> {
                                addAddressButton.visibility = View.GONE
                                addressCardView.visibility = View.VISIBLE
                                val userAddress =
                                    addressCardView.findViewById<AppCompatTextView>(R.id.textview_user_address)
                                // The delete icon is given a new id-6 click listener each time the
                                // form is populated, replacing the previous one.
                                addressCardView.findViewById<AppCompatImageView>(R.id.btn_action_delete)
                                    .setOnClickListener(
                                        ProfileAccountClickListener(
                                            activity,
                                            6
                                        )
                                    )
                                // For first field A, zip Z, city C and country K the text is
                                // "A,\nZ C,\nK". With only a city it is "A,\nC", with only a zip
                                // it is "A,\nZ", and a missing country adds nothing.
                                userAddress.text = TextUtils.concat(
                                    address.addressFirstField,
                                    (address.zipCode?.let {
                                        address.city?.let { city ->
                                            ",\n${it} ${city}"
                                        } ?: ",\n${it}"
                                    } ?: (address.city?.let { city -> ",\n${city}" } ?: "")),
                                    (address.country?.let { ",\n${it}" } ?: "")
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                onValidationChanged(p1 as ValidationState)
            }
        }
    }

    /**
     * Ids 5, 6 and 7 target the last-name, first-name and company containers with the
     * mandatory-field message; every other id targets the phone container with the maximum-size
     * message.
     */
    fun onValidationChanged(it: ValidationState) {
        when (id) {
            5 -> {
                setErrorStatus(activity.lastNameContainer,
                    it,
                    activity.getString(R.string.profile_account_mandatory_field_error_message)
                )
            }
            6 -> {
                setErrorStatus(activity.firstNameContainer,
                    it,
                    activity.getString(R.string.profile_account_mandatory_field_error_message)
                )
            }
            7 -> {
                setErrorStatus(activity.companyNameContainer,
                    it,
                    activity.getString(R.string.profile_account_mandatory_field_error_message)
                )
            }
            else -> {
                setErrorStatus(activity.phoneContainer,
                    it,
                    activity.getString(R.string.profile_account_maximum_size_error_message)
                )
            }
        }
    }

    /**
     * Id 1 forwards the mode to displayModeContainer, id 2 drives the save button, and any other
     * id drives the delete button.
     */
    fun onUiStateChanged(displayMode: DisplayMode) {
        when (id) {
            1 -> {
                activity.displayModeContainer.setDisplayMode(displayMode)
            }
            2 -> {
                when (displayMode) {
                    is BannerInitEvent, is CloseScreenEvent -> {
                        // BannerInitEvent and CloseScreenEvent are both handled as a failed save:
                        // an error sheet appears and the spinner stops.
                        ErrorSheetFragment.newInstance(
                            activity.getString(R.string.authentication_technical_error_message)
                        ).show(
                            activity.supportFragmentManager,
                            "DefaultErrorDialogFragment"
                        )
                        activity.saveButton.showLoading(false)
                    }
                    is LoadingEvent -> {
                        // While saving, the save button shows a spinner tinted with spinner_red.
                        activity.saveButton.showLoading(
                            true,
                            ContextCompat.getColor(
                                activity,
                                R.color.spinner_red
                            )
                        )
                    }
                    is ClearErrorEvent -> {
                        // ClearErrorEvent is handled as a completed save: a toast is shown and the
                        // screen closes.
                        showToast(activity, R.string.profile_account_toast_feedback)
                        activity.finish()
                    }
                    else -> Unit
                }
            }
            else -> {
                when (displayMode) {
                    is BannerInitEvent, is CloseScreenEvent -> {
                        // For the delete button the same two events stop the spinner and show a
                        // toast instead of an error sheet.
                        activity.deleteButton.showLoading(false)
                        showToast(activity, R.string.tech_error_switching_user)
                    }
                    is LoadingEvent -> {
                        val value = TypedValue()
                        // colorPrimary is resolved from the current theme with references
                        // followed, and value.data is passed as the spinner colour.
                        activity.theme.resolveAttribute(R.attr.colorPrimary, value, true)
                        activity.deleteButton.showLoading(true, value.data)
                    }
                    is ClearErrorEvent -> {
                        // A completed deletion stops the spinner and shows a toast, but this
                        // branch does not close the screen.
                        activity.deleteButton.showLoading(false)
                        showToast(activity, R.string.profile_deletion_toast_feedback)
                    }
                    else -> Unit
                }
            }
        }
    }

}
