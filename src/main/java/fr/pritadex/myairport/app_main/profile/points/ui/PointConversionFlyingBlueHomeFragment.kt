/*
 * Drives the first step of a points conversion screen: it gets an activity-scoped PointsViewModel,
 * binds the identifier, points and confirmation fields, and turns a submit on the identifier field
 * into a validation result and, when the identifier is valid, a conversion request. Dependencies
 * arrive in inject, the view model in setupViews, observers of conversionStatus, errorLiveData and
 * identifierState in initViews, and view references in onViewReady. Each step reads lateinit
 * fields that an earlier step set, so this order must hold. Results come back to the screen only
 * through those observers, which are bound to the view lifecycle.
 */
package fr.pritadex.myairport.app_main.profile.points.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.common.PointConversionFlyingBlueHomeClickListener
import app.common.PointConversionFlyingBlueHomeLambda
import di.AppComponent
import inject.SavedStateReader
import dagger.internal.DoubleCheck
import app.poi.ui.FormTextWatcher
import app.profile.listeners.Function1Observer
import app.profile.points.PointsViewModel
import app.sheet.ScreenFragment
import app.startup.ViewModelFactory2
import app.startup2.ErrorHandler
import displaymode.LoadingEvent
import app.tracking3.ScreenName
import app.ui.TextViewUtils
import app.validation.ValidationState
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import kotlinx.coroutines.launch

class PointConversionFlyingBlueHomeFragment : ScreenFragment() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    lateinit var viewModelFactory: ViewModelFactory2
    lateinit var viewModel: PointsViewModel
    lateinit var identifierLayout: TextInputLayout
    lateinit var identifierEditText: TextInputEditText
    lateinit var pointsEditText: TextInputEditText
    lateinit var confirmationEditText: TextInputEditText
    lateinit var submitButton: MaterialButton

    override fun getLayoutRes(): Int
        = R.layout.account_points_conv_fe_step_1_fragment

    override fun getScreenTrackingEvent(): ScreenName
        = ScreenName.CONVERT_POINTS_FB_STEP_1

    /**
     * Builds both the tracker and the view model factory from one SavedStateReader.
     * DoubleCheck.lazy makes the tracker get created on first use and reused after that.
     */
    override fun inject(component: AppComponent) {
        val pointsComponent = SavedStateReader(component)
        sendScreenTrackingUseCase = DoubleCheck.lazy(pointsComponent.trackerProvider)
        viewModelFactory = pointsComponent.createViewModelFactory()
    }

    override fun setupViews() {
        // Scoped to the activity rather than the fragment, so other fragments of the same activity
        // that ask for PointsViewModel get this same instance and its state.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(PointsViewModel::class.java)
    }

    override fun initViews() {
        // Observers use viewLifecycleOwner, so they are removed when the fragment's view is
        // destroyed and are not added twice when the view is recreated.
        viewModel.conversionStatus.observe(
            viewLifecycleOwner,
            Function1Observer(23, PointConversionFlyingBlueHomeLambda(this, 0))
        )
        viewModel.errorLiveData.observe(
            viewLifecycleOwner,
            Function1Observer(23, PointConversionFlyingBlueHomeLambda(this, 1))
        )

        viewModel.identifierState.observe(
            viewLifecycleOwner,
            Function1Observer(23, PointConversionFlyingBlueHomeLambda(this, 2))
        )
    }

    // Validates the entered identifier and, when valid, starts the conversion request
    fun submitIdentifier() {
        val text = identifierEditText.text
        // Null, empty or whitespace-only text, for example "  ", sets REQUIRED and sends nothing.
        // Non-blank text is then checked with 10 passed as both length bounds.
        if (!text.isNullOrBlank()) {
            if (!viewModel.validator.isValidLength(text, 10, 10)) {
                viewModel.identifierState.setValue(ValidationState.INVALID)
            } else {
                viewModel.identifierState.setValue(ValidationState.VALID)
                val identifier = text.toString()
                // Loading is published before the coroutine starts. The coroutine runs with an
                // ErrorHandler built on this same LiveData and in the view model's scope, so
                // leaving this fragment does not cancel it.
                viewModel.conversionStatus.setValue(LoadingEvent())
                viewModel.viewModelScope.launch(ErrorHandler(viewModel.conversionStatus)) {
                    viewModel.checkIdentifier(identifier)
                }
            }
        } else {
            viewModel.identifierState.setValue(ValidationState.REQUIRED)
        }
    }

    override fun onViewReady(view: View) {
        val layout = view.findViewById<DisplayModeContainer>(R.id.displayModeContainer)
        val conversionRules = view.findViewById<AppCompatTextView>(R.id.conversionRules)
        conversionRules.setOnClickListener(PointConversionFlyingBlueHomeClickListener(this, 0))

        identifierLayout = view.findViewById(R.id.identifierLayout)
        identifierEditText = view.findViewById(R.id.identifierEditText)

        identifierEditText.addTextChangedListener(
            FormTextWatcher(this, 8)
        )

        // The keyboard action with code 6 on the identifier field runs submitIdentifier, which is
        // the same validation path as a manual submit.
        TextViewUtils.setEditorAction(
            identifierEditText,
            6
        ) {
            submitIdentifier()
            true
        }

        pointsEditText = view.findViewById(R.id.pointsEditText)
        confirmationEditText = view.findViewById(R.id.confirmationEditText)
        submitButton = view.findViewById(R.id.submitButton)
        // The rules text and this button use the same listener class and are told apart by the
        // index 0 or 1.
        submitButton.setOnClickListener(PointConversionFlyingBlueHomeClickListener(this, 1))
    }
}
