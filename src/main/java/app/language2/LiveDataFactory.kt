/*
 * Supplies a new empty MutableLiveData to lazy delegates. Every kind value, 0 or otherwise, gives
 * the same result, so the two shared instances differ only in kind.
 */
package app.language2

import androidx.lifecycle.MutableLiveData

class LiveDataFactory(val kind: Int) : () -> MutableLiveData<Any?> {

    override fun invoke(): MutableLiveData<Any?> = when (kind) {
        0 -> {
            
            MutableLiveData<Any?>()}
        else -> {
            when (kind) {
                0 -> MutableLiveData<Any?>()
                else -> MutableLiveData<Any?>()
            }
        }
    }

    companion object {
        val FACTORY = LiveDataFactory(0)
        val ALTERNATE_FACTORY = LiveDataFactory(1)
    }
}
