package app.auth

/** Where an answer came from: the local cache or the backend. */
enum class DataSource { CACHE, NETWORK }
