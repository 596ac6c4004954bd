/*
 * Presents the sanitary report form with category, date and photo buttons, a message field limited
 * to 2000 characters and a send button. setupViews gets the SolveRaViewModel shared with
 * SolveRaActivity and launches LoadFormCoroutine to fill the form. initViews binds seven LiveData
 * streams to SolveRaUiUpdater instances told apart by an index, and onViewReady finds the widgets
 * and attaches their listeners. initViews reads the lateinit viewModel, so setupViews must run
 * first.
 */
package fr.pritadex.myairport.app_main.sanitary.ui

import app.sanitary.LoadFormCoroutine
import app.sanitary.SolveRaViewModel
import app.solvera.ui.SolveRaUiUpdater
import app.profile.listeners.FragmentFocusListener
import app.contact.TouchListener
import app.sheet.ScreenFragment
import androidx.lifecycle.ViewModelProvider
import app.tracking3.ScreenName
import app.tracking3.AnalyticsScreen
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import app.solvera.ui.ReportButtonClickListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import di.AppComponent
import di.DaggerAppComponent
import android.text.InputFilter
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.internal.DoubleCheck
import fr.pritadex.myairport.app_main.R

/**
 * Fragment pour le signalement sanitaire aéroportuaire.
 * Ce fragment permet à l'utilisateur de saisir des informations
 * et de soumettre un signalement
 */
class SolveRaFragment : ScreenFragment() {
    /**
     * Shared with the hosting activity and other fragments because it is obtained from the
     * activity's ViewModelStore.
     */
    lateinit var viewModel: SolveRaViewModel

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var categoryButton: MaterialButton
    lateinit var dateButton: MaterialButton
    lateinit var photoButton: MaterialButton
    lateinit var photoPreview: AppCompatImageView
    lateinit var messageInputLayout: TextInputLayout
    lateinit var messageEditText: TextInputEditText
    lateinit var sendButton: MaterialButton

    override fun getLayoutRes(): Int = R.layout.fragment_sanitary_report

    override fun inject(component: AppComponent) {
        val dependencyBuilder = component as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(dependencyBuilder.sendScreenTrackingUseCaseProvider)
        viewModelFactory = dependencyBuilder.solveRaViewModelFactory()
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SolveRaViewModel::class.java)
        val reportViewModel = viewModel
        val context = requireContext()
        // The load runs in viewModelScope, so it survives this fragment's view and is cancelled
        // only when the view model is cleared; each call of setupViews launches another load.
        reportViewModel.viewModelScope.launch { LoadFormCoroutine(reportViewModel, context).invoke() }
    }

    override fun initViews() {
        // The second argument selects which UI update each SolveRaUiUpdater performs; each stream
        // stops delivering when the fragment's view is destroyed.
        viewModel.flightCategoriesLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 0))
        viewModel.flightNumberLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 1))
        viewModel.departureLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 2))
        viewModel.photoLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 3))
        viewModel.loadingLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 4))
        viewModel.errorLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 5))
        viewModel.submitEnabledLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 6))
    }

    override fun onViewReady(view: View) {
        // !! throws NullPointerException if the layout has no such view.
        categoryButton = view.findViewById<MaterialButton>(R.id.vCategoryButton)!!
            .apply { setOnClickListener(ReportButtonClickListener(this@SolveRaFragment, 1)) }
        dateButton = view.findViewById<MaterialButton>(R.id.vDateButton)!!
            .apply { setOnClickListener(ReportButtonClickListener(this@SolveRaFragment, 0)) }
        photoButton = view
            .findViewById<MaterialButton>(R.id.vPhotoButton)
            .apply { setOnClickListener(ReportButtonClickListener(this@SolveRaFragment, 2)) }
        photoPreview = view
            .findViewById<AppCompatImageView>(R.id.vPhotoPreview)
        messageInputLayout = view
            .findViewById<TextInputLayout>(R.id.vMessageInputLayout)
            .apply {
                // Matches the 2000-character LengthFilter on the edit text, so the counter can
                // reach but never exceed its maximum.
                counterMaxLength = 2000
            }
        messageEditText = view
            .findViewById<TextInputEditText>(R.id.vMessageEditText)
            .apply {
                // Assigning filters replaces any filter declared on the view. An insertion that
                // would pass 2000 characters is cut to the room left, so pasting 2500 characters
                // into an empty field keeps the first 2000.
                filters = arrayOf(InputFilter.LengthFilter(2000))
                setOnFocusChangeListener(FragmentFocusListener(this@SolveRaFragment, 3))
                setOnTouchListener(TouchListener(2))
            }
        sendButton = view
            .findViewById<MaterialButton>(R.id.vSendButton)
            .apply { setOnClickListener(ReportButtonClickListener(this@SolveRaFragment, 3)) }
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.SANITARY_REPORT

    companion object {
        /** Passed by the screen's listeners along with their action. */
        const val DEFAULT_STATE = 0
    }
}
