/*
 * Receives the results of the report screen's pickers, one action per request key, and checks the
 * key before acting. Action 0 takes the chosen group and opens the category picker. Action 1
 * stores the chosen terminal, and the remaining action stores the chosen category; both of these
 * then call updateSubmitEnabled.
 */
package app.solvera.ui

import android.os.Build
import app.cache.mapping.toArrayList
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import app.booking.ui.BundleExtras
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaFragment

class SolveRaResultListener(
    private val fragment: SolveRaFragment,
    private val action: Int
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, data: Bundle) {
        when(action) {
            0 -> {
                val key = SolveRaFragment.DEFAULT_STATE
                // The branch runs only when requestKey equals the literal, since both the hash
                // test and the equality test must pass; any other key is ignored.
                if (requestKey.hashCode() == 1409760414 && requestKey == "key_group_category") {
                    var rawGroupCategory: Any? = null
                    try {
                        @Suppress("DEPRECATION")
                        rawGroupCategory = data.get("group_category")
                    } catch (e: ClassCastException) {
                    }
                    // A missing value leaves this action doing nothing.
                    val groupCategory = rawGroupCategory as Int?
                    if (groupCategory != null) {
                        val result = groupCategory.toInt()
                        // The category listener is registered before the dialog is shown, so the
                        // result posted by SanitaryCategoryDialogFragment.onDismiss reaches action
                        // 2.
                        fragment.parentFragmentManager.setFragmentResultListener(
                            "key_category",
                            fragment.viewLifecycleOwner,
                            SolveRaResultListener(fragment, 2)
                        )
                        val viewModel = fragment.viewModel
                        // GroupCategoryClickListener sends 1 or 2: 2 picks flightCategories and 1
                        // picks subcategories. The chosen list must already be loaded, because !!
                        // throws on null.
                        val categories = if (result == 2) {
                            viewModel.flightCategories!!
                        } else {
                            viewModel.subcategories!!
                        }
                        // The current category, if any, goes into the arguments, so the picker's
                        // setupViews hands it to CategoryInitCoroutine.
                        val category = fragment.viewModel.departureLiveData.value as SolveRaCategoryModel?
                        val dialogFragment = SanitaryCategoryDialogFragment()
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("categories",
                            categories.toArrayList())
                        if (category != null) {
                            bundle.putParcelable("category", category)
                        }
                        dialogFragment.arguments = bundle
                        dialogFragment.show(fragment.parentFragmentManager,
                            "SolveRaCategoriesFragment")
                    }
                }
            }
            1 -> {
                val key = SolveRaFragment.DEFAULT_STATE
                if (requestKey.hashCode() == -570793295 && requestKey == "key_poi_terminal") {
                    // On the older path, a missing or differently typed value becomes null through
                    // as?, and nothing changes.
                    val shoppingTerminal = if (Build.VERSION.SDK_INT > 33) {
                        BundleExtras.getPoiTerminal(data) as ShoppingTerminalModel?
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelable<Parcelable>("poi_terminal") as? ShoppingTerminalModel
                    }
                    if (shoppingTerminal != null) {
                        val viewModel = fragment.viewModel
                        // Stored in flightNumberLiveData, the same field ReportButtonClickListener
                        // reads when it opens the terminal picker.
                        viewModel.flightNumberLiveData.value = shoppingTerminal
                        viewModel.updateSubmitEnabled()
                    }
                }
            }
            else -> {
                val key = SolveRaFragment.DEFAULT_STATE
                if (requestKey.hashCode() == 1956186846 && requestKey == "key_category") {
                    val category = if (Build.VERSION.SDK_INT > 33) {
                        BundleExtras.getCategory(data) as SolveRaCategoryModel?
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelable<Parcelable>("category") as? SolveRaCategoryModel
                    }
                    // Null keeps the previous category. This happens when the picker closed with
                    // nothing selected and posted an empty bundle.
                    if (category != null) {
                        val viewModel = fragment.viewModel
                        viewModel.departureLiveData.value = category
                        viewModel.updateSubmitEnabled()
                    }
                }
            }
        }
    }
}
