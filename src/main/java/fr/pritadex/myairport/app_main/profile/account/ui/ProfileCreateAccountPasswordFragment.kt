/*
 * Sets up the password step. Both fields report focus changes to PasswordFocusListener2 and the
 * confirmation's text changes go to FormTextWatcher. Two view-model streams and the continue
 * button go to shared classes, each chosen by a number passed along with this fragment.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import app.booking.ui.ClickDispatcher
import account.profile.CreateAccountViewModel
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.booking.ui.FunctionObserver
import app.poi.ui.FormTextWatcher
import app.profile.listeners.PasswordFocusListener2
import app.profile.listeners.PasswordValidationLambda
import app.sheet.ScreenFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.internal.DoubleCheck
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R

/**
 * Second step of account creation: the password, twice. Continue keeps a password that passes the
 * pattern and matches its confirmation, then goes on to the news step.
 */
class ProfileCreateAccountPasswordFragment : ProfileCreateAccountStepFragment() {

    /**
     * Public lateinit so the listener and lambda classes given this fragment can reach the fields.
     */
    lateinit var passwordContainer: TextInputLayout
    lateinit var passwordEditText: TextInputEditText
    lateinit var passwordConfirmationContainer: TextInputLayout
    lateinit var passwordConfirmationEditText: TextInputEditText

    override fun getLayoutRes(): Int = R.layout.fragment_profile_create_account_password

    override fun onViewReady(view: View) {
        passwordContainer = view.findViewById(R.id.create_account_password_container)
        passwordEditText = view.findViewById(R.id.create_account_password)
        passwordConfirmationContainer = view.findViewById(R.id.create_account_password_confirmation_container)
        passwordConfirmationEditText = view.findViewById(R.id.create_account_password_confirmation)

        // Listener 0 is the password field and listener 1 its confirmation.
        passwordEditText.onFocusChangeListener = PasswordFocusListener2(this, 0)
        passwordConfirmationEditText.onFocusChangeListener = PasswordFocusListener2(this, 1)
        // Only the confirmation field is watched while typing; the password field reports only on
        // focus change.
        passwordConfirmationEditText.addTextChangedListener(FormTextWatcher(this, 2))
        // The cast lets one FunctionObserver type take confirmState. The observer and the lambda
        // share tag 0 here, as they share tag 1 for biometricEvents below.
        @Suppress("UNCHECKED_CAST")
        (viewModel.confirmState as LiveData<Any?>).observe(viewLifecycleOwner, FunctionObserver(0) { PasswordValidationLambda(this, 0).invoke(it) })
        viewModel.biometricEvents.observe(viewLifecycleOwner, FunctionObserver(1) { PasswordValidationLambda(this, 1).invoke(it) })
        // Action 16 picks the continue behaviour inside the shared ClickDispatcher.
        view.findViewById<MaterialButton>(R.id.validateButton).setOnClickListener(ClickDispatcher(this, 16))
    }
}
