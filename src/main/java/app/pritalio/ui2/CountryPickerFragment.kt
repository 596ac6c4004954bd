package app.pritalio.ui2

import androidx.recyclerview.widget.LinearLayoutManager
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.app_pritalio.R
import dagger.internal.DoubleCheck
import app.mapper.PermissionChecker
import dagger.internal.Preconditions
import app.notification2.NotificationFactory
import provider.ScopedProvider
import providers.ProviderAdapter
import app.repository.RptnRepositoryImpl
import roadmap.GetRoadmapUseCase
import app.pritalio.ui.RptnViewModel
import app.pritalio.ui.RptnViewModelFactory
import rptnmodel.RptnCountry
import services.ServiceModule
import app.share.MediaSaver
import share.ShareService
import app.sheet.ToolbarSheetFragment
import androidx.lifecycle.ViewModelProvider

class CountryPickerFragment : ToolbarSheetFragment() {
    lateinit var viewModelFactory: RptnViewModelFactory
    lateinit var viewModel: RptnViewModel

    lateinit var countryRecyclerView: RecyclerView
    var selectedCountry: RptnCountry? = null

    /**
     * The result is posted under "key_country_picker" on every dismiss. The bundle has no
     * "country" entry when nothing was picked, so receivers must handle its absence.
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
        val componentProvider = ScopedProvider.of(ProviderAdapter(appComponent, 0))
        val scopedProvider = ScopedProvider(componentProvider, 14)
        val shareService = ShareService(ServiceModule(17))
        val mediaSaver = MediaSaver(PermissionChecker(), NotificationFactory())
        val locationSource = DoubleCheck.lazy(scopedProvider)
        // Both casts assume DaggerAppComponent and RptnRepositoryImpl; any other implementation
        // throws ClassCastException here.
        val repository = (appComponent as DaggerAppComponent).rptnRepositoryProvider.get() as RptnRepositoryImpl
        Preconditions.checkNotNullFromComponent(repository)
        viewModelFactory = RptnViewModelFactory(shareService, mediaSaver, locationSource, GetRoadmapUseCase(repository))
    }

    override fun setupViews() {
        // Needs inject to have run first, because viewModelFactory is lateinit. requireActivity()
        // throws IllegalStateException if the fragment is not attached.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(RptnViewModel::class.java)
    }

    override fun isExpandedOnShow(): Boolean = true

    override fun bindViews(dialog: Dialog) {
        bottomSheetLayout = dialog.findViewById(R.id.design_bottom_sheet)
        toolbar = dialog.findViewById(R.id.toolbar)
        toolbarButton = dialog.findViewById(R.id.toolbar_button)
        toolbarTitleTextView = dialog.findViewById(R.id.toolbar_title)
        // countryRecyclerView is lateinit and is set only here, so it must not be read before
        // bindViews.
        countryRecyclerView = dialog.findViewById(R.id.country_recycler_view)

        toolbarNavigationButton.setOnClickListener(CloseBottomSheetCallback(this, 2))

        countryRecyclerView.layoutManager = LinearLayoutManager(countryRecyclerView.context)
        countryRecyclerView.adapter = adapter.value
    }

    override fun onDialogShown() {
        viewModel.navigation.observe(this, FunctionObserver(3, FragmentEventHandler(this, 3)))
    }

    /**
     * Lazy so the adapter and the callback holding this fragment are built on first access in
     * bindViews, and one instance is reused afterwards.
     */
    val adapter = lazy { CountryAdapter(CountrySelectCallback(this)) }
}
