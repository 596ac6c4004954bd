/*
 * Shows a bottom sheet that lists countries with their phone codes and returns the chosen country
 * to the parent fragment on dismiss. inject builds the view model factory, and bindViews wires the
 * toolbar, the list and the adapter. setupViews creates the CountryPhoneViewModel and starts
 * loading with the country passed in the arguments. onDialogShown then starts observing the
 * country list, and the view model's selectedCountry is sent back under "key_country_picker".
 */
package app.sybetor

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.booking.ui.ItemClickListener
import app.countryphone.CountryPhoneViewModel
import app.countryphone.RefreshCountriesCoroutine
import fr.pritadex.myairport.R
import app.countryphone.ViewModelFactory
import app.misc.CountryPhoneLoader
import app.sheet.ToolbarSheetFragment
import androidx.recyclerview.widget.LinearLayoutManager
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import di.AppComponent
import kotlinx.coroutines.launch
import service.ServiceModule

/**
 * Interface de sélection du pays
 */
class SybeTorDialog : ToolbarSheetFragment() {

    /**
     * Set in inject and read in setupViews, so inject must run first or the lateinit access
     * throws.
     */
    private lateinit var viewModelFactory : ViewModelFactory
    private lateinit var viewModel: CountryPhoneViewModel
    val sybeTorViewModel: CountryPhoneViewModel get() = viewModel
    private lateinit var countryRecyclerView : RecyclerView
    /**
     * Created on first access in bindViews. countriesObserver later reuses the same instance.
     */
    private val countryAdapter = lazy {
        CountryPhoneAdapter(ItemClickListener(this, 2))
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun getLayoutRes() = R.layout.dialog_country_picker

    override fun inject(appComponent: AppComponent) {
        viewModelFactory = ViewModelFactory(CountryPhoneLoader(ServiceModule(17)))
    }

    override fun bindViews(dialog: Dialog) {
        bottomSheet = dialog.findViewById(R.id.design_bottom_sheet)
        toolbar = dialog.findViewById(R.id.toolbar)
        toolbarNavigationButton = dialog.findViewById(R.id.navigation_toolbar_button)
        toolbarTitleTextView = dialog.findViewById(R.id.navigation_toolbar_title)
        countryRecyclerView = dialog.findViewById(R.id.countryRecyclerView)
        toolbarNavigationButton.setOnClickListener { this.dismiss() }
        countryRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = countryAdapter.value
        }
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(this, viewModelFactory)[CountryPhoneViewModel::class.java]
        val context = requireContext()
        val selectedCountry = arguments?.getCountry()
        // The refresh runs in viewModelScope, so it is cancelled when the view model is cleared,
        // not when the sheet's views are destroyed.
        viewModel.viewModelScope.launch {
            RefreshCountriesCoroutine(viewModel, context, selectedCountry).invoke()
        }
    }

    override fun isExpandedOnShow() = true

    override fun onDialogShown() {
        // The fragment is the lifecycle owner. LiveData delivers the current list once the
        // fragment is active, so a list loaded before the sheet appeared is still shown.
        viewModel.countries.observe(this, ::countriesObserver)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // With no selected country the bundle is empty, and the listener gets a result with no
        // "country" entry.
        parentFragmentManager.setFragmentResult(
            "key_country_picker",
            Bundle().apply { viewModel.selectedCountry?.let { putParcelable("country", it) } }
        )
        super.onDismiss(dialog)
    }

    /**
     * Met à jour la liste des pays et sélectionne le pays courant
     */
    private fun countriesObserver(countries: List<CountryPhoneModel>?) {
        // on update les countries
        countryAdapter.value.apply {
            // A null list is shown as empty. A selectedCountryIndex below zero, such as -1, is
            // clamped so the list scrolls to position 0.
            submitItems(countries.orEmpty(), false)

            // on select l'élément
            countryRecyclerView.scrollToPosition(maxOf(viewModel.selectedCountryIndex, 0))
        }
    }

    private fun Bundle.getCountry(): CountryPhoneModel? {
        // The Class-typed getParcelable is used only above API 33. On 33 and below, the untyped
        // overload is cast, which gives null when the stored value is not a CountryPhoneModel.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getParcelable("country", CountryPhoneModel::class.java)
        } else {
            getParcelable<android.os.Parcelable>("country") as? CountryPhoneModel
        }
    }
}
