/*
 * Bottom-sheet picker for a SolveRa category. Its arguments carry the list under "categories" and
 * an optional current choice under "category". setupViews hands both to CategoryInitCoroutine,
 * bindViews wires the toolbar and the RecyclerView, and onDialogShown starts observing category
 * changes. When the sheet closes, onDismiss posts the selection to the parent fragment manager.
 */
package app.solvera.ui

import app.common.MultiScreenClickListener
import androidx.recyclerview.widget.LinearLayoutManager
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.booking.ui.BundleExtras
import app.booking.ui.DispatchLambda
import app.booking.parking.DeferredViewAction
import app.main.list.DispatchingLambda
import app.pritalio.ui2.FunctionObserver
import app.sanitary.CategoryInitCoroutine
import app.sanitary.CategoryPickerViewModel
import app.sanitary.ReportAdapterDelegate
import app.sheet.ToolbarSheetFragment
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import modules.ImageLoaderModule as DependencyBuilder
import kotlinx.coroutines.launch

class SanitaryCategoryDialogFragment : ToolbarSheetFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /** Closes the picker (its toolbar button). */
    fun close() = dismiss()

    // region View adapter
    val adapter = lazy(DispatchLambda<ReportAdapterDelegate>(this, 19))
    // endregion

    // region Dependencies
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // endregion

    // region View Model
    lateinit var viewModel: CategoryPickerViewModel
    // endregion

    // region Lifecycle
    override fun onDismiss(dialog: DialogInterface) {
        // With no selection the bundle stays empty, and SolveRaResultListener action 2 then keeps
        // the previous category. viewModel must already be set by setupViews before any dismissal.
        val bundle = Bundle()
        (viewModel.selectedCategory.value.value as SolveRaCategoryModel?)?.let {
            bundle.putParcelable("category", it)
        }
        // "key_category" is the request key that SolveRaResultListener action 2 listens
        // for. It is set before super.onDismiss runs.
        parentFragmentManager.setFragmentResult("key_category", bundle)
        super.onDismiss(dialog)
    }

    @LayoutRes
    override fun getLayoutRes() = R.layout.view_picker_categories

    override fun inject(component: AppComponent) {
        DependencyBuilder(component, null)
        // NewInstanceFactory builds ViewModels through their no-argument constructor, so
        // CategoryPickerViewModel gets no injected arguments.
        viewModelFactory = ViewModelProvider.NewInstanceFactory()
    }

    override fun setupViews() {
        // Returns the instance kept in this fragment's ViewModel store and creates it only on
        // first use.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(CategoryPickerViewModel::class.java)

        // Without arguments, or without a categories list, nothing is loaded. The current category
        // is optional and may be null.
        arguments?.let { args ->
            val categories = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList("categories", SolveRaCategoryModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<SolveRaCategoryModel>("categories")
            }
            categories?.let {
                val category = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    BundleExtras.getCategory(args) as SolveRaCategoryModel?
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("category") as? SolveRaCategoryModel
                }
                // Runs in viewModelScope, so the initialisation is cancelled once the view model
                // is cleared.
                viewModel.viewModelScope.launch {
                    CategoryInitCoroutine(category, viewModel, it).invoke()
                }
            }
        }
    }

    /** The sheet that DeferredViewAction sizes once laid out. */
    fun bottomSheetView() = bottomSheet

    override fun bindViews(view: Dialog) {
        bottomSheet = view.findViewById(R.id.design_bottom_sheet)
        toolbar = view.findViewById(R.id.categories_toolbar)
        toolbarNavigationButton = view.findViewById(R.id.categories_navigation_button)
        toolbarTitleTextView = view.findViewById(R.id.categories_title)
        toolbarNavigationButton.setOnClickListener(MultiScreenClickListener(this, 4))
        view.findViewById<RecyclerView>(R.id.categories).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SanitaryCategoryDialogFragment.adapter.value as ReportAdapterDelegate
            // Posted rather than run now, so DeferredViewAction action 3 runs later on the UI
            // thread, after this binding has finished.
            post(DeferredViewAction(this@SanitaryCategoryDialogFragment, 3))
        }
    }

    override fun onDialogShown() {
        // With the fragment as owner, changes are delivered only while it is at least started, and
        // observation stops when it is destroyed.
        viewModel.categoryChanges.observe(this, FunctionObserver(3, DispatchingLambda(this, 20)))
    }
    // endregion
}
