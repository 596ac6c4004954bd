// Stand-in for the Places autocomplete widget (com.google.android.libraries.places.widget.Autocomplete),
// which the served Places 6.0.2 no longer has. It only builds the request intent and reads the
// picked place or the error status back from the result intent; no screen of its own.
package places

import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place

object Autocomplete {
    const val ACTION = "places.AUTOCOMPLETE"
    const val EXTRA_PLACE = "places/selected_place"
    const val EXTRA_STATUS = "places/status"

    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        private var typesFilter: List<String> = emptyList()

        fun setTypesFilter(types: List<String>): IntentBuilder = apply { typesFilter = types }

        fun build(context: Context): Intent = Intent(ACTION).setPackage(context.packageName)
            .putExtra("places/mode", mode.name)
            .putExtra("places/fields", ArrayList(fields.map { it.name }))
            .putExtra("places/types", ArrayList(typesFilter))
    }

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place =
        IntentCompat.getParcelableExtra(intent, EXTRA_PLACE, Place::class.java)!!

    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status =
        IntentCompat.getParcelableExtra(intent, EXTRA_STATUS, Status::class.java) ?: Status(CommonStatusCodes.ERROR)
}
