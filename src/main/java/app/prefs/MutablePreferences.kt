/*
 * Holds preference values in a map keyed by PreferenceKey and allows changes until the mutated
 * flag is set, after which every set call fails its check. Equality and hashing depend only on the
 * map contents.
 */
package app.prefs

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/** Preferences that can be changed until they are frozen. */
class MutablePreferences(internal val preferencesMap: MutableMap<PreferenceKey, Any?>, mutated: Boolean) :
    Preferences() {
    /**
     * Atomic, so a freeze done elsewhere on this instance is visible to checkMutable.
     */
    internal val mutated: AtomicBoolean = AtomicBoolean(mutated)

    constructor(mutated: Boolean) : this(mutableMapOf<PreferenceKey, Any?>(), mutated)

    override operator fun get(key: PreferenceKey): Any? {
        return this.preferencesMap.get(key)
    }

    fun checkMutable() {
        check(!this.mutated.get()) { "Do mutate preferences once returned to DataStore." }
    }

    /**
     * Null removes the key. A set is stored as an unmodifiable copy, so later changes to the
     * caller's set do not reach the map. Any other value is stored as given.
     */
    operator fun set(key: PreferenceKey, value: Any?) {
        this.checkMutable()
        if (value == null) {
            this.checkMutable()
            this.preferencesMap.remove(key)
        } else if (value is Set<*>) {
            this.preferencesMap.put(
                key,
                Collections.unmodifiableSet(value.toSet())
            )
        } else {
            this.preferencesMap.put(key, value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MutablePreferences) return false
        return this.preferencesMap == other.preferencesMap
    }

    override fun hashCode(): Int {
        return this.preferencesMap.hashCode()
    }

    override fun toString(): String {
        return this.preferencesMap.entries.joinToString(",\n", "{\n", "\n}", transform = { entry -> "  ${entry.key.name} = ${entry.value}" })
    }

}
