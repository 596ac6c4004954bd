package app.prefs

/** A named key for a preference value. */
class PreferenceKey(
    /** The name of the preference key. */
    val name: String
) {

    override fun equals(other: Any?): Boolean {
        if (other !is PreferenceKey) return false
        return this.name == other.name
    }

    override fun hashCode(): Int {
        return this.name.hashCode()
    }

    override fun toString(): String {
        return this.name
    }
}
