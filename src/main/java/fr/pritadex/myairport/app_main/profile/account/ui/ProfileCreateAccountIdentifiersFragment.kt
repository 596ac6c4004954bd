/*
 * Sets up the first account-creation step. It finds its views, hands clicks and focus changes to
 * shared listener classes, and observes eight states of the activity-wide CreateAccountViewModel.
 * Every listener and callback object receives this fragment plus a number, and that number alone
 * decides which branch of the shared class runs, so the numbers here must match those classes. The
 * listener classes reach the views through the public lateinit fields, which onViewReady fills
 * before attaching anything. viewModel is read here, so the base class must have set it in
 * setupViews first.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import account.profile.CreateAccountViewModel
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.booking.ui.FunctionObserver
import app.profile.listeners.IdentifiersClickListener
import app.profile.listeners.IdentifiersFocusListener
import app.profile.listeners.IdentifiersUiCallback
import app.sheet.ScreenFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.internal.DoubleCheck
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R

/**
 * First step of account creation, shown inside ProfileCreateAccountActivity: civility, names, e-mail
 * twice and an optional phone with its country. Continue checks the fields (IdentifiersClickListener),
 * then whether the e-mail is free, before the password step.
 */
class ProfileCreateAccountIdentifiersFragment : ProfileCreateAccountStepFragment() {

    /**
     * Public so the listener and callback objects given this fragment can reach the views; reading
     * one before onViewReady throws UninitializedPropertyAccessException.
     */
    lateinit var genderButtonContainer: MaterialButtonToggleGroup
    lateinit var lastNameContainer: TextInputLayout
    lateinit var lastNameEditText: TextInputEditText
    lateinit var firstNameContainer: TextInputLayout
    lateinit var firstNameEditText: TextInputEditText
    lateinit var emailContainer: TextInputLayout
    lateinit var emailEditText: TextInputEditText
    lateinit var emailConfirmationContainer: TextInputLayout
    lateinit var emailConfirmationEditText: TextInputEditText
    lateinit var countryPickerContainerEditText: EditText
    lateinit var phoneContainer: TextInputLayout
    lateinit var phoneEditText: TextInputEditText
    /**
     * This is the layout's validateButton, used here as the continue button.
     */
    lateinit var continueButton: MaterialButton

    override fun getLayoutRes(): Int = R.layout.fragment_profile_create_account_identifiers

    /**
     * Every field is assigned before any listener or observer is attached, so no callback can find
     * an unset view.
     */
    override fun onViewReady(view: View) {
        genderButtonContainer = view.findViewById(R.id.create_account_gender_group)
        lastNameContainer = view.findViewById(R.id.create_account_last_name_container)
        lastNameEditText = view.findViewById(R.id.create_account_last_name)
        firstNameContainer = view.findViewById(R.id.create_account_first_name_container)
        firstNameEditText = view.findViewById(R.id.create_account_first_name)
        emailContainer = view.findViewById(R.id.create_account_email_container)
        emailEditText = view.findViewById(R.id.create_account_email)
        emailConfirmationContainer = view.findViewById(R.id.create_account_email_confirmation_container)
        emailConfirmationEditText = view.findViewById(R.id.create_account_email_confirmation)
        countryPickerContainerEditText = view.findViewById(R.id.countryPickerEditText)
        phoneContainer = view.findViewById(R.id.phoneContainer)
        phoneEditText = view.findViewById(R.id.phoneEditText)
        continueButton = view.findViewById(R.id.validateButton)

        // Action 0 is the country field's click and action 1 the continue button's; swapping the
        // numbers swaps what each one runs.
        countryPickerContainerEditText.setOnClickListener(IdentifiersClickListener(this, 0))
        continueButton.setOnClickListener(IdentifiersClickListener(this, 1))
        // Both e-mail fields share one focus listener class, told apart by 0 for the e-mail and 1
        // for its confirmation.
        emailEditText.onFocusChangeListener = IdentifiersFocusListener(this, 0)
        emailConfirmationEditText.onFocusChangeListener = IdentifiersFocusListener(this, 1)

        // Each state is shown by the callback branch of its field: 0 last name, 1 first name,
        // 2 e-mail, 3 confirmation, 4 phone country, 5 phone, 6 e-mail already used, 7 loading.
        listOf(viewModel.emailErrorState, viewModel.passwordErrorState, viewModel.nameErrorState,
            viewModel.phoneErrorState, viewModel.birthErrorState, viewModel.confirmEvents,
            viewModel.countryPhoneState, viewModel.loadingState).forEachIndexed { branch, state ->
            @Suppress("UNCHECKED_CAST")
            (state as LiveData<Any?>).observe(viewLifecycleOwner, FunctionObserver(branch, IdentifiersUiCallback(this, branch)))
        }
    }
}
