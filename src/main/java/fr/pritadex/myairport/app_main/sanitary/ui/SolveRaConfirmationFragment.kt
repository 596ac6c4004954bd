/*
 * Shows the confirmation screen after a sanitary report. It reads the activity-scoped
 * SolveRaViewModel, follows its subcategories LiveData, plays a validation animation once the view
 * is ready and stops it in onStop. setupViews must run before initViews, since initViews reads the
 * lateinit viewModel; onViewReady must run before onStop for the same reason with
 * validationAnimation.
 */
package fr.pritadex.myairport.app_main.sanitary.ui

import app.common.MultiScreenClickListener
import app.main.list.DispatchingLambda
import app.pritalio.ui2.FunctionObserver
import app.sanitary.SolveRaViewModel
import app.sheet.ScreenFragment
import androidx.lifecycle.ViewModelProvider
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import di.AppComponent
import di.DaggerAppComponent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import dagger.internal.DoubleCheck
import fr.pritadex.myairport.app_main.R

/**
 * Fragment affichant un message de confirmation après
 * un signalement sanitaire réussi.
 */
class SolveRaConfirmationFragment : ScreenFragment() {
    private lateinit var viewModel: SolveRaViewModel

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var titleText: AppCompatTextView
    lateinit var messageText: AppCompatTextView
    private lateinit var validationAnimation: LottieAnimationView

    override fun getLayoutRes(): Int = R.layout.fragment_sanitary_report_confirmation

    override fun inject(component: AppComponent) {
        val dependencyBuilder = component as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(dependencyBuilder.sendScreenTrackingUseCaseProvider)
        viewModelFactory = dependencyBuilder.solveRaViewModelFactory()
    }

    override fun setupViews() {
        // Scoping to requireActivity() returns the instance that SolveRaActivity and
        // SolveRaFragment also use; requireActivity() throws IllegalStateException when the
        // fragment is not attached.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SolveRaViewModel::class.java)
    }

    override fun initViews() {
        // viewLifecycleOwner removes this observer when the fragment's view is destroyed, so a
        // recreated view registers a fresh one without duplicates.
        viewModel.subcategoriesLiveData.observe(viewLifecycleOwner, FunctionObserver(21, DispatchingLambda(this, 21)))
    }

    override fun onViewReady(view: View) {
        titleText = view.findViewById(R.id.vTitleText)
        messageText = view.findViewById(R.id.vMessageText)
        validationAnimation = view.findViewById(R.id.vValidationAnimation)
        validationAnimation.playAnimation()

        view.findViewById<MaterialButton>(R.id.vCloseButton)
            .setOnClickListener(MultiScreenClickListener(this, 5))
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen {
        return ScreenName.SANITARY_REPORT_CONFIRMATION
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here keeps the animation from running while the screen is not visible.
        validationAnimation.cancelAnimation()
    }
}
