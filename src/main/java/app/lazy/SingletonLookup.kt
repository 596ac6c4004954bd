/*
 * Returns instance() while holding lock, so concurrent callers take turns.
 */
package app.lazy

import json.JsonParser

internal fun SingletonLookup(): JsonParser {
        synchronized(lock) {
            return instance()
        }
    }
