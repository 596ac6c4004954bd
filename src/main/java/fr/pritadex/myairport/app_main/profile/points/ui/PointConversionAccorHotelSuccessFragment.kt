package fr.pritadex.myairport.app_main.profile.points.ui

import android.view.View
import app.sheet.ScreenFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import inject.PointsDataSource
import app.profile.ProviderFactory
import provision.LocationSourceFactory
import app.tracking3.ScreenName

class PointConversionAccorHotelSuccessFragment : ScreenFragment() {
    override val layoutRes = 2114388056

    override val screenTrackingEvent = ScreenName.CONVERT_POINTS_AH_SUCCESS

    lateinit var successLottieAnimation: LottieAnimationView

    override fun inject(component: AppComponent) {
        // Built from the same PointsDataSource(component, 1) as the tracker in
        // PointConversionActivity.
        tracker = LocationSourceFactory.create(
            ProviderFactory.cached(ProviderFactory.create(PointsDataSource(component, 1)))
        )
    }

    override fun setupViews() {
    }

    override fun onViewReady(view: View) {
        successLottieAnimation = view.findViewById(R.id.successLottieAnimation)
        successLottieAnimation.e()

        val returnToProfileButton = view.findViewById<MaterialButton>(R.id.returnToProfileButton)
        returnToProfileButton.setOnClickListener {
            // Finishes the whole host activity instead of popping back, so no earlier step of the
            // flow stays reachable.
            requireActivity().finish()
        }
    }

    override fun initViews() {
    }

    /**
     * successLottieAnimation is lateinit and set in onViewReady, so this relies on the view having
     * been created.
     */
    override fun onStop() {
        super.onStop()
        successLottieAnimation.c()
    }
}
