/*
 * Supplies the shop pager with one ShopMenuFragment per id in itemIds. The ids serve as stable
 * item ids, so FragmentStateAdapter can match pages after the list changes. containsItem must
 * agree with getItemId for that matching to work.
 */
package app.shop.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ShopPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
  val itemIds = mutableListOf<Long>()

  override fun containsItem(itemId: Long): Boolean {
    return itemIds.contains(itemId)
  }

  override fun createFragment(position: Int): Fragment {
    return ShopMenuFragment().apply {
      arguments = Bundle().apply {
        putLong("shop_menu_id", itemIds[position])
      }
    }
  }

  override fun getItemCount(): Int {
    return itemIds.size
  }

  override fun getItemId(position: Int): Long {
    return itemIds[position]
  }
}
