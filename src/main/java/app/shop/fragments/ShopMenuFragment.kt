/*
 * Shows one shop menu as a grid of tiles, keyed by a menu id read from the fragment arguments.
 * inject supplies the dependencies, the ShopViewModel is shared with the activity, and the tiles
 * come from that model's cacheMap for this id. initViews needs shopMenuId read before it runs and
 * adapter set before its observer fires, so the base ScreenFragment must call readArguments and
 * onViewReady early enough.
 */
package app.shop.fragments

import fr.pritadex.myairport.R

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.ui.ItemClickListener
import app.booking.ui.ItemSpanLookup
import androidx.lifecycle.ViewModelProvider.Factory
import app.roadmap.callbacks.FunctionObserver
import fr.pritadex.myairport.ui.view.addGridItemDecoration
import fr.pritadex.myairport.ui.view.getAdaptiveSize
import modules.ImageLoaderModule
import app.mapper.DomainMapper.Companion.getLongOrNull
import dagger.internal.DoubleCheck
import di.AppComponent
import app.sheet.ScreenFragment
import app.shop.ui.ShopViewModel

class ShopMenuFragment : ScreenFragment() {

  companion object {
    const val DEFAULT_INDEX = 0
  }

  override fun getLayoutRes(): Int {
    return R.layout.fragment_listing
  }

  override fun inject(appComponent: AppComponent) {
    val component = ImageLoaderModule(appComponent, null)
    sendScreenTrackingUseCase = DoubleCheck.lazy(component.locationSource)
    shopViewModelFactory = component.shopViewModelFactory()
  }

  lateinit var shopViewModelFactory: Factory

  lateinit var shopViewModel: ShopViewModel

  lateinit var adapter: ShopItemAdapter

  /**
   * Stays zero until readArguments runs, and readArguments throws rather than leave it at zero.
   */
  var shopMenuId: Long = 0

  override fun setupViews() {
    // The model is scoped to the activity, not this fragment, so every page in the pager shares
    // one ShopViewModel and its cacheMap.
    shopViewModel = ViewModelProvider(requireActivity(), shopViewModelFactory)
      .get(ShopViewModel::class.java)
  }

  override fun initViews() {
    // With no entry for the id, nothing is observed and the grid stays empty. A null resource
    // submits an empty list.
    shopViewModel.cacheMap[shopMenuId]?.let { tiles ->
      tiles.observe(viewLifecycleOwner, FunctionObserver(8) { resource ->
        adapter.submitItems((resource as List<Any>?) ?: listOf(), true)
      })
    }
  }

  override fun onViewReady(view: View) {
    adapter = ShopItemAdapter(ItemClickListener(this, 14))
    view.findViewById<RecyclerView>(R.id.recycler_view).apply {
      val spanCount = getAdaptiveSize(context, 2)
      layoutManager = GridLayoutManager(context, spanCount)
      (layoutManager as GridLayoutManager).spanSizeLookup = ItemSpanLookup(this, spanCount, 1)
      addGridItemDecoration(this, context.resources.getDimensionPixelSize(2131099758))
      adapter = this@ShopMenuFragment.adapter
    }
  }

  override fun readArguments(bundle: Bundle?) {
    bundle?.run {
      getLongOrNull("shop_menu_id", this)
    }?.let {
      shopMenuId = it
    } ?: throw IllegalArgumentException("Id is unknown")
  }
}
