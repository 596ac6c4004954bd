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
import app.booking3.ViewModelFactory
import app.solvera.ui.ReportButtonClickListener
import scopes.ViewModelScopes
import coroutines.CoroutineBuilders
import di.AppComponent
import injection.DependencyBuilder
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
    private lateinit var viewModel: SolveRaViewModel

    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var categoryButton: MaterialButton
    private lateinit var dateButton: MaterialButton
    private lateinit var photoButton: MaterialButton
    private lateinit var photoPreview: AppCompatImageView
    private lateinit var messageInputLayout: TextInputLayout
    private lateinit var messageEditText: TextInputEditText
    private lateinit var sendButton: MaterialButton

    override fun getLayoutRes(): Int = R.layout.fragment_sanitary_report

    override fun injectComponent(component: AppComponent) {
        val dependencyBuilder = DependencyBuilder(component, null)
        baseDependency = DoubleCheck.lazy(dependencyBuilder.baseDependencyProvider)
        viewModelFactory = dependencyBuilder.createViewModelFactory()
    }

    override fun initViewModel() {
        // The view model is shared with the host activity and the confirmation fragment, so form
        // state and the submit result carry across screens.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SolveRaViewModel::class.java)
        val reportViewModel = viewModel
        val context = requireContext()
        // The form load runs in the view model's scope, so it continues past this fragment's view.
        // It is launched again on each initViewModel call.
        CoroutineBuilders.launch(ViewModelScopes.scopeOf(reportViewModel), null, LoadFormCoroutine(reportViewModel, context, null), 3)
    }

    override fun initViews() {
        // Each form field has its own LiveData. The index picks which UI update runs, and all
        // observers follow the view lifecycle.
        viewModel.flightCategoriesLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 0))
        viewModel.flightNumberLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 1))
        viewModel.departureLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 2))
        viewModel.photoLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 3))
        viewModel.loadingLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 4))
        viewModel.errorLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 5))
        viewModel.submitEnabledLiveData.observe(viewLifecycleOwner, SolveRaUiUpdater(this, 6))
    }

    override fun onViewReady(view: View) {
        categoryButton = view.findViewById<MaterialButton>(R.id.vCategoryButton)!!
            .apply { setOnClickListener(ReportButtonClickListener(this@SolveRaFragment, 0)) }
        dateButton = view.findViewById<MaterialButton>(R.id.vDateButton)!!
            .apply { setOnClickListener(ReportButtonClickListener(this@SolveRaFragment, 1)) }
        photoButton = view
            .findViewById<MaterialButton>(R.id.vPhotoButton)
            .apply { setOnClickListener(ReportButtonClickListener(this@SolveRaFragment, 2)) }
        photoPreview = view
            .findViewById<AppCompatImageView>(R.id.vPhotoPreview)
        messageInputLayout = view
            .findViewById<TextInputLayout>(R.id.vMessageInputLayout)
            .apply {
                // The counter only displays the limit; the LengthFilter below enforces it. Both
                // values must stay equal for the counter to match the real limit.
                counterMaxLength = 2000
            }
        messageEditText = view
            .findViewById<TextInputEditText>(R.id.vMessageEditText)
            .apply {
                // Rejects input past 2000 characters. For example, pasting 2100 characters into an
                // empty field keeps only the first 2000.
                filters = arrayOf(InputFilter.LengthFilter(2000))
                setOnFocusChangeListener(FragmentFocusListener(this@SolveRaFragment, 3))
                setOnTouchListener(TouchListener(2))
            }
        sendButton = view
            .findViewById<MaterialButton>(R.id.vSendButton)
            .apply { setOnClickListener(ReportButtonClickListener(this@SolveRaFragment, 3)) }
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.SANITARY_REPORT

}
