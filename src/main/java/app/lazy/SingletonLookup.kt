package app.lazy

import app.json.JsonParser

internal fun SingletonLookup(): JsonParser {
        // The lock makes callers take turns, so instance() never runs concurrently.
        synchronized(lock) {
            return instance()
        }
    }
