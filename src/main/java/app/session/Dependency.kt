/*
 * Pairs a coroutine Mutex with an optional Firebase SessionSubscriber, with value equality over
 * both fields.
 */
package app.session

import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

class Dependency(mutexSource: Mutex) {

    val mutex: Mutex = mutexSource

    /**
     * This is mutable and takes part in equals and hashCode, so setting it changes the object's
     * hash.
     */
    var subscriber: SessionSubscriber? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dependency) return false

        if (mutex != other.mutex) return false
        if (subscriber != other.subscriber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mutex.hashCode()
        // Kotlin's nullable hashCode gives 0 for a null subscriber, which keeps hashCode
        // consistent with equals.
        result = 31 * result + subscriber.hashCode()
        return result
    }

    override fun toString(): String {
        return "Dependency(mutex=$mutex, subscriber=$subscriber)"
    }
}
