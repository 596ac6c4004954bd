/*
 * Shows the success step of the points conversion. When the view is ready it starts a Lottie
 * animation and wires the OK button, and onStop cancels that animation. inject only sets up lazy
 * screen tracking, so this screen has no view model and its setupViews and initViews hooks are
 * empty.
 */
package fr.pritadex.myairport.app_main.profile.points.ui

import app.common.MultiScreenClickListener
import android.view.View
import di.AppComponent
import inject.SavedStateReader
import dagger.internal.DoubleCheck
import app.sheet.ScreenFragment
import app.tracking3.ScreenName
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import fr.pritadex.myairport.app_main.R

class PointConversionFlyingBlueSuccessFragment : ScreenFragment() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    lateinit var successLottieAnimation: LottieAnimationView

    override fun getLayoutRes(): Int
        = R.layout.account_points_conv_fe_step_success_fragment

    override fun onStop() {
        super.onStop()
        // Stops the animation once the screen is no longer visible. It reads the field that
        // onViewReady assigns.
        successLottieAnimation.cancelAnimation()
    }

    override fun inject(component: AppComponent) {
        sendScreenTrackingUseCase = DoubleCheck.lazy(
            SavedStateReader(component).trackerProvider
        )
    }

    override fun setupViews() {}
    override fun initViews() {}

    override fun onViewReady(view: View) {
        successLottieAnimation = view
            .findViewById(
                R.id.successLottieAnimation
            )

        successLottieAnimation.playAnimation()
        val okBtn = view
            .findViewById<MaterialButton>(
                R.id.okBtn
            )

        // The OK button uses MultiScreenClickListener with index 0, while ProfilePointsActivity
        // uses the same class with index 1.
        okBtn.setOnClickListener(MultiScreenClickListener(this, 0))
    }

    override fun getScreenTrackingEvent(): ScreenName
        = ScreenName.CONVERT_POINTS_FB_SUCCESS
}
