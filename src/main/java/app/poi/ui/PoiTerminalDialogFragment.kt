/*
 * Shows a bottom sheet where the user picks a terminal, either from two lists or through a
 * location request, and hands the choice back as a fragment result. inject builds the view model
 * factory, setupViews creates the view model and starts loading, bindViews wires the views and
 * listeners, and onDialogShown subscribes the observers. Because those fields are lateinit, inject
 * must run before setupViews, and bindViews must run before any observer touches a view. The
 * helper classes pick their behaviour from an int code and reach back into this fragment's public
 * fields. The selected terminal is held in the view model's nearestLive, where item clicks write
 * it and onDismiss reads it.
 */
package app.poi.ui

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import app.booking.handlers.DeferredActionLambda
import app.booking.ui.DispatchLambda
import kotlinx.coroutines.launch
import app.booking.ui.FunctionObserver
import di.AppComponent
import di.DaggerAppComponent
import app.indoor.poi.GetNearestTerminalUseCase
import app.indoor.poi.GetPoiTerminalsUseCase
import app.syronor.bookmarks.PoiLoadWithId
import app.syronor.bookmarks.PoiTerminalsViewModel
import app.syronor.bookmarks.ViewModelFactory
import modules.ImageLoaderModule as DependencyBuilder
import app.location.GetLocationUseCase
import app.location.LocationSettingsHelper
import app.mapper.PermissionType
import app.sheet.ToolbarSheetFragment
import app.startup2.ErrorHandler
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel
import fr.pritadex.myairport.ui.view.DisplayModeContainer

class PoiTerminalDialogFragment : ToolbarSheetFragment() {

    companion object {
        const val TERMINAL_ID_ARG_NAME = "poi_terminal_id"
        const val TERMINAL_RESULT_KEY = "key_poi_terminal"
        const val TERMINAL_RESULT_ARG_KEY = "poi_terminal"
    }

    /** Injections */
    lateinit var poiLocationTerminalViewModelFactory: ViewModelFactory

    override fun getLayoutRes(): Int = 2114388011
    /**
     * terminalId is only set in setupViews. Bundle.getInt returns 0 for a missing key, so
     * terminalId stays null only when there are no arguments, and any arguments bundle makes the
     * sheet open expanded.
     */
    override fun isExpandedOnShow(): Boolean = terminalId != null

    lateinit var poiLocationTerminalViewModel: PoiTerminalsViewModel
    lateinit var selectedTerminalDisplayModeContainer: DisplayModeContainer
    lateinit var cdgTerminalRecyclerView: RecyclerView
    lateinit var orlyTerminalRecyclerView: RecyclerView
    lateinit var airportTextView: TextView

    /**
     * Each adapter is built by TerminalActionFunction on the first read of value, so bindViews and
     * TerminalObserver.updateList work on the same instance. The declared type is Any, so every
     * caller casts it to TerminalListAdapter.
     */
    val cdgTerminalAdapter: Lazy<Any> = lazy(
        TerminalActionFunction(this, TerminalActionFunction.TerminalListAdapterCdgFactory)
    )
    val orlyTerminalAdapter: Lazy<Any> = lazy(
        TerminalActionFunction(this, TerminalActionFunction.TerminalListAdapterOrlyFactory)
    )
    var terminalId: Int? = null

    override fun inject(component: AppComponent) {
        val builder = DependencyBuilder(component, null)
        val appComponent = builder.component
        // Throws ClassCastException if the component is not an DaggerAppComponent.
        val nearestRepository = (appComponent as DaggerAppComponent).syroNorRepository()
        // checkNotNull throws IllegalStateException for a null repository, so injection fails
        // before a factory with a missing use case is built.
        checkNotNull(nearestRepository)
        val getNearestTerminalUseCase = GetNearestTerminalUseCase(nearestRepository, 0)
        val getLocationUseCase = GetLocationUseCase()
        val locationSettingsHelper = LocationSettingsHelper()
        val terminalsRepository = appComponent.syroNorRepository()
        checkNotNull(terminalsRepository)
        val getPoiTerminalsUseCase = GetPoiTerminalsUseCase(terminalsRepository, 0)
        val permissionHelper = builder.permissionHelper()
        poiLocationTerminalViewModelFactory = ViewModelFactory(
            getPoiTerminalsUseCase,
            locationSettingsHelper,
            getLocationUseCase,
            getNearestTerminalUseCase,
            permissionHelper,
            1
        )
    }

    override fun setupViews() {
        poiLocationTerminalViewModel =
            androidx.lifecycle.ViewModelProvider(this, poiLocationTerminalViewModelFactory).get(PoiTerminalsViewModel::class.java)
        val id = arguments?.getInt(TERMINAL_ID_ARG_NAME)
        terminalId = id
        val viewModel = poiLocationTerminalViewModel
        // Loads the terminals in the view model scope, errors are reported to terminalsLive
        viewModel.viewModelScope.launch(ErrorHandler(viewModel.terminalsLive)) {
            PoiLoadWithId(viewModel, id)(this)
        }
    }

