package fr.pritadex.myairport.app_main.profile.account.ui

import A5.ClickDispatcher
import A5.FunctionObserver
import B5.ParkingViewModelFactory
import D5.DispatchingLambda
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
import m5.DataSourceFactory
import q6.ForgottenPasswordSource

/**
 * Shows the reset request result. It shares LoginViewModel with the forgotten-password form
 * through the activity scope.
 */
class ProfileForgottenPasswordConfirmationFragment : ScreenFragment() {

	override val layoutRes: Int get() = R.layout.fragment_forgotten_password_confirmation

	override fun getScreenTrackingEvent(): AnalyticsScreen? {
		return ScreenName.ACCOUNT_PROFILE_FORGOTTEN_PASSWORD_CONFIRMATION
	}

	private lateinit var viewModel: LoginViewModel
	private lateinit var viewModelFactory: ParkingViewModelFactory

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
	 * Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed. It
	 * is not doubled when the view is recreated.
	 */
	override fun initViews() {
		viewModel.resetPasswordResult().observe(
			viewLifecycleOwner,
			FunctionObserver(29, DispatchingLambda(this, 9)),
		)
	}

	private lateinit var messageTextView: TextView

	override fun onViewReady(view: View) {
		messageTextView = view.findViewById(R.id.messageTextView)!!
		// The done button is optional: if the layout lacks it, no listener is set.
		// messageTextView, by contrast, must exist.
		view.findViewById<Button?>(R.id.onDoneButton)?.setOnClickListener(
			ClickDispatcher(this, 19),
		)
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
