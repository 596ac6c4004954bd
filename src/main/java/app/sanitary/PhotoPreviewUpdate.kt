/*
 * Sets the preview LiveData to the saved bitmap, and runs on Main because LiveData values are set
 * there.
 */
package app.sanitary

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

internal class PhotoPreviewUpdate(
    val viewModel: SolveRaViewModel,
    val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.photoLiveData.value = bitmap
    }
}