    override fun bindViews(dialogView: Dialog) {
        bottomSheet = dialogView.findViewById(fr.pritadex.myairport.R.id.design_bottom_sheet)
        toolbar = dialogView.findViewById(2114323117)
        toolbarNavigationButton = dialogView.findViewById(2114323119)
        toolbarTitleTextView = dialogView.findViewById(2114323120)
        selectedTerminalDisplayModeContainer = dialogView.findViewById(2114323022)
        // Padding is applied only when a context is attached and the dimension is positive. Left,
        // top and right get the value and bottom stays 0, so a dimension of 16 gives padding (16,
        // 16, 16, 0) on both the error view and the no-data view.
        context?.resources?.getDimensionPixelSize(2131099752)?.let { dimen ->
            if (dimen > 0) {
                selectedTerminalDisplayModeContainer.errorView.setPadding(dimen, dimen, dimen, 0)
                selectedTerminalDisplayModeContainer.noDataView.setPadding(dimen, dimen, dimen, 0)
            }
        }
        cdgTerminalRecyclerView = dialogView.findViewById(2114322542)
        orlyTerminalRecyclerView = dialogView.findViewById(2114322780)
        airportTextView = dialogView.findViewById(2114322450)

        // Each listener carries a click code that TerminalPickerClickListener maps to closing the
        // sheet, clearing the selection, requesting the position or switching the visible terminal
        // list.
        toolbarNavigationButton.setOnClickListener(TerminalPickerClickListener(this, TerminalPickerClickListener.nearestCloseClick))
        dialogView.findViewById<ImageButton>(2114322549)
            .setOnClickListener(
                TerminalPickerClickListener(this, TerminalPickerClickListener.nearestBackClick)
            )
        dialogView.findViewById<Button>(2114322717)
            .setOnClickListener(TerminalPickerClickListener(this, TerminalPickerClickListener.nearestGetPosition))
        // The !! makes a missing view fail here with a NullPointerException rather than later in a
        // click.
        dialogView.findViewById<View>(2114322541)!!.setOnClickListener(TerminalPickerClickListener(this, TerminalPickerClickListener.terminalsCloseClick))
        dialogView.findViewById<View>(2114322779)!!.setOnClickListener(TerminalPickerClickListener(this, TerminalPickerClickListener.terminalsBackClick))

        cdgTerminalRecyclerView.layoutManager = LinearLayoutManager(cdgTerminalRecyclerView.context)
        cdgTerminalRecyclerView.adapter = cdgTerminalAdapter.value as TerminalListAdapter
        orlyTerminalRecyclerView.layoutManager = LinearLayoutManager(orlyTerminalRecyclerView.context)
        orlyTerminalRecyclerView.adapter = orlyTerminalAdapter.value as TerminalListAdapter
    }

    override fun onDialogShown() {

        // All observers are tied to this fragment's lifecycle. Values from terminalsLive are
        // discarded by NoOpFunction1.
        poiLocationTerminalViewModel.terminalsLive.observe(this,
            FunctionObserver(19, NoOpFunction1.instance)
        )

        // Values from locationLive are cast to a terminal list and submitted to the cdg adapter,
        // and values from permissionLive go to the orly adapter. A null list throws at the !! in
        // updateList.
        poiLocationTerminalViewModel.locationLive.observe(this,
            FunctionObserver(19, TerminalObserver(this, TerminalObserver.TerminalSubmitCDGToList))
        )

        poiLocationTerminalViewModel.permissionLive.observe(this,
            FunctionObserver(19, TerminalObserver(this, TerminalObserver.TerminalSubmitORLYToList))
        )

        // Each change of the selected terminal updates the airport text and shows or hides the
        // selected terminal container.
        poiLocationTerminalViewModel.nearestLive.value.observe(this,
            FunctionObserver(19, TerminalObserver(this, TerminalObserver.TerminalObserveAirportTerminal))
        )

        // A DisplayMode emitted here is pushed into the container after the container is made
        // visible. A null value throws.
        poiLocationTerminalViewModel.loadingLive.value.observe(this,
            FunctionObserver(19, TerminalObserver(this, TerminalObserver.TerminalObserveDisplayModeError))
        )

        // Every errorLive emission shows the settings dialog, whatever value it carries.
        poiLocationTerminalViewModel.errorLive.value.observe(this,
            FunctionObserver(19, TerminalObserver(this, TerminalObserver.TerminalCloseAlertDialog))
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A result is sent on every dismissal. The bundle holds a ShoppingTerminalModel copied
        // from the terminal in nearestLive, or stays empty when nothing is selected, and it is set
        // before super.onDismiss runs.
        setFragmentResult(TERMINAL_RESULT_KEY, Bundle().also { result ->
            poiLocationTerminalViewModel.nearestLive.value.value?.let { terminal ->
                result.putParcelable(
                    TERMINAL_RESULT_ARG_KEY,
                    ShoppingTerminalModel(
                        id = terminal.id,
                        airportId = terminal.airportId,
                        shortName = terminal.shortName,
                        name = terminal.name
                    )
                )
            }
        })
        super.onDismiss(dialog)
    }

    fun requestLocation() {
        // Does nothing when the fragment has no activity. Otherwise it requests the location
        // permission through the view model's permission helper, passing the activity and
        // callbacks bound to the view model.
        activity?.let {
            val viewModel = poiLocationTerminalViewModel
            viewModel.permissionHelper.requestPermission(
                it,
                PermissionType.LOCATION,
                DeferredActionLambda(1, viewModel, it),
                null,
                DispatchLambda(viewModel, 7)
            )
        }
    }
}
