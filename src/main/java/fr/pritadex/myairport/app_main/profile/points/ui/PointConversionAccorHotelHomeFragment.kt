/*
 * First step of the Accor conversion, where the user enters a partner customer identifier that is
 * checked locally and, when it passes, sent to the shared AccorConversionViewModel. The keyboard's
 * done action and the next button both go through submitIdentifier, which writes a ValidationState
 * into conversionResultState. An observer then turns the field's error display on for any state
 * but VALID. Error messages come from errorLiveData, conversionModeState can prefill the field
 * with an identifier, and the FAQ link is delegated to the view model.
 */
package fr.pritadex.myairport.app_main.profile.points.ui

import displaymode.CloseScreenEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatTextView
import app.sheet.ScreenFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import di.AppComponent
import factory.ViewModelFactory
import app.poi.ui.FormTextWatcher
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import androidx.lifecycle.ViewModelProvider
import inject.SavedStateReader
import app.ui.TextViewUtils
import app.profile.points.AccorConversionViewModel
import dagger.internal.DoubleCheck
import app.tracking3.ScreenName
import app.validation.ValidationState

class PointConversionAccorHotelHomeFragment : ScreenFragment() {
    override fun getLayoutRes() = 2114388055

    override fun getScreenTrackingEvent() = ScreenName.CONVERT_POINTS_AH_STEP_1

    lateinit var viewModelFactory: ViewModelFactory

    /**
     * A property named viewModel gets a JVM getter called getViewModel(), which would clash with
     * the private getViewModel() below. JvmName renames the generated getter so both can exist.
     */
    @get:JvmName("viewModelValue") lateinit var viewModel: AccorConversionViewModel

    private lateinit var identifierInputLayout: TextInputLayout
    private lateinit var identifierEditText: TextInputEditText
    private lateinit var firstInputEditText: TextInputEditText
    private lateinit var secondInputEditText: TextInputEditText
    private lateinit var nextButton: MaterialButton

    override fun inject(component: AppComponent) {
        val savedStateReader = SavedStateReader(component)
        sendScreenTrackingUseCase = DoubleCheck.lazy(savedStateReader.trackerProvider)
        viewModelFactory = savedStateReader.accorHotelViewModelFactory()
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AccorConversionViewModel::class.java]
    }

    override fun onViewReady(view: View) {
        view.findViewById<DisplayModeContainer>(R.id.displayModeContainer)
        val faqTextView = view.findViewById<AppCompatTextView>(R.id.faqTextView)
        faqTextView.setOnClickListener {
            getViewModel().conversionFaq()
        }
        identifierInputLayout = view.findViewById(R.id.identifierInputLayout)
        identifierEditText = view.findViewById(R.id.identifierEditText)
        identifierEditText.addTextChangedListener(FormTextWatcher(this, 7))
        TextViewUtils.setEditorAction(identifierEditText, EditorInfo.IME_ACTION_DONE) { submitIdentifier() }
        firstInputEditText = view.findViewById(R.id.firstInputEditText)
        secondInputEditText = view.findViewById(R.id.secondInputEditText)
        nextButton = view.findViewById(R.id.nextButton)

        nextButton.setOnClickListener {
            submitIdentifier()
        }
    }

    override fun initViews() {
        getViewModel().errorLiveData.observe(viewLifecycleOwner) {
            (it as? CloseScreenEvent)?.messageResId?.let { e ->
                identifierInputLayout.error = getString(e)
            }
        }
        getViewModel().conversionModeState.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { customerId ->
                identifierEditText.setText(customerId)
            }
        }

        getViewModel().conversionResultState.observe(viewLifecycleOwner) { state ->
            identifierInputLayout.isErrorEnabled = state != ValidationState.VALID
        }
    }

    private fun getViewModel() = viewModel

    fun submitIdentifier() {
        getViewModel().apply {
            val text = identifierEditText.text
            when {
                // Null, empty or space-only input, for example "   ", stops here as REQUIRED
                // before any length check runs.
                text.isNullOrBlank() -> conversionResultState.setValue(ValidationState.REQUIRED)
                // The identifier must be exactly 16 characters long
                !validator.isValidLength(text, 16, 16) -> conversionResultState.setValue(ValidationState.INVALID)
                else -> {
                    // VALID is set before the request goes out, so the field's error is hidden as
                    // the request starts. The Editable is turned into a String for the view model.
                    conversionResultState.setValue(ValidationState.VALID)
                    convertAccorHotelPoints(text.toString())
                }
            }
        }
    }
}
