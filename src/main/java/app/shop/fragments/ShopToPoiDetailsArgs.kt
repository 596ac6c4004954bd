/*
 * Describes a navigation action from shop search results to POI details. It carries an optional
 * poi and two fixed tracking strings. Equality, hashing and toString all cover these three values,
 * and arguments builds a fresh Bundle on every read.
 */
package app.shop.fragments

import fr.pritadex.myairport.R

import android.os.Bundle
import android.os.Parcelable
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import androidx.navigation.NavDirections
import java.io.Serializable

class ShopToPoiDetailsArgs(
  val poi: SyroNorModel?
) : NavDirections {
  val trackingLevel: String = "6"

  val trackingChapterName: String = "shop_dine"

  /**
   * The tracking strings are compared first, but they are constant, so equality in practice
   * depends only on poi.
   */
  override fun equals(`other`: Any?): Boolean {
    if (this === other) return true
    if  (other !is ShopToPoiDetailsArgs ) return false
    if (this.trackingLevel != other.trackingLevel) return false
    if (this.trackingChapterName != other.trackingChapterName) return false
    if (this.poi != other.poi) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    // For example, two instances with equal poi get the same hash, because the two tracking terms
    // are the same for every instance.
    result = 31 * result + (trackingLevel?.hashCode() ?: 0)
    result = 31 * result + (trackingChapterName?.hashCode() ?: 0)
    result = 31 * result + (poi?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ShopNavigationSearchResultsToPoiDetailsNavigationMain(trackingLevel=${trackingLevel}, trackingChapterName=${trackingChapterName}, poi=${poi})"
  }

  override val arguments: Bundle get() {
    return Bundle().apply {
      // poi is stored as a Parcelable if SyroNorModel is one, otherwise as a Serializable. If it
      // is neither, no "poi" key is written. A null poi is stored as null.
      if (Parcelable::class.java.isAssignableFrom(SyroNorModel::class.java)) {
        putParcelable("poi", this@ShopToPoiDetailsArgs.poi as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(SyroNorModel::class.java)) {
        putSerializable("poi", this@ShopToPoiDetailsArgs.poi as Serializable?)
      }
      putString("trackingLevel", this@ShopToPoiDetailsArgs.trackingLevel)
      putString("trackingChapterName", this@ShopToPoiDetailsArgs.trackingChapterName)
    }
  }

  override val actionId: Int get() {
    // Navigation uses this id together with arguments, so both must point at the same action in
    // the navigation graph.
    return R.id.action_shopNavigation_SearchResults_to_poiDetailsNavigation_main
  }
}
