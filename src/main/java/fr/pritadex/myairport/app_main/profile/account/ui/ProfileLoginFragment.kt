/*
 * Login form with email and password fields, several login buttons and an error footer, driven by
 * the activity-scoped `LoginViewModel`. `inject` sets the factory, and `setupViews` fetches the
 * shared view model. `onViewReady` binds views and listeners, and `initViews` subscribes six
 * LiveData streams to `LoginStateHandler` selectors. `submitLogin` hides the keyboard and launches
 * `validateInput` with the two field values. Listener and handler objects receive this fragment
 * and a selector number, and reach the views through its fields.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import account.profile.LoginViewModel
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import app.booking.ui.DispatchLambda
import app.poi.ui.FormTextWatcher
import app.profile.listeners.FragmentFocusListener
import app.profile.listeners.Function1Observer
import app.profile.listeners.LoginClickListener
import app.profile.listeners.LoginStateHandler
import app.sheet.ScreenFragment
import app.startup2.ErrorHandler
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.ui.DialogHelper
import app.ui.TextViewUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import components.SavedStateReader
import androidx.lifecycle.viewModelScope
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch
import dagger.internal.DoubleCheck

class ProfileLoginFragment : ScreenFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_profile_login
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen {
        return ScreenName.ACCOUNT_LOGIN
    }

    internal lateinit var displayModeContainer: DisplayModeContainer
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    internal lateinit var passwordContainer: TextInputLayout
    internal lateinit var emailEditText: TextInputEditText
    internal lateinit var emailContainer: TextInputLayout
    /**
     * Private, unlike the other views; read only by `submitLogin`.
     */
    private lateinit var passwordEditText: TextInputEditText
    internal lateinit var fingerPrintButton: MaterialButton
    internal lateinit var errorTextView: TextView
    internal lateinit var viewModel: LoginViewModel

    fun getViewModel(): LoginViewModel {
        return viewModel
    }

    override fun inject(component: AppComponent) {
        val reader = SavedStateReader(component)
        sendScreenTrackingUseCase = DoubleCheck.lazy(reader.trackingProvider)
        viewModelFactory = reader.viewModelFactory()
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(LoginViewModel::class.java)
    }

    override fun onViewReady(view: View) {
        displayModeContainer = view.findViewById(R.id.dmcDisplayModeContainer)

        emailContainer = view.findViewById(R.id.tilLoginEmail)

        emailEditText = view.findViewById<TextInputEditText>(R.id.tieLoginEmail).apply {
            // The watcher and the focus listener both receive this fragment, with selectors 4 and
            // 1.
            addTextChangedListener(FormTextWatcher(this@ProfileLoginFragment, 4))

            onFocusChangeListener = FragmentFocusListener(this@ProfileLoginFragment, 1)
        }

        passwordContainer = view.findViewById(R.id.tilPasswordLayout)

        passwordEditText = view.findViewById<TextInputEditText>(R.id.tiePassword).apply {

            // Pressing the keyboard's done action in the password field runs `DispatchLambda`
            // selector 13.
            TextViewUtils.setEditorAction(
                this,
                EditorInfo.IME_ACTION_DONE,
                DispatchLambda(this@ProfileLoginFragment, 13)
            )
        }

        // Setup buttons
        view.findViewById<MaterialButton?>(R.id.prLoginButtonFg)?.setOnClickListener(LoginClickListener(this, 0))

        view.findViewById<Button?>(R.id.bLogin2)?.setOnClickListener(LoginClickListener(this, 1))

        view.findViewById<Button?>(R.id.bOthers)?.setOnClickListener(LoginClickListener(this, 2))

        fingerPrintButton = view.findViewById(R.id.mbLoginButton)
        fingerPrintButton.setOnClickListener(LoginClickListener(this, 3))

        errorTextView = view.findViewById(R.id.tvFooterText)

    }

    /**
     * When the fragment is detached, `activity` is null and nothing happens.
     */
    fun submitLogin() {
        activity?.let { activity ->
            // Hide keyboard
            DialogHelper.hideKeyboard(activity)

            val viewModel = getViewModel()
            val email = emailEditText.text
            val password = passwordEditText.text
            // The coroutine context carries an `ErrorHandler` built from `errorMessage`, the same
            // LiveData that `initViews` observes with selector 3.
            viewModel.viewModelScope.launch(ErrorHandler(viewModel.errorMessage)) {
                viewModel.validateInput(activity, email, password)
            }
        }
    }

    override fun initViews() {
        // Observing with `viewLifecycleOwner` drops these observers when the view is destroyed, so
        // a recreated view does not stack duplicates.
        getViewModel().buttonEnabled.observe(viewLifecycleOwner, Function1Observer(2, LoginStateHandler(this, 0)))

        getViewModel().navigationEvents.observe(viewLifecycleOwner, Function1Observer(2, LoginStateHandler(this, 1)))

        getViewModel().passwordError.observe(viewLifecycleOwner, Function1Observer(2, LoginStateHandler(this, 2)))

        getViewModel().errorMessage.observe(viewLifecycleOwner, Function1Observer(2, LoginStateHandler(this, 3)))

        getViewModel().loading.observe(viewLifecycleOwner, Function1Observer(2, LoginStateHandler(this, 4)))

        getViewModel().emailError.observe(viewLifecycleOwner, Function1Observer(2, LoginStateHandler(this, 1)))
    }
}
