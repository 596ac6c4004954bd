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
import app.profile.points.AccorConversionViewModel
import provision.LocationSourceFactory
import app.navigation3.N_2
import util.dpToPx

/**
 * Host for the Accor conversion steps. The step fragments build the same view model class with the
 * same factory, using this activity as owner.
 */
class PointConversionAccorHotelActivity : BaseActivity() {

    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: AccorConversionViewModel
    private lateinit var currentNavController: N_2
    override val layoutId = 2114388053

    override val iconHeight: Int?
        get() = dpToPx(34)

    override val secondaryIconRes = 2131165683

    /**
     * actionIconTint and accentColor resolve the same theme attribute, so the two colours always
     * match.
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
        viewModelFactory = savedStateReader.accorHotelViewModelFactory()
    }

    override fun initViews() {
        currentNavController = findNavController(R.id.nav_host_fragment_activity_main)

        // On every callback the title is cleared, and the action icon is refreshed only while
        // handlesOnBackPressed is true.
        currentNavController.b { _, _, _ ->
            title = null
            if (handlesOnBackPressed) {
                updateActionIconResource()
            }
        }
    }

    override fun observeData() {
        viewModel = t_2(this, viewModelFactory).q(AccorConversionViewModel::class.java)
        // viewModel is lateinit, and setupListeners reads it, so that step relies on this method
        // having run first.
        viewModel.init()
    }

    override fun setupListeners() {
        // Any conversion status emitted, whatever its value, opens the contextual success screen.
        viewModel.conversionStatusState.observe(this) {
            launchContextualSuccess()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return currentNavController.p()
    }

    override fun getMaterialToolbarConfig(): ToolbarConfig? = DefaultLayoutConfig(1)
}
