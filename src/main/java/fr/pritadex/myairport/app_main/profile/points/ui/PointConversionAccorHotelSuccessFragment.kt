/*
 * Final screen of the Accor conversion, which plays a success animation once its view is ready,
 * stops it when the fragment stops, and offers a button that closes the hosting activity. It needs
 * only the screen tracker, so it takes no view model and leaves setupViews and initViews empty.
 */
package fr.pritadex.myairport.app_main.profile.points.ui

import android.view.View
import app.sheet.ScreenFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import inject.SavedStateReader
import dagger.internal.DoubleCheck
import app.tracking3.ScreenName

class PointConversionAccorHotelSuccessFragment : ScreenFragment() {
    override fun getLayoutRes() = 2114388056

    override fun getScreenTrackingEvent() = ScreenName.CONVERT_POINTS_AH_SUCCESS

    lateinit var successLottieAnimation: LottieAnimationView

    override fun inject(component: AppComponent) {
        sendScreenTrackingUseCase = DoubleCheck.lazy(
            SavedStateReader(component).trackerProvider
        )
    }

    override fun setupViews() {
    }

    override fun onViewReady(view: View) {
        successLottieAnimation = view.findViewById(R.id.successLottieAnimation)
        successLottieAnimation.playAnimation()

        val returnToProfileButton = view.findViewById<MaterialButton>(R.id.returnToProfileButton)
        returnToProfileButton.setOnClickListener {
            // Finishing the activity, rather than popping the back stack, ends the whole
            // conversion flow in one step.
            requireActivity().finish()
        }
    }

    override fun initViews() {
    }

    override fun onStop() {
        super.onStop()
        // Cancelled here so the animation does not keep running while the screen is not visible.
        successLottieAnimation.cancelAnimation()
    }
}
