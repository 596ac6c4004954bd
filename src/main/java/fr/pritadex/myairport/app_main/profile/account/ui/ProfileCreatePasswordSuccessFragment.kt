/*
 * Shows the last step of the create-password flow. When the view is ready it plays a Lottie
 * success animation and hands the trips button's click to ClickDispatcher. The animation is
 * cancelled in onStop. There is nothing to inject and no data to observe.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import app.booking.ui.ClickDispatcher
import di.AppComponent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import fr.pritadex.myairport.app_main.R
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment

class ProfileCreatePasswordSuccessFragment : ScreenFragment() {

	override fun getLayoutRes(): Int = R.layout.fragment_create_password_success

	override fun inject(appComponent: AppComponent) {
	}

	override fun setupViews() = Unit

	override fun initViews() {

	}

	override fun getHeader(): AdapterState {
		return DefaultLayoutConfig(1)
	}

	override fun getTitleRes(): Int? {
		return R.string.sheet_title_create_password
	}

	private lateinit var successLottieAnimation: LottieAnimationView

	override fun onViewReady(view: View) {
		successLottieAnimation = view.findViewById(R.id.successLottieAnimation)!!
		successLottieAnimation.playAnimation()
		view.findViewById<MaterialButton?>(R.id.seeTripsContainerButton)!!
			.setOnClickListener(ClickDispatcher(this, 18))
	}

	/**
	 * successLottieAnimation is lateinit, so this requires onViewReady to have run for the current
	 * view.
	 */
	override fun onStop() {
		super.onStop()
		successLottieAnimation.cancelAnimation()
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
