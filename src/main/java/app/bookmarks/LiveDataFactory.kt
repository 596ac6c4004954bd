/*
 * Creates a new empty MutableLiveData each time it is invoked; the two shared instances serve as
 * lazy initializers.
 */
package app.bookmarks

import androidx.lifecycle.MutableLiveData

class LiveDataFactory(
    val variant: Int
) : () -> MutableLiveData<Any> {
    companion object {
        val models = LiveDataFactory(0)
        val events = LiveDataFactory(1)
    }

    override fun invoke(): MutableLiveData<Any> {
        return MutableLiveData()
    }
}
