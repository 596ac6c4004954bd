package app.flow2

import android.content.Intent
import android.os.Parcelable
import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineScope

/**
 * E-gate answers handed to the home screen go on to the e-gate screen, under the rptnAnswers extra it reads.
 */
class ParcelableAnswerLambda(
    private val activity: ComponentActivity,
    private val answers: Parcelable,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.startActivity(
            Intent().setClassName(activity, "fr.pritadex.myairport.app_pritalio.ui.RptnActivity")
                .putExtra("rptnAnswers", answers)
        )
    }
}
