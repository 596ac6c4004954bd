/*
 * Serves as both the navigation arguments and the directions for the place details destination,
 * carrying one optional SyroNorModel. actionId and arguments are computed again on every read,
 * from typeHash and toBundle.
 */
package app.poi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import java.io.Serializable

public data class PoiDetailsArgs(
  public val poi: SyroNorModel?,
) : NavArgs, NavDirections {
  /** The place detail's action of the places along a flight, with [toBundle] as its arguments. */
  override val actionId: Int get() = typeHash()

  override val arguments: Bundle get() = toBundle()

  public fun toBundle(): Bundle {
    val result = Bundle()
    // The storage type is chosen at runtime from SyroNorModel's class, trying Parcelable first and
    // then Serializable. If the class is neither, the bundle stays empty and poi is lost. A null
    // poi is still written under "poi" as null.
    if (Parcelable::class.java.isAssignableFrom(SyroNorModel::class.java)) {
      result.putParcelable("poi", this.poi as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SyroNorModel::class.java)) {
      result.putSerializable("poi", this.poi as Serializable?)
    }
    return result
  }

  /**
   * This fixed value is the same for every instance, whatever poi holds.
   */
  fun typeHash(): Int = 2114322986

  public override fun toString(): String =
      "RoadmapPoiNavigationHomeToPoiDetailsNavigationMain(poi=$poi)"
}
