/*
 * Confirms that a password reset was requested. It uses the activity-scoped LoginViewModel, so it
 * sees the same reset result as the form that sent the request. It observes that result for the
 * lifetime of the view. The done button's click goes through ClickDispatcher, and
 * styleToolbarTitle sends LoginEvent.LOGIN to the model.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import account.profile.LoginEvent
import app.booking.ui.ClickDispatcher
import app.main.list.DispatchingLambda
import app.profile.listeners.Function1Observer
import components.SavedStateReader
import dagger.internal.DoubleCheck
import di.AppComponent
import android.view.View
import android.widget.Button
import android.widget.TextView
import account.profile.LoginViewModel
import fr.pritadex.myairport.app_main.R
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider
import app.sheet.ScreenFragment
import androidx.lifecycle.ViewModelProvider as ViewModelResolver

class ProfileForgottenPasswordConfirmationFragment : ScreenFragment() {

	override fun getLayoutRes(): Int = R.layout.fragment_forgotten_password_confirmation

	override fun getScreenTrackingEvent(): AnalyticsScreen {
		return ScreenName.ACCOUNT_PROFILE_FORGOTTEN_PASSWORD_CONFIRMATION
	}

	private lateinit var viewModel: LoginViewModel
	private lateinit var viewModelFactory: ViewModelProvider.Factory

	override fun inject(appComponent: AppComponent) {
		// SavedStateReader wraps the app component and supplies both the tracking provider and the
		// view model factory.
		val forgottenPasswordSource = SavedStateReader(appComponent)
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
		// The observer is bound to the view lifecycle, so it stops when the view is destroyed even
		// though the model lives on with the activity.
		viewModel.resetPasswordResult().observe(
			viewLifecycleOwner,
			Function1Observer(9, DispatchingLambda(this, 9)::invoke),
		)
	}

	/**
	 * This is internal so that observer code in the module can set the message text.
	 */
	internal lateinit var descriptionTextView: TextView

	override fun onViewReady(view: View) {
		descriptionTextView = view.findViewById(R.id.messageTextView)!!
		// The safe call skips the listener when the layout has no done button.
		view.findViewById<Button?>(R.id.onDoneButton)?.setOnClickListener(
			ClickDispatcher(this, 19),
		)
	}

	/** The done button: the login form comes back. */
	fun styleToolbarTitle() = viewModel.sendEvent(LoginEvent.LOGIN)

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
