package app.lazy

import json.JsonParser

/** The lock SingletonLookup takes turns on. */
internal val lock = Any()

private var jsonParser: JsonParser? = null

/** The one JsonParser, made on first use; callers hold [lock]. */
internal fun instance(): JsonParser = jsonParser ?: JsonParser().also { jsonParser = it }
