package app.image

import app.cache.SecureCacheEntry

/** The local image cache: for each image key, the file: URI of its copy on the device. */
class ImageLoader(val cacheDao: SecureCacheEntry<Map<String, String>>)
