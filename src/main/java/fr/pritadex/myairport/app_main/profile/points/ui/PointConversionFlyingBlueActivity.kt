/*
 * Hosts the Flying Blue points conversion as a navigation graph and shares a PointsViewModel with
 * its step screens. observeData creates the view model in this activity's store, and
 * setupListeners reacts to each points update by dispatching to the screen for the step reached.
 * onStart calls the view model's init() each time the activity starts. Destination changes clear
 * the title and rebuild the header when back is enabled, and the toolbar's up action goes to the
 * navigation controller.
 */
package fr.pritadex.myairport.app_main.profile.points.ui

import util.dpToPx
import android.util.TypedValue
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.sheet.AdapterState as ToolbarConfig
import di.AppComponent
import factory.ViewModelFactory
import fr.pritadex.myairport.app_main.R
import androidx.lifecycle.ViewModelProvider
import inject.SavedStateReader
import app.profile.points.PointsViewModel
import dagger.internal.DoubleCheck
import app.main.list.DispatchingLambda
import androidx.navigation.NavController as N_2

class PointConversionFlyingBlueActivity : BaseActivity() {

    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: PointsViewModel

    lateinit var currentNavController: N_2
    override fun getLayoutId() = 2114388058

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
        sendScreenTrackingUseCase = DoubleCheck.lazy(savedStateReader.trackerProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(savedStateReader.navigatorProvider)
        viewModelFactory = savedStateReader.flyingBlueViewModelFactory()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just once. viewModel is lateinit, so observeData must have run
        // before the first onStart.
        viewModel.init()
    }

    override fun initViews() {
        currentNavController = findNavController(R.id.nav_host_fragment_activity_main)
        currentNavController.addOnDestinationChangedListener { _, destination, arguments ->
            title = null
            if (backEnabled) {
                setupHeader()
            }
        }
    }

    override fun observeData() {
        // Fragments that call ViewModelProvider with requireActivity() and PointsViewModel receive
        // this same instance.
        viewModel = ViewModelProvider(this, viewModelFactory)[PointsViewModel::class.java]
    }

    override fun setupListeners() {
        // The delivered value is ignored, and launchContextualSuccess reads pointsLiveData.value
        // itself, which is the same value when this runs on the main thread.
        viewModel.pointsLiveData.observe(this) {
            launchContextualSuccess()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return currentNavController.navigateUp()
    }

    override fun getActionConfig(): ToolbarConfig? = DefaultLayoutConfig(1)

    /** Opens the step the conversion reached, through the dispatcher's Flying Blue branch. */
    private fun launchContextualSuccess() {
        DispatchingLambda(this, 14).invoke(viewModel.pointsLiveData.value)
    }
}
