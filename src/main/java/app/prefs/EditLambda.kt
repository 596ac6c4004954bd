package app.prefs

import java.util.Collections

/**
 * Copies these preferences into new mutable preferences and applies [transform] to the copy.
 */
internal suspend fun Preferences.edit(transform: suspend (MutablePreferences) -> Unit): MutablePreferences {
    val preferencesMap = Collections.unmodifiableMap((this as MutablePreferences).preferencesMap)
    val mutablePreferences = MutablePreferences(preferencesMap.toMutableMap(), false)
    transform(mutablePreferences)
    return mutablePreferences
}
