package app.poi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import java.io.Serializable

public data class PoiDetailsArgs(
  public val poi: SyroNorModel?,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable. If the model is neither, the bundle is returned
    // empty and poi is not passed on.
    if (Parcelable::class.java.isAssignableFrom(SyroNorModel::class.java)) {
      result.putParcelable("poi", this.poi as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SyroNorModel::class.java)) {
      result.putSerializable("poi", this.poi as Serializable?)
    }
    return result
  }

  fun typeHash(): Int = 2114322986

  public override fun toString(): String =
      "RoadmapPoiNavigationHomeToPoiDetailsNavigationMain(poi=$poi)"
}
