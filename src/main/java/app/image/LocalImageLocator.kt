package app.image

import app.repository.ImageDataHolder
import java.io.File
import java.net.URI

class LocalImageLocator(private val imageRepository: ImageDataHolder) {

    /**
     * Returns the cached value only while its file still exists, otherwise null.
     */
    suspend fun getLocalImagePath(key: String): String? {
        val cachedValue = imageRepository.getEntry(key)
        return if (cachedValue != null) {
            // The entry must be an absolute file: URI, or File(URI) throws.
            val imageFile = File(URI(cachedValue))
            if (imageFile.exists()) {
                cachedValue
            } else {
                // The cached entry points to a file that is gone, so drop it
                imageRepository.removeCacheEntry(key)
                null
            }
        } else {
            null
        }
    }
}
