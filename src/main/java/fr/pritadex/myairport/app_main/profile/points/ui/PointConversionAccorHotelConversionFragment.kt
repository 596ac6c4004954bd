/*
 * Second step of the Accor conversion, where the user picks an amount on a wheel and must tick a
 * checkbox before asking the shared view model to convert. The view model comes from the
 * activity's store, so it is the same one the activity and the identifier step already use. Views
 * are bound in onViewReady, and initViews then connects the view model's streams to observers that
 * fill the text and the wheel, show errors and set the title. onStart keeps the button's enabled
 * state in line with the checkbox.
 */
package fr.pritadex.myairport.app_main.profile.points.ui

import app.common.PointConversionObserver
import app.common.PointConversionStatusObserver
import app.common.UserObserver
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.sheet.ScreenFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import di.AppComponent
import factory.ViewModelFactory
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.common.ui.WheelView
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import androidx.lifecycle.ViewModelProvider
import inject.SavedStateReader
import app.profile.points.AccorConversionViewModel
import dagger.internal.DoubleCheck
import app.tracking3.ScreenName

class PointConversionAccorHotelConversionFragment : ScreenFragment() {

    override fun getLayoutRes() = 2114388054

    override fun getScreenTrackingEvent() = ScreenName.CONVERT_POINTS_AH_STEP_2

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: AccorConversionViewModel

    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var titleTextView: AppCompatTextView
    lateinit var subtitleTextView: AppCompatTextView
    lateinit var pointsTextView: AppCompatTextView
    lateinit var informationTextView: AppCompatTextView
    lateinit var pointsWheelView: WheelView
    lateinit var checkBox: MaterialCheckBox
    lateinit var convertButton: MaterialButton

    override fun inject(component: AppComponent) {
        val savedStateReader = SavedStateReader(component)
        sendScreenTrackingUseCase = DoubleCheck.lazy(savedStateReader.trackerProvider)
        viewModelFactory = savedStateReader.accorHotelViewModelFactory()
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AccorConversionViewModel::class.java]
    }

    override fun onViewReady(view: View) {
        displayModeContainer = view.findViewById(R.id.displayModeContainer)
        titleTextView = view.findViewById(R.id.titleTextView)
        subtitleTextView = view.findViewById(R.id.subtitleTextView)
        pointsTextView = view.findViewById(R.id.pointsTextView)
        informationTextView = view.findViewById(R.id.informationTextView)
        pointsWheelView = view.findViewById(R.id.pointsWheelView)
        // Passing false leaves the parent free to intercept touch events that start on the wheel.
        pointsWheelView.parent.requestDisallowInterceptTouchEvent(false)
        pointsWheelView.offset = 1
        checkBox = view.findViewById(R.id.checkBox)
        // The button follows the checkbox: ticking enables it and unticking disables it. The
        // listener reads convertButton only when the box changes, not when it is registered.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            convertButton.isEnabled = isChecked
        }
        convertButton = view.findViewById(R.id.convertButton)

        convertButton.setOnClickListener {
            // Sends the selected index plus one, so index 0 sends 1 and index 4 sends 5.
            viewModel.convertPoints(pointsWheelView.getSelectedIndex() + 1)
        }
    }

    override fun initViews() {
        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not doubled when the view is rebuilt.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            PointConversionObserver(this)(it)
        }

        // The points the user may convert: the step's text and the wheel's choices; the user's balance.
        viewModel.conversionStatusState.observe(viewLifecycleOwner) { PointConversionStatusObserver(this)(it) }
        viewModel._currentUser.observe(viewLifecycleOwner) { UserObserver(this)(it) }

        viewModel.navigationState.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
            }
        }

        // Only content that getContentIfNotHandled returns as non-null becomes the title. A null
        // result leaves the current title in place.
        viewModel.conversionModeState.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { points ->
                titleTextView.text = points
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets the button from the checkbox's current state every time the fragment starts, not
        // only on a change, so the two match even when no change event has arrived.
        convertButton.isEnabled = checkBox.isChecked
    }
}
