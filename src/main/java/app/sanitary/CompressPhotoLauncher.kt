package app.sanitary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @param path photo to compress
 * @param viewModel owning view model
 */
internal class CompressPhotoLauncher(
    val path: String,
    val viewModel: SolveRaViewModel
): suspend (CoroutineScope) -> Unit {
    /**
     * Moves the decoding, rotation and file write off the caller's thread onto
     * Dispatchers.Default.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default, CompressPhotoTask(path, viewModel))
    }
}
