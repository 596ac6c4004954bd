package app.tracking3

/** A screen as the analytics know it: its name, its level ([clear]) and its chapter ([get]), which may be absent. */
interface AnalyticsScreen {
    val screenName: String

    /** The chapter, or null. */
    fun get(): String?

    /** The level. */
    fun clear(): String
}
