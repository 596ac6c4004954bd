package booking.checkout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the IO dispatcher without doing any work.
 */
class NoOpLauncher {
    suspend operator fun invoke() {
        // This only switches to IO and back, so the caller resumes on its own dispatcher.
        withContext(Dispatchers.IO) {
            // Do nothing
        }
    }
}
