/*
 * Second step of the Flying Blue conversion, where the user picks an amount on a wheel and ticks a
 * checkbox to enable the convert button. The chosen amount then goes to the PointsViewModel shared
 * through the activity. Views are bound in onViewReady, and initViews hands the conversion status,
 * the points status and errors to handler lambdas bound to this fragment, each with its own index.
 * onStart resets the button from the checkbox so the two agree whenever the screen shows.
 */
package fr.pritadex.myairport.app_main.profile.points.ui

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
import app.common.PointConversionFlyingBlueConversionLambda
import inject.SavedStateReader
import app.profile.points.PointsViewModel
import dagger.internal.DoubleCheck
import app.tracking3.ScreenName

class PointConversionFlyingBlueConversionFragment : ScreenFragment() {

    override fun getLayoutRes() = 2114388059

    override fun getScreenTrackingEvent() = ScreenName.CONVERT_POINTS_FB_STEP_2

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: PointsViewModel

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
        viewModelFactory = savedStateReader.flyingBlueViewModelFactory()
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[PointsViewModel::class.java]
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
        // The listener reads convertButton only when the box changes, not when it is registered.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            convertButton.isEnabled = isChecked
        }
        convertButton = view.findViewById(R.id.convertButton)
        convertButton.setOnClickListener {
            // Sends the selected index plus one, so index 0 sends 1 and index 9 sends 10.
            viewModel.convertFlyingBluePoints(pointsWheelView.getSelectedIndex() + 1)
        }
    }

    override fun initViews() {
        // All observers are tied to viewLifecycleOwner, so they are removed with the view and
        // registered afresh when it is rebuilt.
        viewModel.getConversionStatus().observe(viewLifecycleOwner) {
            PointConversionFlyingBlueConversionLambda(this, 0)(it)
        }

        // The points the user may convert: the step's text and the wheel's choices.
        viewModel.pointsStatusLiveData.observe(viewLifecycleOwner) { PointConversionFlyingBlueConversionLambda(this, 1)(it) }

        viewModel.errorLiveData.observe(viewLifecycleOwner) { event ->
            PointConversionFlyingBlueConversionLambda(this, 2)(event)
        }

        viewModel.successLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start, so the button matches the checkbox even if no change event has
        // fired since the view was built.
        convertButton.isEnabled = checkBox.isChecked
    }
}
