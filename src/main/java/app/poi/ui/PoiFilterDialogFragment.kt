/*
 * A bottom-sheet dialog edits two point-of-interest filters, area (isPublic) and partner
 * (isLoyalty), held in a PoiFilterViewModel. setupViews creates the view model and seeds it from
 * the fragment arguments. bindViews finds the views and wires the click listeners. onDialogShown
 * starts observing the view model, and SwitchStateObserver then sets the switches and attaches the
 * switch listeners. On dismiss, the current values go back to the parent as a fragment result
 * under the same keys used for the arguments. The lateinit `viewModel` must be set in setupViews
 * before onDialogShown or onDismiss run.
 */
package app.poi.ui

import app.mapper.DomainMapper
import app.ui.DialogHelper
import app.syronor.bookmarks.PoiFilterViewModel
import app.syronor.bookmarks.PublishFlagsLambda
import app.syronor.bookmarks.ViewModelFactory2 as ViewModelFactory
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.lifecycle.Observer
import app.sheet.ToolbarSheetFragment
import androidx.lifecycle.ViewModelProvider
import app.mapper.DomainMapper.Companion.getBooleanOrNull
import androidx.lifecycle.viewModelScope
import di.AppComponent
import modules.ImageLoaderModule as DependencyBuilder
import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.R

class PoiFilterDialogFragment : ToolbarSheetFragment() {
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: PoiFilterViewModel
    lateinit var areaPublicSwitch: Switch
    lateinit var partnerSwitch: Switch
    lateinit var areaRestrictedSwitch: Switch
    lateinit var areaPublicContainer: View
    lateinit var areaRestrictedContainer: View
    lateinit var partnerContainer: View

    /**
     * Lazy, so each listener is built once on first use and the same instance is reattached every
     * time an observer updates the switches.
     */
    val areaPublicListener by lazy { SwitchListenerFactory(this, 0).invoke() }
    val areaRestrictedListener by lazy { SwitchListenerFactory(this, 1).invoke() }
    val partnerListener by lazy { SwitchListenerFactory(this, 2).invoke() }

    override fun getLayoutRes(): Int = R.layout.fragment_poi_filters

    override fun isExpandedOnShow(): Boolean = true

    override fun inject(component: AppComponent) {
        DependencyBuilder(component, null)
        viewModelFactory = ViewModelFactory(0)
    }

    override fun setupViews() {
        // Scoped to this fragment through ViewModelProvider, so the filter state survives
        // configuration changes while the fragment lives.
        val filterViewModel = ViewModelProvider(this, viewModelFactory).get(PoiFilterViewModel::class.java)
        viewModel = filterViewModel
        // With no arguments both values stay null, meaning no filter. The keys match those written
        // in onDismiss, so a result can be passed back in as arguments.
        val isPublic = arguments?.let { DomainMapper.getBooleanOrNull("poi_is_public", it) }
        val isLoyalty = arguments?.let { DomainMapper.getBooleanOrNull("poi_is_loyalty", it) }
        // Seeding runs as a coroutine in viewModelScope rather than synchronously in this call.
        filterViewModel.viewModelScope.launch(
            block = { PublishFlagsLambda(filterViewModel, isPublic, isLoyalty)(this) }
        )
    }

    /**
     * Only click listeners are set here. Switch listeners are attached later by
     * SwitchStateObserver, so the initial switch states cannot write back into the view model.
     */
    override fun bindViews(dialog: Dialog) {
        bottomSheet = dialog.findViewById(fr.pritadex.myairport.R.id.design_bottom_sheet)
        toolbar = dialog.findViewById(R.id.toolbar)
        toolbarNavigationButton = dialog.findViewById(R.id.navigationButton)
        toolbarTitleTextView = dialog.findViewById(R.id.titleTextView)
        // Mode 0 dismisses the sheet, which triggers onDismiss and sends the result.
        toolbarNavigationButton.setOnClickListener(ClickListener(this, 0))
        areaPublicSwitch = dialog.findViewById(R.id.areaPublicSwitch)
        areaRestrictedSwitch = dialog.findViewById(R.id.areaRestrictedSwitch)
        partnerSwitch = dialog.findViewById(R.id.partnerSwitch)
        areaPublicContainer = dialog.findViewById(R.id.areaPublicContainer)
        areaRestrictedContainer = dialog.findViewById(R.id.areaRestrictedContainer)
        partnerContainer = dialog.findViewById(R.id.partnerContainer)
        dialog.findViewById<View>(R.id.areaContainer).setOnClickListener(ClickListener(this, 1))
        dialog.findViewById<View>(R.id.partnerChip).setOnClickListener(ClickListener(this, 2))
    }

    override fun onDialogShown() {
        // Both observers are bound to this fragment's lifecycle. Each change to isPublic or
        // isLoyalty resyncs the matching switches.
        viewModel.isPublic.observe(this, Observer(SwitchStateObserver(this, 0)))
        viewModel.isLoyalty.observe(this, Observer(SwitchStateObserver(this, 1)))
    }

    fun showAreaContainers() {
        // Any running sheet animation is ended first, then the visibility changes below are handed
        // to DialogHelper.animateChanges.
        DialogHelper.endAnimations(bottomSheet)
        DialogHelper.animateChanges(bottomSheet, null)
        areaPublicContainer.visibility = View.VISIBLE
        areaRestrictedContainer.visibility = View.VISIBLE
        partnerContainer.visibility = View.VISIBLE
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A null filter is left out of the bundle instead of being stored. For example, isPublic =
        // null with isLoyalty = true gives a bundle holding only "poi_is_loyalty" = true.
        val bundle = Bundle()
        val isPublic = viewModel.isPublic.value
        if (isPublic != null) {
            bundle.putBoolean("poi_is_public", isPublic)
        }
        val isLoyalty = viewModel.isLoyalty.value
        if (isLoyalty != null) {
            bundle.putBoolean("poi_is_loyalty", isLoyalty)
        }
        // The result is posted before super.onDismiss, while the fragment is still attached to its
        // parent manager.
        parentFragmentManager.setFragmentResult("key_poi_filter", bundle)
        super.onDismiss(dialog)
    }
}
