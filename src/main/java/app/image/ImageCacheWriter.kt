/*
 * Stores an image cache entry under a key through the repository.
 */
package app.image

import app.repository.ImageDataHolder

class ImageCacheWriter(private val imageRepository: ImageDataHolder) {

    suspend fun cacheImage(key: String, value: String) {
        imageRepository.putCacheEntry(key, value)
    }
}
