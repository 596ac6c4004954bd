package app.auth

/** How a request uses the cache and the backend. */
enum class FetchPolicy {
    /** The cache only. */
    CACHE,
    /** The cache when it holds the data, else the backend. */
    CACHE_FIRST,
    /** The cache first, then the backend: two answers. */
    CACHE_THEN_NETWORK,
    /** The backend only. */
    NETWORK,
    /** The backend, falling back to the cache when it fails. */
    NETWORK_FIRST,
}
