/*
 * Collects the license-number and contact-number inputs for an eco-valet parking booking. Field
 * edits and button taps go to helper listener classes, each told apart by an index. It shares
 * ParkingBookingViewModel with its host activity, so any other user of that class within the same
 * activity gets the same instance. inject must run before setupViews, and setupViews before
 * onStart and initViews, since each reads a lateinit field the earlier one sets.
 */
package fr.pritadex.myairport.app_main.booking.parking.ui

import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import app.booking.parking.ParkingBookingViewModel
import app.booking.parking.ParkingViewModelFactory
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import di.DaggerAppComponent
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import dagger.internal.DoubleCheck
import app.booking.ui.FunctionObserver
import app.main.list.ParkingEcoValetClickListener
import app.main.list.ParkingEcoValetObserver
import app.main.list.ParkingEcoValetTextWatcher
import displaymode.ClearErrorEvent
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider

class ParkingEcoValetInformationFragment : ScreenFragment() {

    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var firstInputEditText: TextInputEditText
    lateinit var firstInputLayout: TextInputLayout
    lateinit var secondInputEditText: TextInputEditText
    lateinit var secondInputLayout: TextInputLayout

    lateinit var viewModel: ParkingBookingViewModel

    internal lateinit var viewModelFactory: ParkingViewModelFactory

    override fun inject(appComponent: AppComponent) {
        // The cast throws ClassCastException for any component other than DaggerAppComponent.
        // DoubleCheck.lazy defers the provider until the first get and then keeps returning that
        // same instance.
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        viewModelFactory = ParkingViewModelFactory(component)
    }

    override fun setupViews() {
        // Scoped to the activity rather than the fragment, so the view model outlives this
        // fragment's view and is shared with other fragments of the activity that request the same
        // class.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(ParkingBookingViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so an earlier error state is cleared; setValue
        // must be called on the main thread.
        viewModel.loadingLiveData.setValue(ClearErrorEvent(null))
    }

    override fun onViewReady(view: View) {
        displayModeContainer = view.findViewById(R.id.container_displaymode)

        firstInputLayout = view.findViewById(R.id.input_layout_license_number)
        firstInputEditText = view.findViewById(R.id.input_edittext_license_number)
        // Index 0 marks the license field and 1 the contact field, so one watcher class can tell
        // the two apart.
        firstInputEditText.addTextChangedListener(ParkingEcoValetTextWatcher(this, 0))

        secondInputLayout = view.findViewById(R.id.input_layout_contact_number)
        secondInputEditText = view.findViewById(R.id.input_edittext_contact_number)
        secondInputEditText.addTextChangedListener(ParkingEcoValetTextWatcher(this, 1))

        // The !! throws NullPointerException if the layout lacks this id. Indexes 0, 1 and 2
        // select cancel, validate and the license info text.
        view.findViewById<MaterialButton>(R.id.button_cancel)!!.setOnClickListener(
            ParkingEcoValetClickListener(this, 0)
        )

        view.findViewById<MaterialButton>(R.id.button_validate)!!.setOnClickListener(
            ParkingEcoValetClickListener(this, 1)
        )

        view.findViewById<AppCompatTextView>(R.id.textview_license_number_info)!!.setOnClickListener(
            ParkingEcoValetClickListener(this, 2)
        )
    }

    override fun getHeader() = DefaultLayoutConfig(0)

    @LayoutRes
    override fun getLayoutRes() = R.layout.fragment_parking_ecovalet

    override fun initViews() {
        // Tied to viewLifecycleOwner, so these observers detach when the view is destroyed and are
        // added afresh for each new view. Indexes 0 to 4 follow the five streams in this order.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, FunctionObserver(2, ParkingEcoValetObserver(this, 0)))
        viewModel.eventLiveData.observe(viewLifecycleOwner, FunctionObserver(2, ParkingEcoValetObserver(this, 1)))
        viewModel.resultsLiveData.observe(viewLifecycleOwner, FunctionObserver(2, ParkingEcoValetObserver(this, 2)))
        viewModel.filtersLiveData.observe(viewLifecycleOwner, FunctionObserver(2, ParkingEcoValetObserver(this, 3)))
        viewModel.detailsLiveData.observe(viewLifecycleOwner, FunctionObserver(2, ParkingEcoValetObserver(this, 4)))
    }

    override fun getScreenTrackingEvent() = ScreenName.BOOKING_PARKING_ECO_VALET_INFO

    companion object
}
