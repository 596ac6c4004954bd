/*
 * Receives the result of the place autocomplete screen and resumes a suspended caller with a
 * Result2. RESULT_OK with data gives Success with the prediction, while OK without data or a
 * cancellation gives EmptyResult, and every other code gives ErrorSignal. Before resuming, it
 * unregisters the launcher held in the shared reference and deinitializes Places.
 */
package places

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultCallback
import android.content.Intent
import android.app.Activity
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.widget.PlaceAutocomplete
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success

class PlaceResultHandler(
    val resultHolder: Ref.ObjectRef<ActivityResultLauncher<Intent>>,
    val continuation: Continuation<Result2<AutocompletePrediction>>,
    val callback: GetAutoCompletedAddressUseCase
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        resultHolder.element?.unregister()
        Places.deinitialize()

        val resultCode = result!!.resultCode
        val data = result.data

        continuation.resume(
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The !! throws if the intent holds no prediction, and in that case the
                    // continuation is never resumed.
                    Success(PlaceAutocomplete.getPredictionFromIntent(data)!!, null)
                } else {
                    EmptyResult(null)
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                EmptyResult(null)
            } else if (resultCode == 2) { // the autocomplete screen reported an error
                if (data != null) {
                    // A missing status or message gives an Exception whose message is null.
                    ErrorSignal(Exception(PlaceAutocomplete.getResultStatusFromIntent(data)?.statusMessage), null)
                } else {
                    ErrorSignal(Exception(), null)
                }
            } else {
                // Any other result code becomes an IllegalStateException with no message.
                ErrorSignal(IllegalStateException(), null)
            }
        )
    }
}
