package app.solvera.ui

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
import app.booking.parking.DeferredViewAction
import app.booking.ui.BundleExtras
import app.booking.ui.DispatchLambda
import app.common.MultiScreenClickListener
import app.syronor.bookmarks.ViewModelFactory2
import app.main.list.DispatchingLambda
import app.roadmap.callbacks.FunctionObserver
import app.sanitary.CategoryInitCoroutine
import app.sanitary.CategoryPickerViewModel
import app.sanitary.ReportAdapterDelegate
import app.sheet.ToolbarSheetFragment
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import injection.DependencyBuilder
import kotlinx.coroutines.launch

class SanitaryCategoryDialogFragment : ToolbarSheetFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    // region View adapter
    private val adapter = lazy(DispatchLambda(this, 19))
    // endregion

    // region Dependencies
    lateinit var viewModelFactory: ViewModelFactory2
    // endregion

    // region View Model
    private lateinit var viewModel: CategoryPickerViewModel
    // endregion

    // region Lifecycle
    override fun onDismiss(dialog: DialogInterface) {
        // The result is always published, even with no selection. The listener then reads no
        // "category" and keeps its current value.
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
        viewModelFactory = ViewModelFactory2(1)
    }

    override fun setupViews() {
        // The view model must exist before the arguments are handed to the init coroutine below.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(CategoryPickerViewModel::class.java)

        arguments?.let { args ->
            val categories = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                BundleExtras.getCategories(args)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<SolveRaCategoryModel>("categories")
            }
            // The init coroutine starts only when a category list was passed. The preselected
            // category may be null.
            categories?.let {
                val category = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    BundleExtras.getCategory(args) as SolveRaCategoryModel?
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("category") as? SolveRaCategoryModel
                }
                viewModel.viewModelScope.launch(
                    block = CategoryInitCoroutine(category, viewModel, it, null)
                )
            }
        }
    }

    override fun bindViews(view: Dialog) {
        // The toolbar fields must be bound before the navigation button gets its listener.
        bottomSheet = view.findViewById(R.id.design_bottom_sheet)
        toolbar = view.findViewById(R.id.categories_toolbar)
        toolbarNavigationButton = view.findViewById(R.id.categories_navigation_button)
        toolbarTitleTextView = view.findViewById(R.id.categories_title)
        toolbarNavigationButton.setOnClickListener(MultiScreenClickListener(this, 4))
        view.findViewById<RecyclerView>(R.id.categories).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SanitaryCategoryDialogFragment.adapter.value as ReportAdapterDelegate
            // This is posted so it runs after the RecyclerView has been attached and laid out.
            post(DeferredViewAction(this@SanitaryCategoryDialogFragment, 3))
        }
    }

    override fun onDialogShown() {
        // Category changes are observed only once the dialog is shown, and only for this
        // fragment's lifecycle.
        viewModel.categoryChanges.observe(this, FunctionObserver(3, DispatchingLambda(this, 20)))
    }
    // endregion
}
