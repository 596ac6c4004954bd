/*
 * Opens the Places autocomplete screen filtered to addresses, suspends until an outcome arrives,
 * and writes a chosen prediction into the profile's user info. Inside suspendCoroutine, a launcher
 * registered on the activity's result registry is handed, with the continuation, to
 * PlaceResultHandler, which receives the normal result; the catch block resumes only when
 * launching fails. The when then turns Success into an address update and only logs cancellation
 * or error.
 */
package account.profile

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.logging.AppLogger
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.widget.PlaceAutocomplete
import fr.pritadex.myairport.core.domain.model.profile.UserAddress
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import places.PlaceResultHandler
import app.logging.AppLogger as Logger

internal class PlacesAutocompleteCoroutine(
    private val repository: ProfileViewModel,
    private val activity: ComponentActivity
) {

    suspend operator fun invoke() {
        val result = suspendCoroutine<Result2<AutocompletePrediction>> { continuation ->
            if (!Places.isInitialized()) {
                // Skipped when Places is already initialized; a failed launch deinitializes
                // Places, so the next call sets it up again.
                Places.initializeWithNewPlacesApiEnabled(activity.applicationContext, "YOUR_PLACES_API_KEY")
            }
            // Shared holder so the result callback can unregister the launcher
            val launcher = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
            // Registered by key with no lifecycle owner, so it stays registered until unregister
            // is called.
            launcher.element = activity.activityResultRegistry.register(
                "googlePlacesResultKey",
                ActivityResultContracts.StartActivityForResult(),
                PlaceResultHandler(launcher, continuation, repository.getAutoCompletedAddressUseCase)
            )

            // Set the fields to specify which types of place data to
            // return after the user has made a selection.
            val fields = listOf(
                Place.Field.ID, Place.Field.FORMATTED_ADDRESS,
                Place.Field.ADDRESS_COMPONENTS
            )

            // Start the autocomplete intent.
            val intent: Intent = PlaceAutocomplete.IntentBuilder(
            ).setTypesFilter(listOf("address"))
                .build(activity)
            try {
                launcher.element.launch(intent, null)
            } catch (e: Exception) {
                // No result will reach PlaceResultHandler on this path, so the registration and
                // Places setup are undone here before resuming.
                launcher.element.unregister()
                Places.deinitialize()
                continuation.resume(ErrorSignal(e, null))
            }
        }

        when (result) {
            is Success -> {
                val place: AutocompletePrediction = result.data
                AppLogger.verbose("Google Place retrieved : ${place.getFullText(null)}")
                // Read before the address is replaced so the new UserAddress keeps the existing
                // bOId.
                val boId = repository.userInfoState.value?.address?.bOId
                // apply changes the current user in place and writes the same object back; with no
                // current user, nothing is stored.
                repository.userInfoState.value = repository.userInfoState.value?.apply {
                    // Each ", " becomes ",\n", so "1 Main St, Paris, France" is stored as three
                    // lines.
                    address = UserAddress(
                        place.getFullText(null).toString().replace(", ", ",\n", true),
                        null,
                        null,
                        null,
                        null,
                        true,
                        1,
                        place.placeId,
                        boId
                    )
                }
            }

            is EmptyResult -> {
                Logger.verbose("Google Place canceled")
            }

            is ErrorSignal -> {
                Logger.verbose("Google Place error : ${result.error}")
            }
        }
    }
}
