package app.session

import Q9.a_2
import Q9.d_2
import T3.j_2

class Dependency(mutexSource: d_2) {

    val mutex: a_2 = mutexSource

    /**
     * Part of equals and hashCode, so changing it while the object sits in a hashed collection
     * breaks lookup.
     */
    var subscriber: j_2? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dependency) return false

        if (mutex != other.mutex) return false
        if (subscriber != other.subscriber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mutex.hashCode()
        // A null subscriber hashes as 0.
        result = 31 * result + subscriber.hashCode()
        return result
    }

    override fun toString(): String {
        return "Dependency(mutex=$mutex, subscriber=$subscriber)"
    }
}
