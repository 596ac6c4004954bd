package app.prefs

/** Applies [transform] and freezes the resulting preferences so they can no longer be changed. */
internal suspend fun Preferences.transformAndFreeze(transform: suspend (Preferences) -> Preferences): Preferences {
    val transformed = transform(this)
    (transformed as MutablePreferences).mutated.set(true)
    return transformed
}
