/*
 * Hosts the Accor hotel points conversion as a navigation graph and owns the
 * AccorConversionViewModel that its step screens share. Injection fills the tracking and feedback
 * lazies and the view-model factory. observeData then creates the activity-scoped view model and
 * calls init(), and setupListeners watches its conversion step event, handing each new step to the
 * dispatcher that opens the matching screen. Every destination change clears the title and, when
 * back is enabled, rebuilds the header, and the toolbar's up action is routed to the navigation
 * controller.
 */
package fr.pritadex.myairport.app_main.profile.points.ui

import util.dpToPx
import android.util.TypedValue
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.sheet.AdapterState
import di.AppComponent
import factory.ViewModelFactory
import fr.pritadex.myairport.app_main.R
import androidx.lifecycle.ViewModelProvider
import inject.SavedStateReader
import app.profile.points.AccorConversionViewModel
import app.main.list.DispatchingLambda
import dagger.internal.DoubleCheck
import androidx.navigation.NavController

class PointConversionAccorHotelActivity : BaseActivity() {

    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: AccorConversionViewModel
    lateinit var currentNavController: NavController
    override fun getLayoutId() = 2114388053

    override fun getIconHeight(): Int? =
        dpToPx(34)

    override fun getSecondaryIconRes() = 2131165683

    override fun getActionIconTint(): Int?
        {
            val value = TypedValue()
            theme.resolveAttribute(2130903340, value, true)
            return value.data
        }

    override fun getAccentColor(): Int?
        {
            val value = TypedValue()
            theme.resolveAttribute(2130903340, value, true)
            return value.data
        }

    override fun injectComponent(component: AppComponent) {
        val savedStateReader = SavedStateReader(component)
        // DoubleCheck.lazy builds each use case on its first get and returns that same instance on
        // every later get.
        sendScreenTrackingUseCase = DoubleCheck.lazy(savedStateReader.trackerProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(savedStateReader.navigatorProvider)
        viewModelFactory = savedStateReader.accorHotelViewModelFactory()
    }

    override fun initViews() {
        currentNavController = findNavController(R.id.nav_host_fragment_activity_main)

        currentNavController.addOnDestinationChangedListener { _, _, _ ->
            title = null
            if (backEnabled) {
                setupHeader()
            }
        }
    }

    override fun observeData() {
        // Scoped to this activity, so fragments that call ViewModelProvider with requireActivity()
        // and the same class receive this very instance and its state. viewModel is lateinit, so
        // setupListeners needs this to have run before it.
        viewModel = ViewModelProvider(this, viewModelFactory)[AccorConversionViewModel::class.java]
        viewModel.init()
    }

    override fun setupListeners() {
        // The observed value is ignored, and launchContextualSuccess reads
        // conversionStepEvent.value itself, which on the main thread is the value just delivered.
        viewModel.conversionStepEvent.observe(this) {
            launchContextualSuccess()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return currentNavController.navigateUp()
    }

    override fun getActionConfig(): AdapterState? = DefaultLayoutConfig(1)

    /**
     * Opens the step the conversion reached: the choice of points once the partner account is
     * checked, then the success screen once they are sent.
     */
    private fun launchContextualSuccess() {
        DispatchingLambda(this, 13).invoke(viewModel.conversionStepEvent.value)
    }
}
