/*
 * Shows the results of a parking booking search, using the same activity-scoped
 * ParkingBookingViewModel as the search screen, so both screens read one shared search state.
 * inject builds the view model factory. setupViews obtains the view model and submits a booking
 * only when no sorted results are held yet. onViewReady binds the result count, the result and
 * error containers and the list, and initViews subscribes six LiveData streams. When the screen is
 * shown, it listens for the sort dialog's result under "key_parking_sort" and opens that dialog
 * with the current sort mode preselected.
 */
package fr.pritadex.myairport.app_main.booking.parking.ui

import fr.pritadex.myairport.app_main.R

import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import app.booking.ui.CallbackDispatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.TopSpacingDecoration
import app.booking.ui.ClickDispatcher
import app.booking.ui.FunctionObserver
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import di.AppComponent
import app.booking.parking.ParkingBookingViewModel
import app.booking.parking.ParkingViewModelFactory
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import android.os.Build
import app.main.list.ParkingResultsAdapter
import app.main.list.ParkingResultsCallback
import app.main.list.ParkingResultsObserver
import app.main.list.ParkingSortDialogFragment
import app.parking.ParkingFilter
import app.parking.ParkingSearchModel
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider

class ParkingResultsFragment : ScreenFragment() {

    /**
     * Assigned in setupViews; it is lateinit, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ParkingBookingViewModel

    lateinit var adapter: ParkingResultsAdapter

    lateinit var resultCountView: TextView
    lateinit var resultsContainer: DisplayModeContainer
    lateinit var errorContainer: DisplayModeContainer
    /**
     * Assigned in inject and read by setupViews, so inject has to run before setupViews.
     */
    lateinit var viewModelFactory: ParkingViewModelFactory

    override fun getScreenTrackingEvent(): AnalyticsScreen =
        ScreenName.BOOKING_PARKING_RESULTS

    override fun getTitleRes(): Int? =
        R.string.home_button_parking_booking

    override fun getLayoutRes(): Int =
        R.layout.fragment_parking_results

    override fun getButtonIconRes(): Int? = R.drawable.ic_parking_sort

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun inject(appComponent: AppComponent) {
        // The cast throws ClassCastException if the component passed in is any other AppComponent
        // implementation.
        val di = appComponent as DaggerAppComponent
        // DoubleCheck.lazy wraps the provider so the tracking use case is created on first access
        // and then reused.
        sendScreenTrackingUseCase = DoubleCheck.lazy(di.sendScreenTrackingUseCaseProvider)
        viewModelFactory = ParkingViewModelFactory(di)
    }

    override fun setupViews() {
        // Scoping to requireActivity gives every fragment in the activity that asks for
        // ParkingBookingViewModel the same instance, and ParkingSearchFragment does the same.
        viewModel =  ViewModelProvider(requireActivity(), viewModelFactory).get(ParkingBookingViewModel::class.java)

        // A null value means no sorted list exists yet, so a booking is submitted; returning to
        // this screen with results already held does not repeat the search.
        if (viewModel.sortedParkingsLiveData.value == null) {
            viewModel.submitBooking()
        }
    }


    override fun onViewReady(view: View) {
        resultCountView = view.findViewById(R.id.textview_parking_results)
        resultsContainer = view.findViewById(R.id.container_parking_results)
        errorContainer = view.findViewById(R.id.container_parking_error)
        errorContainer.setOnErrorRetryClickListener(ClickDispatcher(this, 3))

        adapter = ParkingResultsAdapter(ParkingResultsCallback(this))
        view.findViewById<RecyclerView>(R.id.recyclerview_parking_results).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                TopSpacingDecoration(
                    context.resources.getDimensionPixelSize(R.dimen.grid_v_2point5)
                )
            )
            isNestedScrollingEnabled = true
            // The qualified this is required because inside apply a bare adapter would name the
            // RecyclerView's own property and assign it to itself.
            adapter = this@ParkingResultsFragment.adapter
        }
    }

    override fun initViews() {
        // Each stream gets its own ParkingResultsObserver, told apart by an index from 0 to 5, and
        // observing with viewLifecycleOwner removes every subscription when the view is destroyed.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, FunctionObserver(4, ParkingResultsObserver(this, 0)))
        viewModel.bookingStateLiveData.observe(viewLifecycleOwner, FunctionObserver(4, ParkingResultsObserver(this, 1)))
        viewModel.bookingErrorLiveData.observe(viewLifecycleOwner, FunctionObserver(4, ParkingResultsObserver(this, 2)))
        viewModel.invalidBookingLiveData.observe(viewLifecycleOwner, FunctionObserver(4, ParkingResultsObserver(this, 3)))
        viewModel.parkingsLiveData.observe(viewLifecycleOwner, FunctionObserver(4, ParkingResultsObserver(this, 4)))
        viewModel.sortedParkingsLiveData.observe(viewLifecycleOwner, FunctionObserver(4, ParkingResultsObserver(this, 5)))
    }

    override fun getHeader(): AdapterState {
        return DefaultLayoutConfig(0)
    }

    override fun onStart() {
        super.onStart()
        // Resets loadingLiveData to a ClearErrorEvent on every start, so the loading observer
        // receives that cleared state each time the fragment starts again.
        viewModel.loadingLiveData.value = ClearErrorEvent(null)
    }

    override fun onScreenShown() {
        // Set the resultListener to the current fragment so that we can proceed
        // the result from dialog sheets
        parentFragmentManager.setFragmentResultListener(
            "key_parking_sort",
            viewLifecycleOwner,
            CallbackDispatcher(this, 2)
        )

        // A null booking state becomes a null sort mode through the nullable cast, and the dialog
        // then opens with no preselection.
        showSortDialog((viewModel.bookingStateLiveData.value as ParkingSearchModel?)?.sortMode)
    }

    private fun showSortDialog(selectedSort: ParkingFilter?) {
        val dialogFragment = ParkingSortDialogFragment()

        // Arguments are attached only for a non-null sort, so with no selection the dialog gets no
        // bundle at all.
        if(selectedSort != null) {
            val bundle = Bundle()
            bundle.putSerializable("parking_sort_mode", selectedSort)

            dialogFragment.arguments = bundle
        }

        dialogFragment.show(parentFragmentManager, "BookingSortParkingFragment")
    }
}
