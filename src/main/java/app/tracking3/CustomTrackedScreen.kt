/*
 * Describes a tracked screen; the AnalyticsScreen overrides return its fields, with get giving
 * chapter (possibly null) and clear giving level.
 */
package app.tracking3

data class CustomTrackedScreen(val level:String,
                               override val screenName: String,
                               val chapter : String?) :AnalyticsScreen {


    override fun get(): String?  = chapter

    override fun clear(): String = level

}
