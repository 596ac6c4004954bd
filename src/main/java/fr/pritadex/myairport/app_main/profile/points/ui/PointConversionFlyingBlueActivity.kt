package fr.pritadex.myairport.app_main.profile.points.ui

import android.util.TypedValue
import base.BaseActivity
import app.sheet.DefaultLayoutConfig
import base.ToolbarConfig
import di.AppComponent
import factory.ViewModelFactory
import fr.pritadex.myairport.app_main.R
import app.prerequisite.t_2
import inject.SavedStateReader
import app.profile.points.PointsViewModel
import provision.LocationSourceFactory
import app.navigation3.N_2
import util.dpToPx

/**
 * Host for the Flying Blue conversion steps. The step fragments build PointsViewModel with the
 * same factory, using this activity as owner.
 */
class PointConversionFlyingBlueActivity : BaseActivity() {

    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: PointsViewModel

    private lateinit var currentNavController: N_2
    override val layoutId = 2114388058

    override val iconHeight: Int?
        get() = dpToPx(34)
    override val secondaryIconRes = 2131165683
    /**
     * Same theme attribute as accentColor, so the tint and accent always match.
     */
    override val actionIconTint: Int?
        get() {
            val value = TypedValue()
            theme.resolveAttribute(2130903340, value, true)
            return value.data
        }

    override val accentColor: Int?
        get() {
            val value = TypedValue()
            theme.resolveAttribute(2130903340, value, true)
            return value.data
        }

    override fun inject(component: AppComponent) {
        val savedStateReader = SavedStateReader(component)
        tracker = LocationSourceFactory.create(savedStateReader.trackerProvider)
        navigator = LocationSourceFactory.create(savedStateReader.navigatorProvider)
        viewModelFactory = savedStateReader.flyingBlueViewModelFactory()
    }

    override fun onStart() {
        super.onStart()
        // init() runs on every onStart, not once, and needs observeData to have set viewModel
        // already.
        viewModel.init()
    }

    override fun initViews() {
        currentNavController = findNavController(R.id.nav_host_fragment_activity_main)
        // destination and arguments are unused. Each change clears the title and refreshes the
        // action icon only while handlesOnBackPressed is true.
        currentNavController.b { _, destination, arguments ->
            title = null
            if (handlesOnBackPressed) {
                updateActionIconResource()
            }
        }
    }

    override fun observeData() {
        viewModel = t_2(this, viewModelFactory).q(PointsViewModel::class.java)
    }

    override fun setupListeners() {
        // Any pointsLiveData emission, whatever its value, opens the contextual success screen.
        viewModel.pointsLiveData.observe(this) {
            launchContextualSuccess()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return currentNavController.p()
    }

    override fun getMaterialToolbarConfig(): ToolbarConfig? = DefaultLayoutConfig(1)
}
