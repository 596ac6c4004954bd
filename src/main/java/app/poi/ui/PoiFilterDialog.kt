/*
 * Shows a bottom sheet of point-of-interest filters with three switches for public area,
 * restricted area and partner, backed by a shared TerminalsViewModel. inject supplies the view
 * model factory, setupViews builds the view model and seeds it from the fragment arguments,
 * bindViews looks up the switches and attaches their listeners, and onDialogShown subscribes to
 * view model data that reveals the switch rows and sets the switches. The observers write to the
 * lateinit switch fields, so they rely on bindViews having already run. When the sheet closes,
 * onDismiss reads the current view model values and posts them to the parent fragment manager as
 * the result for "key_poi_filter".
 */
package app.poi.ui

import app.util.viewAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Switch
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import di.AppComponent
import app.syronor.bookmarks.TerminalsViewModel
import app.syronor.bookmarks.ViewModelFactory
import app.mapper.DomainMapper.Companion.getBooleanOrNull
import app.poi.di.DaggerPoiFilterBuilder
import androidx.lifecycle.ViewModelProvider
import app.sheet.ToolbarSheetFragment
import androidx.transition.TransitionManager
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel
import javax.inject.Inject

class PoiFilterDialog : ToolbarSheetFragment() {

    /**
     * Filled in by inject; setupViews reads it, so injection has to come first or the lateinit
     * access throws.
     */
    @Inject
    lateinit var poiFilterViewModelFactory: ViewModelFactory

    lateinit var poiFilterViewModel: TerminalsViewModel

    lateinit var areaPublicSwitch: Switch
    lateinit var areaRestrictedSwitch: Switch
    lateinit var partnerSwitch: Switch
    lateinit var areaPublicContainer: View
    lateinit var areaRestrictedContainer: View
    lateinit var partnerContainer: View

    private val poiTerminal: ShoppingTerminalModel? by viewAdapter { null }
    private val isPublic: Boolean? by viewAdapter { null }
    private val isLoyalty: Boolean? by viewAdapter { null }

    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.dialog_poi_filter

    override fun inject(appComponent: AppComponent) {
        DaggerPoiFilterBuilder.builder()
            .setDependencies(
                appComponent
            ).build()
            .inject(this)
    }

    override fun setupViews() {
        poiFilterViewModel =
            ViewModelProvider(this, poiFilterViewModelFactory)[TerminalsViewModel::class.java]
        // With no arguments all three values are null; with arguments but no "poi_terminal_id"
        // key, Bundle.getInt gives 0 rather than null.
        poiFilterViewModel.refreshData(
            isShoppingChosen = arguments?.let { getBooleanOrNull("poi_is_public", it) },
            isLoyaltyChosen = arguments?.let { getBooleanOrNull("poi_is_loyalty", it) },
            selectedTerminalId = arguments?.getInt("poi_terminal_id")
        )
    }

    override fun isExpandedOnShow(): Boolean = true

    override fun onDialogShown() {
        // Both terminal streams ignore their value and only reveal the rows, so every emission
        // re-runs the reveal transition.
        poiFilterViewModel.nearestTerminal.observe(this, Observer {
            showAreaContainers()
        })

        poiFilterViewModel.selectedTerminal.observe(this, Observer {
            showAreaContainers()
        })

        poiFilterViewModel.indoorMapEnabled.observe(this, Observer {
            // Comparing with true turns a null value into an unchecked switch.
            areaPublicSwitch.isChecked = it == true
        })

        poiFilterViewModel.locationActivated.observe(this, Observer {
            partnerSwitch.isChecked = it
        })

        // The switches follow the view model with their listeners detached, then get them back.
        poiFilterViewModel.loadingState.observe(this, Observer(PoiFilterObserver(this, 0)))
        poiFilterViewModel.selectedTerminal.observe(this, Observer(PoiFilterObserver(this, 1)))
        poiFilterViewModel.publicAreaFilter.observe(this, Observer(PoiFilterObserver(this, 2)))
        poiFilterViewModel.locationActivated.observe(this, Observer(PoiFilterObserver(this, 3)))

    }

