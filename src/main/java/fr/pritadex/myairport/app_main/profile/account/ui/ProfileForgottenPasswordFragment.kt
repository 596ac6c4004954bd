package fr.pritadex.myairport.app_main.profile.account.ui

import A5.ClickDispatcher
import B5.ParkingViewModelFactory
import di.AppComponent
import android.view.View
import android.widget.Button
import account.profile.LoginViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.profile.listeners.ForgottenPasswordFocusListener
import app.profile.listeners.ForgottenPasswordStateLambda
import app.profile.listeners.Function1Observer
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider
import app.sheet.ScreenFragment
import m5.DataSourceFactory
import q6.ForgottenPasswordSource

/**
 * Form that requests a password reset. It shares LoginViewModel with the confirmation fragment
 * because both resolve against the activity.
 */
class ProfileForgottenPasswordFragment : ScreenFragment() {

	override val layoutRes: Int get() = R.layout.fragment_forgotten_password

	override fun getScreenTrackingEvent(): AnalyticsScreen? {
		return ScreenName.ACCOUNT_PROFILE_FORGOTTEN_PASSWORD
	}

	lateinit var viewModel: LoginViewModel
	private lateinit var viewModelFactory: ParkingViewModelFactory

	/**
	 * ForgottenPasswordSource supplies both the session source and the view model factory. The
	 * confirmation fragment builds the same pair.
	 */
	override fun inject(appComponent: AppComponent) {
		val forgottenPasswordSource = ForgottenPasswordSource(appComponent)
		sessionProvider = DataSourceFactory.lazy(forgottenPasswordSource.sessionSource)
		viewModelFactory = forgottenPasswordSource.viewModelFactory()
	}

	override fun setupViews() {
		viewModel = ViewModelProvider(
			requireActivity(),
			viewModelFactory,
		)[LoginViewModel::class.java]
	}

	/**
	 * All three streams use viewLifecycleOwner, so they stop with the view and are not registered
	 * twice after the view is recreated.
	 */
	override fun initViews() {
		viewModel.emailState.value.observe(
			viewLifecycleOwner,
			Function1Observer(0, ForgottenPasswordStateLambda(this, 0)),
		)
		viewModel.resetPasswordResult()
			.observe(
				viewLifecycleOwner,
				Function1Observer(0, ForgottenPasswordStateLambda(this, 1)),
			)
		viewModel.errorEvent()
			.observe(
				viewLifecycleOwner,
				Function1Observer(0, ForgottenPasswordStateLambda(this, 2)),
			)
	}

	private lateinit var passwordContainer: TextInputLayout
	private lateinit var passwordEditText: TextInputEditText

	private lateinit var displayModeContainer: DisplayModeContainer

	override fun onViewReady(view: View) {
		displayModeContainer = view.findViewById(R.id.displayModeContainer)!!
		passwordContainer = view.findViewById(R.id.forgottenPasswordInputContainer)!!
		passwordEditText = view.findViewById(R.id.forgottenPasswordInputEditText)!!
		passwordEditText.onFocusChangeListener = ForgottenPasswordFocusListener(this, 0)
		// Optional like the confirmation screen's button. Only the display container and input
		// views are required.
		view.findViewById<Button?>(R.id.resetPasswordButton)?.setOnClickListener(
			ClickDispatcher(this, 20),
		)
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
