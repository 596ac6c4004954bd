/*
 * Provides the email form for asking for a password reset. It shares the activity-scoped
 * LoginViewModel with the confirmation screen. initViews observes three streams, each through a
 * ForgottenPasswordObserver with its own index: hint text (0), reset result (1) and errors (2).
 * onViewReady binds the email input, its focus listener, the display mode container and the reset
 * button. setupViews must resolve the model before initViews runs.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import app.booking.ui.ClickDispatcher
import components.SavedStateReader
import dagger.internal.DoubleCheck
import di.AppComponent
import android.view.View
import android.widget.Button
import account.profile.LoginViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.profile.listeners.ForgottenPasswordObserver
import app.profile.listeners.FragmentFocusListener
import app.profile.listeners.Function1Observer
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider
import app.sheet.ScreenFragment
import androidx.lifecycle.ViewModelProvider as ViewModelResolver

class ProfileForgottenPasswordFragment : ScreenFragment() {

	override fun getLayoutRes(): Int = R.layout.fragment_forgotten_password

	override fun getScreenTrackingEvent(): AnalyticsScreen {
		return ScreenName.ACCOUNT_PROFILE_FORGOTTEN_PASSWORD
	}

	lateinit var viewModel: LoginViewModel
	private lateinit var viewModelFactory: ViewModelProvider.Factory

	override fun inject(appComponent: AppComponent) {
		val forgottenPasswordSource = SavedStateReader(appComponent)
		// The tracking use case is wrapped with DoubleCheck.lazy, so it is created once, on first
		// use.
		sendScreenTrackingUseCase = DoubleCheck.lazy(forgottenPasswordSource.trackingProvider)
		viewModelFactory = forgottenPasswordSource.viewModelFactory()
	}

	override fun setupViews() {
		viewModel = ViewModelResolver(
			requireActivity(),
			viewModelFactory,
		)[LoginViewModel::class.java]
	}

	override fun initViews() {
		// hintText holds the observable in its value. Only the one present when initViews runs is
		// observed.
		viewModel.hintText.value.observe(
			viewLifecycleOwner,
			Function1Observer(0, ForgottenPasswordObserver(this, 0)::invoke),
		)
		viewModel.resetPasswordResult()
			.observe(
				viewLifecycleOwner,
				Function1Observer(0, ForgottenPasswordObserver(this, 1)::invoke),
			)
		viewModel.errorEvent()
			.observe(
				viewLifecycleOwner,
				Function1Observer(0, ForgottenPasswordObserver(this, 2)::invoke),
			)
	}

	/**
	 * These views are internal so the observers built with this fragment can update them. Reading
	 * them before onViewReady throws.
	 */
	internal lateinit var emailContainer: TextInputLayout
	internal lateinit var emailEditText: TextInputEditText

	internal lateinit var displayModeContainer: DisplayModeContainer

	override fun onViewReady(view: View) {
		displayModeContainer = view.findViewById(R.id.displayModeContainer)!!
		emailContainer = view.findViewById(R.id.forgottenPasswordInputContainer)!!
		emailEditText = view.findViewById(R.id.forgottenPasswordInputEditText)!!
		emailEditText.onFocusChangeListener = FragmentFocusListener(this, 0)
		// The safe call leaves the button without a listener if the layout does not contain it.
		view.findViewById<Button?>(R.id.resetPasswordButton)?.setOnClickListener(
			ClickDispatcher(this, 20),
		)
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
