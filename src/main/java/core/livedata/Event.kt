package core.livedata

/**
 * A value posted once through a LiveData: the first reader takes it, and an observer attached again
 * later does not handle it twice.
 */
class Event<out T>(private val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? =
        if (handled) null else content.also { handled = true }
}
