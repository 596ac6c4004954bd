/*
 * Lists a parking's reviews together with its average rating, and offers a sort dialog from the
 * header action. injectComponent builds the two rating use cases and a factory for
 * ParkingRatingsViewModel. observeData then creates the view model, and setupListeners observes
 * its three streams. initViews binds the summary views and the list adapter. onPrimaryAction opens
 * the sort dialog, passing the current mode, and listens for its result.
 */
package fr.pritadex.myairport.app_main.booking.parking.ui

import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.RecyclerView
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.booking.parking.ParkingRatingsViewModel
import app.ui.TopSpacingDecoration
import di.AppComponent
import di.DaggerAppComponent
import androidx.lifecycle.ViewModel
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import app.booking.ui.CallbackDispatcher
import app.booking.ui.FunctionObserver
import app.main.list.ParkingRatingSortDialog
import app.main.list.ParkingRatingsAdapter
import app.main.list.ParkingRatingsObserver
import app.main.list.RatingItemClickListener
import app.tracking3.ScreenName
import app.usecase.GetParkingAverageRatingUseCase
import app.usecase.GetParkingRatingsUseCase
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode
import androidx.lifecycle.ViewModelProvider

class ParkingRatingsActivity : BaseActivity() {

    override fun injectComponent(appComponent: AppComponent) {
        // DoubleCheck.lazy wraps the provider so it is called once, on the first get, and its
        // result is reused.
        sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        // This cast assumes the app component is always an DaggerAppComponent. Any other
        // implementation throws ClassCastException here.
        val component = appComponent as DaggerAppComponent
        val orderRepository = component.bookingRepository()
        // Throws NullPointerException if the component hands back null; each use case gets its own
        // call to bookingRepository.
        Preconditions.checkNotNullFromComponent(orderRepository)
        val orderSource = GetParkingAverageRatingUseCase(orderRepository)
        val useCaseRepository = component.bookingRepository()
        Preconditions.checkNotNullFromComponent(useCaseRepository)
        val useCase = GetParkingRatingsUseCase(useCaseRepository)
        // The factory ignores modelClass and always builds ParkingRatingsViewModel. The cast is
        // unchecked, so requesting another class fails only at first use, with ClassCastException.
        viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ParkingRatingsViewModel(orderSource, useCase) as T
        }
    }

    lateinit var viewModel: ParkingRatingsViewModel

    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var ratingValueTextView: TextView
    lateinit var parkingRatingContainer: ViewGroup
    lateinit var ratingTotalTextView: TextView

    lateinit var ratingBar: AppCompatRatingBar
    lateinit var adapter: ParkingRatingsAdapter

    lateinit var displayModeContainer: DisplayModeContainer

    override fun observeData() {
        // Needs viewModelFactory from injectComponent first. ViewModelProvider returns the
        // existing instance after a configuration change, so create runs once per activity scope.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ParkingRatingsViewModel::class.java)
    }

    override fun setupListeners() {
        // Observers follow the activity lifecycle; indexes 0, 1 and 2 stand for the average
        // rating, events and ratings streams.
        viewModel.averageRatingState.observe(this, FunctionObserver(3, ParkingRatingsObserver(this, 0)))
        viewModel.events.observe(this, FunctionObserver(3, ParkingRatingsObserver(this, 1)))
        viewModel.ratings.observe(this, FunctionObserver(3, ParkingRatingsObserver(this, 2)))
    }

    override fun initViews() {
        parkingRatingContainer = findViewById(R.id.container)
        ratingValueTextView = findViewById(R.id.textview_parking_rate)
        ratingTotalTextView = findViewById(R.id.textview_parking_review)
        ratingBar = findViewById(R.id.ratingbar)
        displayModeContainer = findViewById(R.id.container_displaymode)

        // The adapter must exist before the RecyclerView block below assigns it.
        adapter = ParkingRatingsAdapter(RatingItemClickListener(this))

        findViewById<RecyclerView>(R.id.recyclerview_ratings).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(TopSpacingDecoration(context.resources.getDimensionPixelSize(R.dimen.spacing_m)))
            // Inside apply, a bare adapter names RecyclerView.adapter, so the activity's field is
            // qualified explicitly.
            adapter = this@ParkingRatingsActivity.adapter
        }
    }

    override fun getActionConfig() = DefaultLayoutConfig(1)

    @LayoutRes
    override fun getLayoutId() = R.layout.activity_parking_ratings

    @DrawableRes
    override fun getPrimaryIconRes() = R.drawable.ic_filter_line

    @StringRes
    override fun getTitleRes() = R.string.title_all_ratings

    override fun getScreenTracking() = ScreenName.PARKING_RATINGS

    override fun onPrimaryAction() {
        // Registered on each tap. A later registration for the same key replaces the earlier one,
        // and the listener is removed when the activity is destroyed.
        supportFragmentManager.setFragmentResultListener("key_rating_sort", this, CallbackDispatcher(this, 1))
        val sortMode = viewModel.sortMode
        val dialog = ParkingRatingSortDialog()
        // With no current sort mode the dialog gets no arguments at all, so it must handle a null
        // bundle.
        if (sortMode != null) {
            val bundle = Bundle()
            bundle.putSerializable("rating_sort_mode", sortMode)
            dialog.arguments = bundle
        }
        dialog.show(supportFragmentManager, "ParkingSortRatingsFragment")
    }

    companion object
}
