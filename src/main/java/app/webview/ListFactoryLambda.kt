/*
 * A zero-argument function that returns a new empty ArrayList on every call. The three shared
 * instances differ only in kind, and every branch builds the same list.
 */
package app.webview

class ListFactoryLambda(private val kind: Int) : Function0<Any> {
    companion object {
        internal val firstFactory = ListFactoryLambda(0)
        internal val secondFactory = ListFactoryLambda(1)
        internal val thirdFactory = ListFactoryLambda(2)
    }

    override fun invoke(): Any {
        return when(kind) {
            0 -> ArrayList<Any>()
            1 -> ArrayList<Any>()
            else -> ArrayList<Any>()
        }
    }
}
