/*
 * Serves as a single observer function for a ShopFragment, where kind decides what the value is. 0
 * means a map keyed by menu id, 1 means a DisplayMode, and any other kind means a nullable
 * NewsInfo.
 */
package app.shop.fragments

import app.booking.ui.CallbackDispatcher
import com.google.android.material.tabs.TabLayoutMediator
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.shop.ui.ShopFragment
import fr.pritadex.myairport.core.domain.model.info.NewsInfo

class ShopObserver(val fragment: ShopFragment, val kind: Int) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        val map = value as Map<Long, *>
        fragment.pagerAdapter.itemIds.clear()
        fragment.pagerAdapter.itemIds.addAll(map.keys)
        fragment.pagerAdapter.notifyDataSetChanged()
        // The old mediator is detached before a new one is attached, so each update builds the
        // tabs from the new map. One height listener is then added per update.
        fragment.tabSelectedListener?.let {
          it.detach()
        }
        fragment.tabSelectedListener =
          TabLayoutMediator(
            fragment.tabLayout,
            fragment.viewPager,
            CallbackDispatcher(map, 12)
          ).also { it.attach() }
        fragment.tabLayout.viewTreeObserver.addOnGlobalLayoutListener(TabLayoutHeightListener(fragment))
      }
      1 -> {
        val displayMode = value as DisplayMode
        fragment.displayModeContainer.setDisplayMode(displayMode)
      }
      else -> {
        val newsInfo = value as NewsInfo?
        fragment.newsInfoBanner.showNews(newsInfo)
      }
    }
  }
}
