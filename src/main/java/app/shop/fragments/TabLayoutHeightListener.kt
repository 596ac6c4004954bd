/*
 * Runs once, after the next layout of the shop tab strip, and grows the strip to fit its tallest
 * tab. It starts from the tabs_height dimension and takes the largest height among the children of
 * the strip's first child. The new height is applied only when it is positive.
 */
package app.shop.fragments

import fr.pritadex.myairport.R

import android.view.ViewTreeObserver
import android.view.ViewGroup
import androidx.core.view.children
import fr.pritadex.myairport.app_main.shop.ui.ShopFragment

class TabLayoutHeightListener(val fragment: ShopFragment) :
  ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    fragment.tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
    var maxHeight: Int =
      fragment.context?.resources?.getDimensionPixelSize(R.dimen.tabs_height) ?: 0
    (fragment.tabLayout.getChildAt(0) as? ViewGroup)?.children?.forEach { tabView ->
      maxHeight = maxOf(maxHeight, tabView.height)
    }
    if (maxHeight > 0) {
      fragment.tabLayout.layoutParams.apply {
        height = maxHeight
      }
      fragment.tabLayout.requestLayout()
    }
  }
}