    override fun bindViews(dialog: Dialog) {
        bottomSheet = dialog.findViewById(fr.pritadex.myairport.R.id.design_bottom_sheet)

        toolbar = dialog.findViewById(R.id.toolbar)
        toolbarNavigationButton = dialog.findViewById(R.id.toolbar_home_btn)
        toolbarTitleTextView = dialog.findViewById(R.id.toolbar_title)

        // dismiss() ends in onDismiss, so leaving through the navigation button still posts the
        // filter result.
        with(toolbarNavigationButton) {
            setOnClickListener { dismiss() }
        }


        areaPublicSwitch = dialog.findViewById(R.id.switch_area_public)
        areaRestrictedSwitch = dialog.findViewById(R.id.switch_area_restricted)
        partnerSwitch = dialog.findViewById(R.id.switch_partner)
        // Each switch gets its own listener from the factory, picked by index 0, 1 or 2.
        areaPublicSwitch.setOnCheckedChangeListener(PoiFilterListenerFactory(this, 0)())
        areaRestrictedSwitch.setOnCheckedChangeListener(PoiFilterListenerFactory(this, 1)())
        partnerSwitch.setOnCheckedChangeListener(PoiFilterListenerFactory(this, 2)())

        areaPublicContainer = dialog.findViewById(R.id.switch_area_public_container)
        areaRestrictedContainer = dialog.findViewById(R.id.switch_area_restricted_container)
        partnerContainer = dialog.findViewById(R.id.switch_partner_container)

        val logo = dialog.findViewById<View>(R.id.poi_map_public_logo)
        logo.setOnClickListener {
            // Setting isChecked in code still fires the switch's checked-change listener when the
            // state changes, so a tap on the logo acts like a tap on the switch.
            areaPublicSwitch.isChecked = !areaPublicSwitch.isChecked

            // The background follows the new state: checked gives the "on" selector drawable,
            // unchecked gives white_circular.
            areaPublicSwitch.background = when {
                areaPublicSwitch.isChecked -> ContextCompat.getDrawable(it.context,
                    R.drawable.map_filter_public_background_selector_on)
                else -> ContextCompat.getDrawable(it.context, R.drawable.white_circular)
            }

        }

        val areaLogo = dialog.findViewById<View>(R.id.partner_logo_to_expand)
        // Does the same as the public logo, but for the partner switch.
        areaLogo.setOnClickListener {
            partnerSwitch.isChecked = !partnerSwitch.isChecked
            partnerSwitch.background = when {
                partnerSwitch.isChecked -> ContextCompat.getDrawable(it.context,
                    R.drawable.map_filter_public_background_selector_on)
                else -> ContextCompat.getDrawable(it.context, R.drawable.white_circular)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {

        // A key is added only when its value is non-null, so the receiver has to treat a missing
        // key as an unset filter. The two Boolean keys match the argument keys, but the terminal
        // goes out as a "poi_terminal" parcelable rather than the incoming "poi_terminal_id" int.
        val result = Bundle().apply {
            poiFilterViewModel.selectedTerminal.value?.let {
                putParcelable(
                    "poi_terminal",
                    ShoppingTerminalModel(it.id, it.airportId, it.shortName, it.name)
                )
            }
            poiFilterViewModel.indoorMapEnabled.value?.let {
                putBoolean("poi_is_public", it)
            }
            poiFilterViewModel.locationActivated.value?.let {
                putBoolean("poi_is_loyalty", it)
            }
        }

        // The result is set before handing over to super.onDismiss. A listener registered for
        // "key_poi_filter" on the parent fragment manager receives it.
        parentFragmentManager.setFragmentResult("key_poi_filter", result)

        super.onDismiss(dialog)
    }

    fun showAreaContainers() {
        // Ending any running transition first keeps back-to-back emissions from both terminal
        // streams from stacking animations on the sheet.
        TransitionManager.endTransitions(bottomSheet)
        // A null transition uses the default one, which animates the visibility changes below.
        TransitionManager.beginDelayedTransition(bottomSheet, null)
        // The rows are only ever made visible here; nothing in this class hides them again.
        areaPublicContainer.visibility = View.VISIBLE
        areaRestrictedContainer.visibility = View.VISIBLE
        partnerContainer.visibility = View.VISIBLE
    }

    /** The sheet that the filter rows animate in. */
    fun rootView(): FrameLayout = bottomSheet

    /** The filter button of the sheet reveals the three switch rows, as a terminal emission does. */
    fun onFilterButtonClicked() = showAreaContainers()

    /** One listener for each switch, kept so that an observer can detach it and attach it again. */
    val terminalLookup = lazy { PoiFilterListenerFactory(this, 0)() }
    val publicFilterState = lazy { PoiFilterListenerFactory(this, 1)() }
    val loyaltyFilterState = lazy { PoiFilterListenerFactory(this, 2)() }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
