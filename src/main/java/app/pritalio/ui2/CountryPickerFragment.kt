/*
 * Shows a bottom sheet that lists countries and reports the chosen one to the fragment that opened
 * it. inject builds the view model factory, and setupViews then gets the activity-scoped view
 * model, so the sheet shares answers and the country list with the host screens. Once the dialog
 * is shown, the sheet observes the country list. A row tap goes through CountrySelectCallback,
 * which stores the country here and dismisses the sheet. onDismiss then publishes the selection as
 * a fragment result.
 */
package app.pritalio.ui2

import androidx.recyclerview.widget.LinearLayoutManager
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import di.AppComponent
import di.DaggerAppComponent
import app.config.GetRptnConfigUseCase
import fr.pritadex.myairport.app_pritalio.interactor.GetRptnCountriesUseCase
import fr.pritadex.myairport.app_pritalio.R
import dagger.internal.DoubleCheck
import app.mapper.PermissionChecker
import dagger.internal.Preconditions
import app.notification2.NotificationFactory
import app.repository.RptnRepositoryImpl
import app.pritalio.ui.RptnViewModel
import app.pritalio.ui.RptnViewModelFactory
import rptnmodel.RptnCountry
import app.share.MediaSaver
import app.sheet.ToolbarSheetFragment
import androidx.lifecycle.ViewModelProvider

class CountryPickerFragment : ToolbarSheetFragment() {
    /**
     * Set in inject and read in setupViews, so inject must run first or an
     * UninitializedPropertyAccessException is thrown.
     */
    internal lateinit var viewModelFactory: RptnViewModelFactory
    internal lateinit var viewModel: RptnViewModel

    lateinit var countryRecyclerView: RecyclerView
    /**
     * Null until a row is tapped, and read in onDismiss.
     */
    var selectedCountry: RptnCountry? = null

    /**
     * A result under "key_country_picker" is sent on every dismissal, including the close button.
     * When nothing was picked the bundle has no "country" entry, so listeners must handle it being
     * absent.
     */
    override fun onDismiss(dialog: DialogInterface) {
        Bundle().let { result ->
            selectedCountry?.let { result.putParcelable("country", it) }
            parentFragmentManager.setFragmentResult("key_country_picker", result)
        }
        super.onDismiss(dialog)
    }

    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.rptn_country_picker_bottom_sheet

    override fun inject(appComponent: AppComponent) {
        val shareService = GetRptnCountriesUseCase(appComponent.getApplication())
        val mediaSaver = MediaSaver(PermissionChecker(), NotificationFactory)
        // DoubleCheck.lazy creates the provider's value once, on the first get, and caches it
        // after that.
        val locationSource = DoubleCheck.lazy((appComponent as DaggerAppComponent).sendButtonClickedTrackingUseCaseProvider)
        // Both casts assume DaggerAppComponent and RptnRepositoryImpl; any other implementation
        // throws ClassCastException here.
        val repository = appComponent.rptnRepositoryProvider.get()
        // Throws NullPointerException at once if the provider returned null.
        Preconditions.checkNotNull(repository)
        viewModelFactory = RptnViewModelFactory(shareService, mediaSaver, locationSource, GetRptnConfigUseCase(repository))
    }

    override fun setupViews() {
        // Scoped to the activity, not this sheet, so its LiveData are the same instances the step
        // fragments read and write.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(RptnViewModel::class.java)
    }

    override fun isExpandedOnShow(): Boolean = true

    override fun bindViews(dialog: Dialog) {
        bottomSheet = dialog.findViewById(fr.pritadex.myairport.R.id.design_bottom_sheet)
        toolbar = dialog.findViewById(R.id.toolbar)
        toolbarNavigationButton = dialog.findViewById(R.id.toolbar_button)
        toolbarTitleTextView = dialog.findViewById(R.id.toolbar_title)
        countryRecyclerView = dialog.findViewById(R.id.country_recycler_view)

        toolbarNavigationButton.setOnClickListener(ClickHandler(this, 2))

        countryRecyclerView.layoutManager = LinearLayoutManager(countryRecyclerView.context)
        // Reading adapter.value here creates the CountryAdapter on first access.
        countryRecyclerView.adapter = adapter.value
    }

    override fun onDialogShown() {
        // The observer is registered only after the dialog is shown, with this fragment as
        // lifecycle owner, so updates stop once the sheet is destroyed.
        viewModel.countriesLiveData.observe(this, FunctionObserver(3, AnswersLambda(this, 3)))
    }

    val adapter = lazy { CountryAdapter(CountrySelectCallback(this)) }

    /** The toolbar's close button. */
    fun onActionClicked() = dismiss()
}
