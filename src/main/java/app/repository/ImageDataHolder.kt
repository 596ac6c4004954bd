package app.repository

import app.image.ImageLoader
import kotlinx.coroutines.coroutineScope

/**
 * Only exposes imageDataSource and holds no state of its own.
 */
public class ImageDataHolder(public val imageDataSource: ImageLoader) {

    /** The cached value (a file: URI) under [key], or null. */
    suspend fun getEntry(key: String): String? = coroutineScope { TranslationLookupLambda(this@ImageDataHolder, key)(this) }

    /** Keeps [value] under [key], replacing what was there. */
    suspend fun putCacheEntry(key: String, value: String) = PutCacheEntryLambda(this, key, value)()

    /** Forgets the entry under [key]. */
    suspend fun removeCacheEntry(key: String) = RemoveCacheEntryLambda(this, key)()
}
